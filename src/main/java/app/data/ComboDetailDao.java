/*
 * Stores and queries combo detail rows. A static insert saves a downloaded list in one
 * transaction, findComboByProduct fetches one RecordData per combo and product, and
 * findUnblockedComboProducts lists a combo's visible product codes that BLOQUEOPRODUCTOS does not
 * block.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import app.model.RecordData;

import com.orm.SugarRecord;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.List;

public class ComboDetailDao {

    private Context context;

    public ComboDetailDao(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list saves nothing and only logs an error.
     */
    public static void insertComboDetails(Context context, List combosDetalles) {
        if (combosDetalles != null && combosDetalles.size() > 0) {
            SugarRecord.saveInTx(combosDetalles);
            Log.d("sqlite", "-----Combos detalles insertados-----");
        } else {
            Log.e("Log", "no hay Combos detalles para insertar");
        }
    }

    /**
     * Returns the first row matching both codes; with no match it shows a short Toast, which needs
     * a thread with a Looper, and returns null.
     */
    public RecordData findComboByProduct(String comboId, String productCode) {
        SugarDb dbHelper = new SugarDb(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        List combos = SugarRecord.find(RecordData.class, "codcomboerp = ? and codproductoerp = ?", new String[]{comboId, productCode});
        if(combos.size() > 0){
            return (RecordData)combos.get(0);
        }else{
            Toast.makeText(context, "Error al insertar combo", Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    /**
     * The middle three arguments bind in order to codsucursalerp, codcanalerp and codsubcanalerp;
     * comboCode binds twice, once for the combo and once inside the block subquery.
     */
    public List findUnblockedComboProducts(String comboCode, String any, String value, String other) {
        SQLiteDatabase db = new SugarDb(context).getWritableDatabase();
        List list = new ArrayList();
        // A block row storing the text 'null' as canal or subcanal matches any value, so it blocks
        // that product for every canal or subcanal of the branch.
        String query = "Select codproductoerp from COMBOSDETALLE where codcomboerp = ? and codproductoerp not in (Select codproductoerp from BLOQUEOPRODUCTOS where  codsucursalerp = ? and (codcanalerp = ? or codcanalerp = 'null') and (codsubcanalerp = ? or codsubcanalerp = 'null')  and codproductoerp in (Select codproductoerp from COMBOSDETALLE where codcomboerp = ?))  and codproductoerp in ( select codproductoerp from PRODUCTOS WHERE VISIBLEAPP = 1) order by codproductoerp asc";
        System.out.println(query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{comboCode, any, value, other, comboCode});
            int index = cursor.getColumnIndex("CODPRODUCTOERP");
            System.out.println("columna : " + index);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RecordData temp = new RecordData();
                System.out.println(cursor.getString(index));
                // Each code is wrapped in a RecordData through textA; a query error returns the
                // codes read so far.
                temp.setTextA(cursor.getString(index));
                list.add(temp);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de combosdetalle: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
