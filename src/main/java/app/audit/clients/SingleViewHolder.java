/*
 * Caches the views of the one-column row used for an odd last photo.
 */
package app.audit.clients;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class SingleViewHolder {
    public ImageView image;
    public ImageView deleteButton;
    public TextView title;
    public TextView imageCount;
    public ViewGroup container;

}
