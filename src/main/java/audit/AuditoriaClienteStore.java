package audit;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;

import java.util.List;

/**
 * Saves the audits assigned to clients (AUDITORIACLIENTE rows) downloaded by the sync in one transaction.
 */
public class AuditoriaClienteStore {

    public static void insertAll(Context context, List list) {
        if (list != null && list.size() > 0) {
            SugarRecord.saveInTx(list);
            Log.d("sqlite", "-----auditoriacliente insertados-----");
        } else {
            Log.e("Log", "no hay auditoriacliente para insertar");
        }
    }
}
