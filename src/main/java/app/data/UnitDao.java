/*
 * Resolves unit names and unit quantities from UNIDADES, PRODUCTOSUNIDAD, PRECIOS and the combo
 * tables. findUnitById and findUnitByName share one rule. For the packaging names PACK, CAJA,
 * DISPLAY, PALETA and ROLLOS, the quantity comes from the PRODUCTOSUNIDAD row of the given
 * product, and the plain UNIDADES row is used when no such row exists. Both fill one MeasureRecord
 * with count from CodUnidad, label from codunidaderp and value from cantidad. They return it even
 * when nothing was found.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.MeasureRecord;

import com.orm.SugarRecord;
import com.orm.SugarDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for units. Instance methods open a new SugarDb on the stored context on every
 * call.
 */
public class UnitDao {

    private Context context;

    public UnitDao(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list saves nothing and only logs an error; otherwise all units are written
     * in one transaction.
     */
    public static void insertUnits(Context context, List units) {
        if (units != null && units.size() > 0) {
            SugarRecord.saveInTx(units);
            Log.d("sqlite", "-----unidades insertados-----");
        } else {
            Log.e("Log", "no hay unidades para insertar");
        }
    }

    /**
     * Bind order is comboId then productId, the reverse of the parameter order; returns an empty
     * list when no row matches or the query fails.
     */
    public List findUnitNamesForCombo(String productId, String comboId) {
        SQLiteDatabase db = new SugarDb(context).getWritableDatabase();
        List names = new ArrayList();
        // The inner joins keep only detail rows whose unit exists in UNIDADES and whose combo
        // exists in COMBOS, so other rows yield no name.
        String query = "Select u.nombreunidad from COMBOSDETALLE cd inner join UNIDADES u on cd.codunidad = u.codunidad inner join COMBOS c on cd.codcomboerp = c.codcomboerp where c.CodComboerp = ? and cd.codproductoerp = ?";
        System.out.println(query);
        try {
            Cursor cursor = db.rawQuery(query, new String[]{comboId, productId});
            int index = cursor.getColumnIndex("NOMBREUNIDAD");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                names.add(cursor.getString(index));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de unidades: " + e.getMessage());
        }
        return names;
    }

    /**
     * Only productId filters the query; names are distinct and sorted ascending, and a query error
     * returns the names read so far.
     */
    public List findUnitNamesByProduct(String productId, String storeId, int mes) {
        SQLiteDatabase db = new SugarDb(context).getWritableDatabase();
        List names = new ArrayList();
        // The alias keeps the result column named nombreunidad, the name read back by
        // getColumnIndex below.
        String query = "select distinct u.NOMBREUNIDAD as nombreunidad from PRECIOS p inner join UNIDADES u on u.codunidaderp = p.codunidaderp where p.codproductoerp = ? order by u.NOMBREUNIDAD asc";
        System.out.println(query);
        try {
            Cursor cursor = db.rawQuery(query, new String[]{productId});
            int index = cursor.getColumnIndex("nombreunidad");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                names.add(cursor.getString(index));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de unidades: " + e.getMessage());
        }
        return names;
    }

    /**
     * The first MeasureRecord with this CODUNIDAD decides the branch, and its detail must be
     * non-null because it is upper-cased. If no record matches, the plain UNIDADES query runs
     * directly.
     */
    public MeasureRecord findUnitById(int unitId, Integer productId) {
        List units = SugarRecord.find(MeasureRecord.class, " CODUNIDAD = ?", new String[]{String.valueOf(unitId)});
        SQLiteDatabase db = new SugarDb(context).getWritableDatabase();
        MeasureRecord founded = new MeasureRecord();
        String query = "";
        String[] args = null;
        boolean isAppion = false;
        // Packaging units take their quantity from PRODUCTOSUNIDAD for the given product
        if(units != null && units.size() > 0){
            // The match ignores case but needs the whole word: a detail of "Caja" takes the
            // product path, while "Caja 12" does not.
            if(((MeasureRecord)units.get(0)).getDetail().toUpperCase().contentEquals("PACK") ||
                ((MeasureRecord)units.get(0)).getDetail().toUpperCase().contentEquals("CAJA") ||
                ((MeasureRecord)units.get(0)).getDetail().toUpperCase().contentEquals("DISPLAY") ||
                ((MeasureRecord)units.get(0)).getDetail().toUpperCase().contentEquals("PALETA") ||
                ((MeasureRecord)units.get(0)).getDetail().toUpperCase().contentEquals("ROLLOS")){

                // The original-case detail is bound to LIKE, which without % or _ acts as a
                // case-insensitive equality for ASCII text; productId is concatenated into the
                // SQL, not bound.
                query = "SELECT u.CodUnidad,u.codunidaderp,pu.cantidad FROM UNIDADES U INNER JOIN PRODUCTOSUNIDAD PU ON U.CODUNIDAD = PU.CODUNIDAD  WHERE u.NombreUnidad  like ? AND PU.CODPRODUCTO = " + productId;
                args = new String[]{((MeasureRecord)units.get(0)).getDetail()};
                isAppion = true;
            }else{
                query = "SELECT CodUnidad,codunidaderp,cantidad FROM UNIDADES WHERE codunidad  = " + unitId;
            }
        }else{
            query = "SELECT CodUnidad,codunidaderp,cantidad FROM UNIDADES WHERE codunidad  = " + unitId;
        }

        try {
            // args stays null on the plain path because unitId is already in the SQL text.
            Cursor cursor = db.rawQuery(query, args);
            cursor.moveToFirst();
            // Each row overwrites the same record, so with several matches the last row's values
            // are returned.
            while (!cursor.isAfterLast()) {
                founded.setCount(cursor.getInt(0));
                founded.setLabel(cursor.getString(1));
                founded.setValue(cursor.getDouble(2));
                System.out.println(founded);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de select codunidades: " + e.getMessage());
        }

        // No product-specific row found: fall back to the plain unit row
        if(isAppion && founded.getValue() == null){
            query = "SELECT CodUnidad,codunidaderp,cantidad FROM UNIDADES WHERE codunidad  = " + unitId;
            try {
                Cursor cursor2 = db.rawQuery(query, null);
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    founded.setCount(cursor2.getInt(0));
                    founded.setLabel(cursor2.getString(1));
                    founded.setValue(cursor2.getDouble(2));
                    System.out.println(founded);
                    cursor2.moveToNext();
                }
                cursor2.close();
            } catch (Exception e) {
                Log.e("sqlite", "error al realizar consulta de select codunidades: " + e.getMessage());
            }
        }

        return founded;
    }

    /**
     * Applies the same packaging rule as findUnitById but keys it on unitName itself, which must
     * be non-null because it is upper-cased outside the try; it also fills detail from
     * NombreUnidad.
     */
    public MeasureRecord findUnitByName(String unitName, Integer productId) {
        SQLiteDatabase db = new SugarDb(context).getWritableDatabase();
        MeasureRecord founded = new MeasureRecord();
        String query = "";
        boolean isAppion = false;
        if(unitName.toUpperCase().contentEquals("PACK") ||
            unitName.toUpperCase().contentEquals("CAJA") ||
            unitName.toUpperCase().contentEquals("DISPLAY") ||
            unitName.toUpperCase().contentEquals("PALETA") ||
            unitName.toUpperCase().contentEquals("ROLLOS")){

            query = "SELECT u.CodUnidad,u.codunidaderp,pu.cantidad,u.NombreUnidad FROM UNIDADES U INNER JOIN PRODUCTOSUNIDAD PU ON U.CODUNIDAD = PU.CODUNIDAD  WHERE u.NombreUnidad  like ? AND PU.CODPRODUCTO = " + productId;
            isAppion = true;
        }else{
            // For other names the unit is matched by LIKE on the name alone, so productId plays no
            // part.
            query = "SELECT CodUnidad,codunidaderp,cantidad,NombreUnidad FROM UNIDADES WHERE NombreUnidad  like ?";
        }

        try {
            Cursor cursor = db.rawQuery(query, new String[]{unitName});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                founded.setCount(cursor.getInt(0));
                founded.setLabel(cursor.getString(1));
                founded.setValue(cursor.getDouble(2));
                founded.setDetail(cursor.getString(3));
                System.out.println(founded);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta de select codunidades: " + e.getMessage());
        }


        // Example: for "Pack" with no PRODUCTOSUNIDAD row for the product, value stays null, and
        // the plain UNIDADES row named like "Pack" supplies count, label, value and detail.
        if(isAppion && founded.getValue() == null){
            query = "SELECT CodUnidad,codunidaderp,cantidad,NombreUnidad  FROM UNIDADES WHERE NombreUnidad  like ?";
            try {
                Cursor cursor2 = db.rawQuery(query, new String[]{unitName});
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    founded.setCount(cursor2.getInt(0));
                    founded.setLabel(cursor2.getString(1));
                    founded.setValue(cursor2.getDouble(2));
                    founded.setDetail(cursor2.getString(3));
                    System.out.println(founded);
                    cursor2.moveToNext();
                }
                cursor2.close();
            } catch (Exception e) {
                Log.e("sqlite", "error al realizar consulta de select codunidades: " + e.getMessage());
            }
        }

        return founded;
    }

    public List findAllUnits() {
        return SugarRecord.listAll(MeasureRecord.class);
    }
}
