package audit;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;

import java.util.List;

/**
 * Saves the audit headers (AUDITORIA rows) downloaded by the sync in one transaction.
 */
public class AuditoriaStore {

    public static void insertAll(Context context, List list) {
        if (list != null && list.size() > 0) {
            SugarRecord.saveInTx(list);
            Log.d("sqlite", "-----auditoria insertados-----");
        } else {
            Log.e("Log", "no hay auditoria para insertar");
        }
    }
}
