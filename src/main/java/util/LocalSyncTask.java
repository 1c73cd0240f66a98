package util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Started by Login after a later (offline) login, once visits older than 7 days are purged. The
 * tree tells nothing of the work it did, so it does none.
 */
public class LocalSyncTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public LocalSyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
