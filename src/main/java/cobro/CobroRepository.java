package cobro;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.SugarDb;
import com.orm.SugarRecord;

import java.util.List;

import app.model.CollectionDetail;
import app.model.CollectionRecord;
import app.util.RecordStatus;

/**
 * Collections (COBRANZAS and their lines in COBRANZASDETALLE) saved on the device, on their way
 * to the server.
 */
public class CobroRepository {

    private final Context context;

    public CobroRepository(Context context) {
        this.context = context;
    }

    public List<CollectionRecord> getCobranzasPendientes() {
        return SugarRecord.find(CollectionRecord.class, "ESTADO = ?", RecordStatus.TEMP.name());
    }

    /**
     * The server took this collection and the lines sent with it: they become SYNC. Rows saved
     * after the upload was built stay as they are.
     */
    public void markSynced(CollectionRecord cobro, List<CollectionDetail> detalles) {
        SugarRecord.executeQuery("UPDATE COBRANZAS SET ESTADO = ? WHERE ID = ?", RecordStatus.SYNC.name(), String.valueOf(cobro.getId()));
        for (CollectionDetail detalle : detalles) {
            SugarRecord.executeQuery("UPDATE COBRANZASDETALLE SET ESTADO = ? WHERE ID = ?", RecordStatus.SYNC.name(), String.valueOf(detalle.getId()));
        }
    }

    /**
     * "COBRANZA" covers the credit collections (CONDICIONVENTA 'CREDITO'); any other actividad,
     * e.g. "REPARTO", the delivery ones (CONDICIONVENTA NULL).
     */
    private static String condicion(String actividad) {
        return "COBRANZA".equals(actividad) ? " AND CONDICIONVENTA = 'CREDITO'" : " AND CONDICIONVENTA IS NULL";
    }

    /**
     * Collections of the actividad made on the day fecha (yyyy-MM-dd).
     */
    public List<CollectionRecord> findCobros(String fecha, String actividad) {
        return SugarRecord.find(CollectionRecord.class, "DATE(FECHACOBRO) = ?" + condicion(actividad), fecha);
    }

    public List<CollectionRecord> findCobranzas(String fechaInicio, String fechaFin, String actividad) {
        return SugarRecord.find(CollectionRecord.class, "DATE(FECHACOBRO) BETWEEN ? AND ?" + condicion(actividad), fechaInicio, fechaFin);
    }

    public Double getTotalByFecha(String fecha, String actividad) {
        return sumByDateRange(fecha, fecha, actividad);
    }

    /**
     * Sum of MONTOCOBRANZA in the range; any query error is logged and 0.0 is returned.
     */
    public Double sumByDateRange(String fechaInicio, String fechaFin, String actividad) {
        SQLiteDatabase sqLiteDatabase = new SugarDb(context).getWritableDatabase();
        Double total = 0.0;
        String sql = "SELECT SUM(MONTOCOBRANZA) AS totalgeneral FROM COBRANZAS WHERE DATE(FECHACOBRO) BETWEEN ? AND ?" + condicion(actividad);
        try {
            Cursor c = sqLiteDatabase.rawQuery(sql, new String[]{fechaInicio, fechaFin});
            c.moveToFirst();
            total = c.getDouble(c.getColumnIndex("totalgeneral"));
            c.close();
        } catch (Exception e) {
            Log.e("sqlite", "error al realizar consulta total cobrado: " + e.getMessage());
        }
        return total;
    }
}
