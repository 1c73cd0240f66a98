/*
 * Closes the combo-deletion prompt without deleting anything when No is pressed.
 */
package mobile.com.py.mbusinessapp;

import android.content.DialogInterface;

class ComboDeleteCancel implements DialogInterface.OnClickListener {

    private final DeleteItemCallback callback;

    ComboDeleteCancel(DeleteItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
