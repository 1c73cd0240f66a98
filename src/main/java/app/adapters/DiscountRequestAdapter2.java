/*
 * Shows discount requests in a RecyclerView: each row gets the client's business name, the request
 * state colored by its value, and a line built from condition, discount percentage and product
 * code. onCreateViewHolder inflates a row and its holder caches the child views; onBindViewHolder
 * passes to bindItem, which fills them and reattaches click handlers. Icon and message taps, and
 * long presses on the whole row, are forwarded as positions to the OnItemActionListener given to
 * the constructor. updateItems swaps the contents in place and redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ClientDao;
import app.model.DiscountRequest;
import androidx.core.content.ContextCompat;

import java.util.List;

import mobile.com.py.mbusinessapp.R;

/**
 * Adaptador (o Adapter) de solicitudes de descuento
 */
public class DiscountRequestAdapter2 extends RecyclerView.Adapter<DiscountRequestAdapter2.DiscountViewHolder> {

    /**
     * The same list instance given to the constructor is kept, so updateItems clears and refills
     * the caller's list too.
     */
    private List<DiscountRequest> items;
    private boolean loading = false;
    private Context context;
    private SparseBooleanArray selectedItems;
    private SparseBooleanArray highlightedItems;
    private OnItemActionListener listener;
    /**
     * Used on every bind to turn each request's ERP client code into the business name shown in
     * the first text view.
     */
    private ClientDao lookup;

    public DiscountRequestAdapter2(Context context, List<DiscountRequest> items, OnItemActionListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectedItems = new SparseBooleanArray();
        this.highlightedItems = new SparseBooleanArray();

        lookup=new ClientDao(context);

    }

    // Implemente esta interfaz para recibir eventos de la lista

    public interface OnItemActionListener {
        void onIconClick(int position);

        void onMessageClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Listeners are set again on every bind, replacing those from the holder's previous item, so a
     * recycled row reports the position it now shows.
     */
    private void bindClickListeners(final DiscountViewHolder holder, final int position) {

        holder.iconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClick(position);
            }
        });

        holder.messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMessageClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(DiscountViewHolder holder, int position) {

        DiscountRequest m = items.get(position);


        // One client lookup runs per bind, including each time a row scrolls back into view.
        holder.fromText.setText(lookup.getClientByErpCode(m.getCodClienteErp()).getRazonsocial());
        holder.statusText.setText(m.getEstado());
        // The match is exact and case-sensitive; any other state uses the layout's default text color.
        if (m.getEstado().contentEquals("APROBADO")) {
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.material_green_500));
        } else if (m.getEstado().contentEquals("RECHAZADO")) {
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.material_red_900));
        } else {
            // Restoring the saved color is needed because holders are reused: without it a row
            // that once showed APROBADO would stay green for any other state.
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }


        // For example, condition A, discount 10 and product P1 give the text "A, 10, P1".
        holder.detailsText.setText(m.getCondicion() + ", " + m.getPorcDescuento() + ", " + m.getCodProductoErp());


        bindClickListeners(holder, position);
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_solicitud_descuento, parent, false);
        return new DiscountViewHolder(view);
    }

    public class DiscountViewHolder extends RecyclerView.ViewHolder
            implements View.OnLongClickListener {
        public TextView fromText, statusText, detailsText, iconText, timestampText;
        private final ColorStateList defaultStatusColors;
        public RelativeLayout iconBack, iconFront;

        public ImageView iconStar, iconProfile;
        public LinearLayout messageContainer;
        public RelativeLayout iconContainer;


        public DiscountViewHolder(View itemView) {
            super(itemView);
            fromText = (TextView) itemView.findViewById(R.id.from);
            statusText = (TextView) itemView.findViewById(R.id.txt_primary);
            // Read before any bind changes the color, so it holds the layout's original colors for
            // bindItem to restore.
            defaultStatusColors = statusText.getTextColors();
            detailsText = (TextView) itemView.findViewById(R.id.txt_secondary);

            iconText = (TextView) itemView.findViewById(R.id.icon_text);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            iconBack = (RelativeLayout) itemView.findViewById(R.id.icon_back);
            iconFront = (RelativeLayout) itemView.findViewById(R.id.icon_front);

            iconStar = (ImageView) itemView.findViewById(R.id.icon_star);
            iconProfile = (ImageView) itemView.findViewById(R.id.icon_profile);
            messageContainer = (LinearLayout) itemView.findViewById(R.id.message_container);
            iconContainer = (RelativeLayout) itemView.findViewById(R.id.icon_container);

            // Only the whole row takes long clicks; the icon and message areas get short clicks in
            // bindClickListeners.
            itemView.setOnLongClickListener(this);
        }

        // Maneja el evento largo de clic en la vista.

        @Override
        public boolean onLongClick(View view) {
            listener.onItemLongClick(getAdapterPosition());
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Actualiza toda la lista con nuevos elementos. Borra todos los elementos actuales
     * y los remplaza con una nueva lista.
     */

    public void updateItems(List<DiscountRequest> items) {
        // The argument must be a different list from the held one, since clearing first would
        // otherwise empty it before it is copied.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


}
