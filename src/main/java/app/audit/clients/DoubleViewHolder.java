/*
 * Caches the views of a two-column row: fields without a suffix belong to the left photo, fields
 * ending in 2 to the right.
 */
package app.audit.clients;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class DoubleViewHolder {
    public ImageView image;
    public ImageView deleteButton;
    public TextView title;
    public TextView imageCount;
    public ViewGroup container;

    public ImageView image2;
    public ImageView deleteButton2;
    public TextView title2;
    public TextView imageCount2;
    public ViewGroup container2;
}
