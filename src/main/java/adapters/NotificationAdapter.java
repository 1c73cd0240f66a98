/*
 * Binds NotificacionModel entries to NotificationViewHolder rows, setting the title and
 * description and fading each row in. Taps on a row's action view go to an optional
 * ItemClickListener along with the bound position and the tapped view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import app.model3.NotificacionModel;

import java.util.ArrayList;

import holders.NotificationViewHolder;
import mobile.com.py.mbusinessapp.R;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    private ArrayList items;
    private Context context;
    private ItemClickListener listener;

    /**
     * Implemented by the host to react to a row's action, and registered through setListener.
     */
    public interface ItemClickListener {
        public void onItemClick(int position, View view);
    }

    public NotificationAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View notificationItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        return new NotificationViewHolder(notificationItemView);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int i) {
        bindView(holder, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * The click handler is replaced on every bind and captures that bind's position; when no
     * listener is set, taps are ignored.
     */
    public void bindView(NotificationViewHolder holder, final int position){
        fadeIn(holder.itemView);
        final NotificacionModel item = (NotificacionModel) items.get(position);
        holder.titleView.setText(item.getTitulo());
        holder.messageView.setText(item.getDescripcion());
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position, v);
                }
            }
        });
    }

    /**
     * Runs a 500 ms fade from fully transparent to opaque, restarted each time a row is bound,
     * recycled rows included.
     */
    public void fadeIn(View v){
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        v.startAnimation(anim);
    }

}
