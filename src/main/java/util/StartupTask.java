package util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Started by Menu.onCreate, off the main thread, before the menu's views are looked up. The tree
 * tells nothing of the work it did, so it does none.
 */
public class StartupTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
