/*
 * Reads sync entries from the Logsync table. Two lookups use raw SQLite cursors and map every
 * column into a SyncLog, but they differ in filter and in their empty result:
 * findLastLogByTypeAndDate returns null when nothing matches, and findLastSyncLog returns an empty
 * SyncLog. listLogsByTypeAndDate applies the same type and date filter through Sugar ORM and
 * returns all matches.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.SyncLog;
import app.util.DateUtil;
import com.orm.SugarRecord;
import com.orm.SugarDb;

import java.util.Date;
import java.util.List;

public class SyncLogDao {
    private Context context;

    public SyncLogDao(Context context) {
        this.context = context;
    }

    public SyncLog findLastLogByTypeAndDate(String tipo, Date date) {
        // SQLite's date(fecha) yields YYYY-MM-DD text, so rows match only when DateUtil.formatDate
        // produces that same form for the given date.
        String fecha_hoy = DateUtil.formatDate(date);
        SugarDb dbHelper = new SugarDb(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Ordering by id descending with limit 1 selects the matching row with the highest id.
        String query = "select * from Logsync where tipo = ? and date(fecha) = ? order by id desc limit 1";

        // Stays null when no row matches or the query fails, so callers must check for null.
        SyncLog logEntry = null;

        try {
            Cursor cursor = db.rawQuery(query, new String[]{tipo, fecha_hoy});

            // A missing column gives index -1 and the read below throws; the catch logs it, which
            // can leave the entry partly filled.
            int indexId = cursor.getColumnIndex("ID");
            int indexCodUsuario = cursor.getColumnIndex("CODUSUARIO");
            int indexEstado = cursor.getColumnIndex("ESTADO");
            int indexFecha = cursor.getColumnIndex("FECHA");
            int indexTipo = cursor.getColumnIndex("TIPO");
            int indexNombreVersion = cursor.getColumnIndex("NOMBREVERSION");
            int indexRequerido = cursor.getColumnIndex("REQUERIDO");
            int indexLongitud = cursor.getColumnIndex("LONGITUD");
            int indexLatitud = cursor.getColumnIndex("LATITUD");
            int indexIniciar = cursor.getColumnIndex("INICIAR");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                logEntry = new SyncLog();
                logEntry.setId(cursor.getLong(indexId));
                logEntry.setUserCode(cursor.getInt(indexCodUsuario));
                logEntry.setStatus(cursor.getString(indexEstado));
                logEntry.setDate(cursor.getString(indexFecha));
                logEntry.setType(cursor.getString(indexTipo));
                logEntry.setVersionName(cursor.getString(indexNombreVersion));
                logEntry.setRequired(cursor.getString(indexRequerido));
                logEntry.setLongitude(cursor.getString(indexLongitud));
                logEntry.setLatitude(cursor.getString(indexLatitud));

                // INICIAR is stored as an integer flag: 1 maps to true and any other value to
                // false.
                int iniciarValue = cursor.getInt(indexIniciar);
                boolean iniciarBool = iniciarValue == 1;
                logEntry.setStartSync(iniciarBool);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("sqlite", "Error al consultar datos " + e.getMessage());
        }

        return logEntry;
    }
    /**
     * Same type and date filter as findLastLogByTypeAndDate, without ordering or limit, so every
     * matching row is returned.
     */
    public List<SyncLog> listLogsByTypeAndDate(String tipo, Date date){
        String fecha_hoy = DateUtil.formatDate(date);
        return SugarRecord.find(SyncLog.class,"tipo = ? and date(fecha) = ? ", new String[]{tipo, fecha_hoy});
    }

    public SyncLog findLastSyncLog() {
        SugarDb dbHelper = new SugarDb(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The type is fixed in the SQL, and only the row with the highest id is read.
        String query = "select * from Logsync where tipo = 'SINCRONIZACION' order by id desc limit 1";

        // Created before the query, so an empty table or a failed query returns a SyncLog with
        // unset fields rather than null.
        SyncLog logEntry = new SyncLog();

        try {
            Cursor cursor = db.rawQuery(query, null);

            int indexId = cursor.getColumnIndex("ID");
            int indexCodUsuario = cursor.getColumnIndex("CODUSUARIO");
            int indexEstado = cursor.getColumnIndex("ESTADO");
            int indexFecha = cursor.getColumnIndex("FECHA");
            int indexTipo = cursor.getColumnIndex("TIPO");
            int indexNombreVersion = cursor.getColumnIndex("NOMBREVERSION");
            int indexRequerido = cursor.getColumnIndex("REQUERIDO");
            int indexLongitud = cursor.getColumnIndex("LONGITUD");
            int indexLatitud = cursor.getColumnIndex("LATITUD");
            int indexIniciar = cursor.getColumnIndex("INICIAR");

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                logEntry.setId(cursor.getLong(indexId));
                logEntry.setUserCode(cursor.getInt(indexCodUsuario));
                logEntry.setStatus(cursor.getString(indexEstado));
                logEntry.setDate(cursor.getString(indexFecha));
                logEntry.setType(cursor.getString(indexTipo));
                logEntry.setVersionName(cursor.getString(indexNombreVersion));
                logEntry.setRequired(cursor.getString(indexRequerido));
                logEntry.setLongitude(cursor.getString(indexLongitud));
                logEntry.setLatitude(cursor.getString(indexLatitud));

                int iniciarValue = cursor.getInt(indexIniciar);
                boolean iniciarBool = iniciarValue == 1;
                logEntry.setStartSync(iniciarBool);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("sqlite", "Error al consultar datos " + e.getMessage());
        }

        return logEntry;
    }
}
