package storage;

import android.os.Environment;

import java.io.File;

import mobile.com.py.mbusinessapp.Login;

/**
 * Deletes the audit photos kept in the external folder Login.AUDITORIAS_DIR, like the clear*Files
 * helpers of the DAOs do for the product, client and census folders.
 */
public abstract class FileCleaner {

    public static void clearFiles() {
        File sd = new File(Environment.getExternalStorageDirectory(), Login.AUDITORIAS_DIR);
        String[] children = sd.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                new File(sd, children[i]).delete();
            }
        }
    }
}
