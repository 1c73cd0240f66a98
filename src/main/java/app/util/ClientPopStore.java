package app.util;

import android.content.Context;

/**
 * Picture-file helper for client POP rows, bound to a context.
 */
public class ClientPopStore {

    private Context context;

    public ClientPopStore(Context context) {
        this.context = context;
    }
}
