/*
 * Builds Picasso Target callbacks that save a loaded bitmap as a JPEG at quality 100. Each write
 * runs on a newly started thread, so the callback itself returns at once. One target writes under
 * the root of external storage and the other under the app's own Pictures folder, given a Context.
 * Both ignore load failures and placeholder events, and an IOException during the write is only
 * logged.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ImageSaver {
    public static Target createExternalStorageTarget(final String fileName) {
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The path is the external storage root plus "/" plus fileName. A fileName
                        // that contains slashes therefore points into subfolders, and
                        // createNewFile throws if those subfolders do not exist.
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + fileName);
                        try {
                            // The result of createNewFile is not checked. An existing file is
                            // overwritten by the FileOutputStream that follows.
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            ostream.flush();
                            ostream.close();
                        } catch (IOException e) {
                            Log.e("IOException", e.getLocalizedMessage());
                        }
                    }
                }).start();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }

    public static Target createPicturesTarget(final Context context, final String fileName) {
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes into the app-specific Pictures directory taken from the captured
                        // Context. The Runnable keeps that Context referenced until the write
                        // finishes.
                        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + fileName);
                        try {
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                            ostream.flush();
                            ostream.close();
                        } catch (IOException e) {
                            Log.e("IOException", e.getLocalizedMessage());
                        }
                    }
                }).start();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }
}
