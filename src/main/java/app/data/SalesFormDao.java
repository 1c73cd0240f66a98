/*
 * Stores and looks up SalesForm records: bulk insert and code lookups go through Sugar ORM, while
 * loadSalesFormsForClient joins FORMAVENTAS to CLIENTES with raw SQLite to find the forms that
 * share the client's group code.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.SalesForm;
import com.orm.SugarRecord;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.List;

public class SalesFormDao {
    private Context context;

    public SalesFormDao(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is only logged; otherwise all forms are saved in one Sugar transaction.
     */
    public static void insertSalesForms(Context context, List formas){
        if (formas == null || formas.size()<=0){
            Log.e("Log","no hay formaventas para insertar");
        }else {
            SugarRecord.saveInTx(formas);
            Log.d("sqlite","-----formaventas insertados-----");
        }
    }
    /**
     * Keeps the name of the last matching row, so with duplicate codes the final one wins; returns
     * null when no form has that code.
     */
    public String getSalesFormName(int codFormaVenta){
        String nombreFormaVenta = null;
        List<SalesForm> lista = SugarRecord.find(SalesForm.class,"codformaventa = ?", new String[]{String.valueOf(codFormaVenta)});
        for(int x=0; x<lista.size(); x++){
            nombreFormaVenta = lista.get(x).getName();
        }
        return nombreFormaVenta;
    }
    /**
     * Same filter as getSalesFormName, but returns every matching row instead of a single name.
     */
    public List findSalesForms(int codFormaVenta){
       return SugarRecord.find(SalesForm.class,"codformaventa = ?", new String[]{String.valueOf(codFormaVenta)});
    }
    /**
     * Matches forms whose CODGRUPOFORMAVENTAERP equals the client's and orders them by name.
     * codCliente is written into the SQL as a quoted literal, so a null becomes the text null.
     * Exceptions are printed and the forms built before the failure are returned.
     */
    public List loadSalesFormsForClient(Integer codCliente) {
        SugarDb dbHelper = new SugarDb(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "SELECT FV.CODFORMAVENTA, FV.CODFORMAVENTAERP, FV.NOMBREFORMAVENTA, FV.CODEMPRESA, FV.CODEMPRESAERP FROM FORMAVENTAS FV INNER JOIN CLIENTES C ON FV.CODGRUPOFORMAVENTAERP = C.CODGRUPOFORMAVENTAERP WHERE C.CODCLIENTE = '" + codCliente+"' order by FV.nombreformaventa";
        System.out.println(sql);
        List<SalesForm> salesForms = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery(sql, null);

            int indexCode = cursor.getColumnIndex("CODFORMAVENTA");
            int indexERPCode = cursor.getColumnIndex("CODFORMAVENTAERP");
            int indexName = cursor.getColumnIndex("NOMBREFORMAVENTA");
            int indexCompanyCode = cursor.getColumnIndex("CODEMPRESA");
            int indexCompanyERPCode = cursor.getColumnIndex("CODEMPRESAERP");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SalesForm salesForm = new SalesForm();
                salesForm.setCode(cursor.getInt(indexCode));
                salesForm.setErpCode(cursor.getString(indexERPCode));
                salesForm.setName(cursor.getString(indexName));
                salesForm.setCompanyCode(cursor.getInt(indexCompanyCode));
                salesForm.setCompanyErpCode(cursor.getString(indexCompanyERPCode));
                salesForms.add(salesForm);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return salesForms;
    }
    public List listSalesForms(){
        return SugarRecord.listAll(SalesForm.class);
    }
}
