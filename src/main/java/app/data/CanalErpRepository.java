/*
 * Reads sales channels and sub-channels from the CANALESERP table with raw SQL on the Sugar
 * database and maps each row into a SalesChannel. Each method opens the database, runs one SELECT
 * DISTINCT and walks the cursor from the first row to after the last. It fills only the fields its
 * query selects and leaves the others at their defaults. Any exception is logged and the rows
 * gathered so far are returned, so callers get an empty or partial list rather than an error.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.SugarDb;
import app.model.SalesChannel;

import java.util.ArrayList;
import java.util.List;

public class CanalErpRepository {
    /**
     * Replaced by a fresh writable database on every list call. No method reads a value left here
     * by another.
     */
    private SQLiteDatabase database;
    private Context context;

    public CanalErpRepository(Context context) {
        this.context = context;
    }

    /**
     * DISTINCT runs over company, channel code and name together, so a channel repeated across
     * sub-channel rows appears once per company. For example, three rows of company 1 and channel
     * A with sub-channels X, Y and Z give one SalesChannel.
     */
    public List<SalesChannel> listCanales() {
        List<SalesChannel> salesChannels = new ArrayList<>();
        database = new SugarDb(context).getWritableDatabase();
        String sql = "SELECT DISTINCT CODEMPRESA,CODCANALERP,NOMBRECANAL FROM CANALESERP";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // Column indexes are looked up once by name and reused for every row.
            int iCodEmpresa = cursor.getColumnIndex("CODEMPRESA");
            int iCodCanalerp = cursor.getColumnIndex("CODCANALERP");
            int iNombre = cursor.getColumnIndex("NOMBRECANAL");
            // On an empty result moveToFirst leaves the cursor after the last row. The loop body
            // then never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SalesChannel salesChannel = new SalesChannel();
                salesChannel.setCodEmpresa(cursor.getInt(iCodEmpresa));
                salesChannel.setCodCanalErp(cursor.getString(iCodCanalerp));
                salesChannel.setNombreCanal(cursor.getString(iNombre));
                salesChannels.add(salesChannel);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de Canaleserp: " + ex.getMessage());
        }
        return salesChannels;
    }

    /**
     * Same cursor walk as listCanales, but the distinct key is company plus sub-channel code and
     * name, and the channel code is left unset on each SalesChannel.
     */
    public List<SalesChannel> listSubcanales() {
        List<SalesChannel> salesChannels = new ArrayList<>();
        database = new SugarDb(context).getWritableDatabase();
        String sql = "SELECT DISTINCT CODEMPRESA,CODSUBCANALERP,NOMBRESUBCANAL FROM CANALESERP";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            int iCodEmpresa = cursor.getColumnIndex("CODEMPRESA");
            int iCodSubcanalErp = cursor.getColumnIndex("CODSUBCANALERP");
            int iNombreSubcanal = cursor.getColumnIndex("NOMBRESUBCANAL");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SalesChannel salesChannel = new SalesChannel();
                salesChannel.setCodEmpresa(cursor.getInt(iCodEmpresa));
                salesChannel.setCodSubcanalErp(cursor.getString(iCodSubcanalErp));
                salesChannel.setNombreSubcanal(cursor.getString(iNombreSubcanal));
                salesChannels.add(salesChannel);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de Canaleserp: " + ex.getMessage());
        }
        return salesChannels;
    }

    /**
     * Limits the sub-channel list to rows of one channel code. A null code is concatenated as the
     * text null, so only rows holding that text would match.
     */
    public List<SalesChannel> listSubcanalesByCanal(String codCanalErp) {
        List<SalesChannel> salesChannels = new ArrayList<>();
        database = new SugarDb(context).getWritableDatabase();
        // Single quotes are doubled so the value stays inside one SQL string literal
        String canal = codCanalErp == null ? null : codCanalErp.replace("'", "''");
        String sql = "SELECT DISTINCT CODEMPRESA,CODSUBCANALERP,NOMBRESUBCANAL FROM CANALESERP WHERE CODCANALERP = '" + canal + "'";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            int iCodEmpresa = cursor.getColumnIndex("CODEMPRESA");
            int iCodSubcanalErp = cursor.getColumnIndex("CODSUBCANALERP");
            int iNombreSubcanal = cursor.getColumnIndex("NOMBRESUBCANAL");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SalesChannel salesChannel = new SalesChannel();
                salesChannel.setCodEmpresa(cursor.getInt(iCodEmpresa));
                salesChannel.setCodSubcanalErp(cursor.getString(iCodSubcanalErp));
                salesChannel.setNombreSubcanal(cursor.getString(iNombreSubcanal));
                salesChannels.add(salesChannel);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de Canaleserp: " + ex.getMessage());
        }
        return salesChannels;
    }

    /**
     * Reads the second set of sub-channel columns into the *2 fields. Rows whose code is empty or
     * NULL are dropped, and the rest are sorted by that code in ascending order.
     */
    public List<SalesChannel> listSubcanales2() {
        List<SalesChannel> salesChannels = new ArrayList<>();
        database = new SugarDb(context).getWritableDatabase();
        String sql = "SELECT DISTINCT CODEMPRESA,CODSUBCANALERP2,NOMBRESUBCANAL2 FROM CANALESERP " +
                "WHERE  CODSUBCANALERP2  != '' AND CODSUBCANALERP2 IS NOT NULL ORDER BY CODSUBCANALERP2 ASC";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            int iCodEmpresa = cursor.getColumnIndex("CODEMPRESA");
            int iCodSubcanalErp = cursor.getColumnIndex("CODSUBCANALERP2");
            int iNombreSubcanal = cursor.getColumnIndex("NOMBRESUBCANAL2");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SalesChannel salesChannel = new SalesChannel();
                salesChannel.setCodEmpresa(cursor.getInt(iCodEmpresa));
                salesChannel.setCodSubcanalErp2(cursor.getString(iCodSubcanalErp));
                salesChannel.setNombreSubcanal2(cursor.getString(iNombreSubcanal));
                salesChannels.add(salesChannel);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de Canaleserp: " + ex.getMessage());
        }
        return salesChannels;
    }
}
