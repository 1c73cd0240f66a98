package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Picture-file helper for client POP rows, bound to a context.
 */
public class ClientPopStore {

    private Context context;

    public ClientPopStore(Context context) {
        this.context = context;
    }

    /**
     * New empty JPEG file in the app's Pictures/Mbusinessapp/img/pop folder (Login.POP_DIR), for
     * the camera to write into.
     */
    public File createImageFile() throws IOException {
        File storageDir = createImageFolder(context, "Mbusinessapp/img/pop");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return File.createTempFile("POP_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * The folder under the app's external Pictures directory, created when missing.
     */
    public File createImageFolder(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The folder under the app's external Documents directory, created when missing.
     */
    public File createPdfFolder(Context context, String folder) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the file at the given path.
     */
    public boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
