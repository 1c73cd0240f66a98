package audit;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;

import java.util.List;

/**
 * Saves the audit questions (AUDITORIADETALLE rows) downloaded by the sync in one transaction.
 */
public class AuditoriaDetalleStore {

    public static void insertAll(Context context, List list) {
        if (list != null && list.size() > 0) {
            SugarRecord.saveInTx(list);
            Log.d("sqlite", "-----auditoriadetalle insertados-----");
        } else {
            Log.e("Log", "no hay auditoriadetalle para insertar");
        }
    }
}
