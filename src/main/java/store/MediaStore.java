package store;

import android.content.Context;

/**
 * Keeps only the Context given at construction; the sync dialog creates it with the other stores.
 */
public class MediaStore {
    private Context context;

    public MediaStore(Context context) {
        this.context = context;
    }
}
