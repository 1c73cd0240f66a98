/*
 * Persists client image records through Sugar ORM and tracks their upload state in the estado
 * column, where getTempImages finds the TEMP rows and markImagesSynced moves the given ones to
 * SYNC. Separately, it empties the image directory under external storage.
 */
package app.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.model.ClientesImg;
import java.io.File;
import java.util.List;

import mobile.com.py.mbusinessapp.Login;
import com.orm.SugarRecord;

public class ClientImageDao {


    private Context context;

    public ClientImageDao(Context context) {

        this.context = context;
    }

    public static void insertClientImages(List<ClientesImg> imgs) {
        // A null or empty list saves nothing and only logs an error.
        if (imgs != null && imgs.size() > 0) {

            // Saves the whole list in one transaction.
            SugarRecord.saveInTx(imgs);
            Log.d("sqlite", "-----ClientesImg insertados-----");
        } else {
            Log.e("Log", "no hay ClientesImg para insertar");
        }
    }

    public static void clearClientImageFiles() {
        File sd = new File(Environment.getExternalStorageDirectory(), Login.CENSO_DIR);
        // list() returns null when the directory is missing or unreadable, so the loop is skipped.
        String[] children = sd.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                new File(sd, children[i]).delete();
            }
        }
    }


    /**
     * Only the given images that are still TEMP become SYNC, so images saved after they were
     * listed wait for the next upload.
     */
    public void markImagesSynced(List<ClientesImg> enviadas) {
        for (ClientesImg enviada : enviadas) {
            // Runs one update per image, matched by its id.
            SugarRecord.executeQuery("update CLIENTES_IMG set estado = 'SYNC' where estado = 'TEMP' and id = ?", String.valueOf(enviada.getId()));
        }

    }

    public List<ClientesImg> getTempImages() {
        String where = "estado = ?";
        String[] args = new String[]{
                "TEMP"
        };
        // Returns every row still in TEMP state.
        List<ClientesImg> imgs = SugarRecord.find(ClientesImg.class, where, args);
        return imgs;
    }

}
