/*
 * Keeps only the Android Context passed to its constructor.
 */
package app.data;

import android.content.Context;

public class SalesDataHolder {
    private Context context;

    public SalesDataHolder(Context context) {
        this.context = context;
    }
}
