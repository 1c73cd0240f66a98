/*
 * Queries LOGENVIO entries in the TEMP state: countTempLogs counts them with a raw SQLite query,
 * and findTempLogEntry copies one such entry through Sugar ORM.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.LogEntry;
import com.orm.SugarRecord;
import com.orm.SugarDb;

import java.util.List;

public class TempLogDao {
    private Context context;
    public TempLogDao(Context context) {
        this.context = context;
    }

    public Long countTempLogs(String tipo){
        SugarDb dbHelper = new SugarDb(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Tipo is matched with LIKE, so % and _ in the argument act as wildcards; findTempLogEntry
        // filters tipo by exact equality instead.
        String sql="SELECT COUNT(*) AS ROWS FROM LOGENVIO WHERE Estado = 'TEMP' and Tipo like ?";

        // Stays 0 when the query fails, so an error looks the same as having no TEMP rows.
        Long Resultado=0L;

        try{
            Cursor cursor = db.rawQuery(sql, new String[]{tipo});
            int indexRows = cursor.getColumnIndex("ROWS");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                // COUNT(*) always returns exactly one row, so this loop runs once.
                Resultado = cursor.getLong(indexRows);
                cursor.moveToNext();
            }
            System.out.println("Resultado Logenvio es TEMP :" + Resultado);
        }
        catch (Exception e){
            Log.e("sqlite","error al realizar consulta select count: "+e.getMessage());
        }
        return Resultado;
    }
    /**
     * The fields of each match are copied in turn, so the last match wins; with no match an empty
     * LogEntry is returned, never null.
     */
    public LogEntry findTempLogEntry(String tipo){
        LogEntry logEntryTemp = new LogEntry();
        List<LogEntry> encontrado = SugarRecord.find(LogEntry.class,"estado = ? and tipo = ?", new String[]{"TEMP", tipo});
        try{
            for(int x=0; x<encontrado.size(); x++){
                logEntryTemp.setName(encontrado.get(x).getName());
                logEntryTemp.setLevel(encontrado.get(x).getLevel());
                logEntryTemp.setCode(encontrado.get(x).getCode());
                logEntryTemp.setCreatedAt(encontrado.get(x).getCreatedAt());
                logEntryTemp.setNote(encontrado.get(x).getNote());
            }
        }catch (Exception e){
            Log.e("sqlite", "error al realizar consulta de SelectTemp: "+e.getMessage());
        }
        return logEntryTemp;
    }
}
