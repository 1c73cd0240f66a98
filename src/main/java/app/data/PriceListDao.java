/*
 * Reads price lists from the local database: one method walks a raw SQLite cursor over
 * LISTAPRECIO, while the others query the ContactInfo table through Sugar ORM.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.ContactInfo;
import com.orm.SugarRecord;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.List;

public class PriceListDao {

    private Context context;
    private SQLiteDatabase database;

    public PriceListDao(Context context) {
        this.context = context;
    }

    /**
     * Returns one ContactInfo per distinct code and name pair, with the ERP code stored through
     * setName and the list name through setAddress; errors are logged and the rows read so far are
     * returned.
     */
    public List loadPriceLists() {
        List<ContactInfo> info = new ArrayList<>();
        SugarDb dbHelper = new SugarDb(context);
        database = dbHelper.getWritableDatabase();
        String query = "SELECT DISTINCT CODLISTAPRECIOERP, NOMBRELISTAPRECIO FROM LISTAPRECIO";

        try {
            Cursor cursor = database.rawQuery(query, null);

            int indexCodListaPrecioERP = cursor.getColumnIndex("CODLISTAPRECIOERP");
            int indexNombreListaPrecio = cursor.getColumnIndex("NOMBRELISTAPRECIO");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setName(cursor.getString(indexCodListaPrecioERP));
                contactInfo.setAddress(cursor.getString(indexNombreListaPrecio));
                info.add(contactInfo);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de lista de precios: " + e.getMessage());
        }

        return info;
    }
    public List listPriceLists(){
        return SugarRecord.listAll(ContactInfo.class);
    }

    /**
     * The int code is converted to text and bound to the codlistaprecio filter, so an unknown code
     * gives an empty list.
     */
    public List findPriceListsByCode(int code){
        return SugarRecord.find(ContactInfo.class,"codlistaprecio = ?", new String[]{String.valueOf(code)});
    }

}
