package holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobile.com.py.mbusinessapp.R;

/**
 * One row of list_item_notification: the title, the message, and the row itself as the view
 * that takes the tap.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView messageView;
    public View actionView;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.titulo);
        messageView = (TextView) itemView.findViewById(R.id.descripcion);
        actionView = itemView;
    }
}
