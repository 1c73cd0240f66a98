/*
 * Shows delivery product lines (RepartoProductoModel) in a list. Each row has the product name, a
 * multi-line description of code, unit, quantity, price and discount, a subtotal and a delete
 * button. Rows are recycled through a view holder stored as the view's tag. A delete tap only
 * reports the row position to an OnDeleteListener; the adapter itself removes nothing and changes
 * only through replaceItems.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model3.RepartoProductoModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mobile.com.py.mbusinessapp.R;

public class DetalleSwipeAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Shared by every row. It keeps at most three decimals and groups thousands with the default
     * locale's symbols, so in an English locale 1234.5 shows as "1,234.5" and 2.0 shows as "2".
     */
    DecimalFormat formatter = new DecimalFormat("#,###.###");
    private LayoutInflater inflater;

    private Context context;
    /**
     * Raw list; every element must be a RepartoProductoModel or the casts below fail.
     */
    private ArrayList items;

    private OnDeleteListener listener;

    public DetalleSwipeAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept, not copied, so replaceItems later clears and refills the caller's own
        // list object.
        this.items = items;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Pass a list object other than the one held here: clear() runs first, so the same object
     * would already be empty when addAll copies from it.
     */
    public void replaceItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The model id is cut to int before widening to long. Because hasStableIds returns true,
        // the list view expects this id to stay the same for an item across data changes.
        return ((RepartoProductoModel) items.get(position)).getId().intValue();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetalleViewHolder viewHolder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_swipe_to_dissmiss_reparto, parent, false);
            viewHolder = new DetalleViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.pedido_detalle_nombre);
              viewHolder.descriptionText = convertView.findViewById(R.id.pedido_detalle_descripcion);
            viewHolder.subtotalText = convertView.findViewById(R.id.pedido_detalle_subtotal);
            viewHolder.deleteButton = convertView.findViewById(R.id.eliminar);
            viewHolder.deleteButton.setOnClickListener(this);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DetalleViewHolder) convertView.getTag();
        }

        RepartoProductoModel entryDetail = (RepartoProductoModel) items.get(position);
        viewHolder.nameText.setText(entryDetail.getNombreproducto());
        String descripcion = "Codigo : " + entryDetail.getCodigoproductoerp() + "\nUnidad : " + entryDetail.getNombreunidad() + "\nCantidad : " + formatter.format(entryDetail.getCantidad()) + "\nPrecio : " + formatter.format(entryDetail.getPrecio()) + "\nDescuento : " + formatter.format(entryDetail.getDescuento());
        viewHolder.descriptionText.setText(descripcion);
        viewHolder.subtotalText.setText(formatter.format(entryDetail.getSubtotal()));

        // Set again on every bind because a recycled row may now show a different position;
        // onClick reads this tag back.
        viewHolder.deleteButton.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed Integer set in getView. Without a listener the tap is ignored.
        int position = (int) v.getTag();

        if (listener != null) {
            listener.onDelete(position);
        }


    }

    public interface OnDeleteListener {
        public void onDelete(int position);
    }

    private static class DetalleViewHolder {
        public TextView nameText;
        public TextView descriptionText;
        public TextView subtotalText;
        public TextView deleteButton;
    }
}
