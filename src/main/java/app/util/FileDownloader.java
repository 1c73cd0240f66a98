/*
 * Copies the byte stream of an OkHttp response body into a named file and returns true when the
 * copy ends without an I/O error, or false otherwise. Progress is only written to the log.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobile.com.py.mbusinessapp.Login;

import okhttp3.ResponseBody;

public abstract class FileDownloader {
    public static boolean downloadFile(Context context, ResponseBody urlconet, String archivo) {
        InputStream input = null;
        OutputStream output = null;

        try {

            // The file goes under the app's external Documents folder, in the Login.PDF_DIR
            // subfolder. That subfolder is not created here, so if it is missing, opening the
            // FileOutputStream throws and false is returned.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    + File.separator + Login.PDF_DIR + File.separator + archivo);

            long total = 0;

            byte[] data = new byte[4096];
            int count;

            // The content length can be -1 when the server sends no length. It is used only in the
            // progress log line.
            long lenghtOfFile = urlconet.contentLength();

            input = urlconet.byteStream();

            output = new FileOutputStream(file);
            // Reads in 4096-byte chunks until read returns -1 at end of stream, and writes only
            // the count bytes actually read in each pass.
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                output.write(data, 0, count);
                Log.d("FILE", "file download: " + total + " of " + lenghtOfFile);
            }
            output.flush();

            input.close();
            output.close();


        } catch (FileNotFoundException fnf) {
            return false;
        } catch (IOException input_output_exception) {
            return false;
        } finally {
            // The streams are closed again here to cover the exception paths. Close failures are
            // swallowed, so they never change the returned result.
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();

            } catch (IOException io_e) {
            }
        }
        return true;
    }
}
