/*
 * Stores reject reasons through Sugar ORM in a single batch and reads them back as a full list.
 */
package app.entrada;

import android.content.Context;
import android.util.Log;

import com.orm.SugarRecord;
import app.model.RejectReason;

import java.util.List;

public class FormLoader {
    private Context context;

    public FormLoader(Context context) {
        this.context = context;
    }

    /**
     * saveInTx writes the whole list in one transaction. A null or empty list only logs a message
     * and writes nothing. The Context argument plays no part in the body.
     */
    public static void insertRejectReasons(Context context, List<RejectReason> list) {
        if(list != null && list.size() > 0){
            SugarRecord.saveInTx(list);
            Log.d("sqlite", "-----motivos rechazos insertados-----");
        }
        else{
            Log.e("Log", "no hay motivos rechazos para insertar");
        }
    }


    /**
     * Returns every stored reason, with no filter or ordering.
     */
    public List<RejectReason> loadRejectReasons() {
        return SugarRecord.listAll(RejectReason.class);
    }
}
