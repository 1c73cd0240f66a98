/*
 * Holds an Android Context and defines no operations on it.
 */
package app.entrada;

import android.content.Context;

public class GroupLoader {
    private Context context;

    public GroupLoader(Context context) {
        this.context = context;
    }
}
