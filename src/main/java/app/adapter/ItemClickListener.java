/*
 * Declares a package-private callback that receives a clicked view and an integer position.
 */
package app.adapter;

import android.view.View;

interface ItemClickListener {

    void onItemClick(View view, int position);

}
