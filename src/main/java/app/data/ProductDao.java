/*
 * Runs product queries against the PRODUCTOS and BLOQUEOPRODUCTOS tables, and provides bulk insert
 * and clearing of the product folder. The discount and block lookups open the Sugar database
 * directly and walk a raw cursor; the other queries go through SugarRecord. Lookups log failures
 * and fall back to false or an empty Product rather than throwing or returning null. Callers
 * therefore test the returned fields.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import app.model.Product;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.Login;
import com.orm.SugarDb;
import com.orm.SugarRecord;

public class ProductDao {


    private Context context;

    public ProductDao(Context context) {
        this.context = context;
    }

    /**
     * Saves the list in one Sugar transaction. A null or empty list is only logged.
     */
    public static void insertProducts(Context context, List details) {
        if (details != null && details.size() > 0) {
            SugarRecord.saveInTx(details);
            Log.d("sqlite", "-----Productos insertados-----");
        } else {
            Log.e("Log", "no hay productos para insertar");
        }
    }

    /**
     * Deletes the entries directly inside Login.PRODUCTOS_DIR. Nothing happens when the folder
     * cannot be listed.
     */
    public static void clearProductFiles() {
        File sd = new File(Environment.getExternalStorageDirectory(), Login.PRODUCTOS_DIR);
        String[] children = sd.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                new File(sd, children[i]).delete();
            }
        }
    }

    // True as soon as the product is found flagged with sindescuento = '1'
    public boolean isWithoutDiscount(String codigo) {
        // A new SugarDb helper is created on each call to get the database for the raw query.
        SugarDb databaseHelper = new SugarDb(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor;
        List<Product> productoSinDesc = new ArrayList<>();
        String sql = "SELECT CODPRODUCTO FROM PRODUCTOS WHERE codproductoerp = ? and sindescuento = '1'";
        String[] args = new String[]{
                String.valueOf(codigo)
        };
        try {
            cursor = db.rawQuery(sql, args);
            // On an empty result, isAfterLast is already true after moveToFirst, so the loop body
            // never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Product product = new Product();
                product.setCodproducto(cursor.getInt(cursor.getColumnIndex("CODPRODUCTO")));
                productoSinDesc.add(product);

                System.out.println("codigoPrducto : " + product.getCodproducto());
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de productos: " + e.getMessage());
        }
        // The loop returns true on its first element, so the result is true exactly when at least
        // one flagged row matched. For example, a code with two flagged rows still gives true. A
        // failed query leaves the list empty and yields false.
        for (Product product : productoSinDesc) {
            String codigoString = Integer.toString(product.getCodproducto());
            return true;
        }
        return false;
    }

    // Returns a product holding the last matching blocked product code, or an empty one
    public Product getBlockedProduct(String codbloqueo, Integer unidad, String codsucursal, String stock, String codcanal, String codsubcanal) {
        SugarDb databaseHelper = new SugarDb(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor;
        Product productoaux = new Product();
        List<Product> productoList = new ArrayList<>();
        // A block applies when product code, unit and branch match, and the channel and subchannel
        // each either match or are stored as the text 'null'. For example, a row whose codcanalerp
        // is 'null' blocks the product for every channel.
        String sql = "Select codproductoerp from BLOQUEOPRODUCTOS where CodProductoerp = ? " +
                "and Unidad = ? and codsucursalerp = ?" +
                " and (codcanalerp = ? or codcanalerp = 'null') " +
                " AND (codsubcanalerp = ?" +
                " or codsubcanalerp = 'null')";
        // String.valueOf turns a null argument into the text "null", which then matches rows
        // stored as 'null'.
        String[] args = new String[]{
                String.valueOf(codbloqueo),
                String.valueOf(unidad),
                String.valueOf(codsucursal),
                String.valueOf(codcanal),
                String.valueOf(codsubcanal)
        };
        System.out.println(sql);
        try {
            cursor = db.rawQuery(sql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The same Product instance is reused for every row. It ends up holding the last
                // row's code, and productoList holds repeated references to that one object. With
                // no match, the fresh Product is returned with codproductoerp unset.
                productoaux.setCodproductoerp(cursor.getString(0));
                productoList.add(productoaux);
                System.out.println(productoaux.getCodproductoerp());
                cursor.moveToNext();

            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de productos: " + e.getMessage());
        }

        return productoaux;

    }

    /**
     * Sugar's find runs outside the try block. Only the missing-row case from get(0) is caught,
     * and it returns an empty Product.
     */
    public Product getProductByErpCode(String codigoProducto) {
        String where = "codproductoerp = ? ";
        String[] args = new String[]{
                codigoProducto
        };
        Product p = new Product();
        List<Product> listaProductos = SugarRecord.find(Product.class, where, args);
        try {
            p = listaProductos.get(0);
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de productos: " + e.getMessage());
        }


        return p;
    }

    /**
     * Returns only products with visibleapp = 1, ordered by codproductoerp ascending.
     */
    public List<Product> getVisibleProducts() {
        return SugarRecord.findWithQuery(Product.class, "select * from Productos where visibleapp = 1 order by codproductoerp asc");
    }

    /**
     * Drops every visible product that has any BLOQUEOPRODUCTOS row for its code, whatever the
     * unit, branch, channel or subchannel. This is broader than the match in getBlockedProduct.
     */
    public List<Product> getUnblockedProducts() {
        String sql = "select * from Productos p where visibleapp = 1 " +
                " AND NOT EXISTS ( select 1 from  bloqueoproductos b where b.codproductoerp = p.codproductoerp ) order by p.codproductoerp asc";
        return SugarRecord.findWithQuery(Product.class, sql);
    }
}
