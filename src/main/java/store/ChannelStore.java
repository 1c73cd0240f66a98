package store;

import android.content.Context;

/**
 * Keeps only the Context given at construction; the sync dialog creates it with the other stores.
 */
public class ChannelStore {
    private Context context;

    public ChannelStore(Context context) {
        this.context = context;
    }
}
