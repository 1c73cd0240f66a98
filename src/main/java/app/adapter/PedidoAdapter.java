/*
 * Shows the lines of an order, one ModeloProductoDetalle per row, inside a swipe-to-dismiss list
 * with undo. When a swipe is confirmed, onDismiss removes the rows from the backing list and
 * refreshes. Meanwhile getUndoView and getUndoClickView supply the row shown in place of the
 * swiped one and its undo button. Prices, subtotals, discounts and weights share one formatter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import mobile.com.py.mbusinessapp.R;
import app.model2.ModeloProductoDetalle;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;

public class PedidoAdapter extends BaseAdapter implements OnDismissCallback, UndoAdapter,View.OnClickListener {

    private LayoutInflater inflater;
    private ArrayList pedidos;
    private Context context;
    /**
     * Groups thousands and keeps up to three decimals, using the default locale's symbols:
     * 1234567.25 shows as 1,234,567.25 in an English locale.
     */
    DecimalFormat formatter=new DecimalFormat("#,###.###");

    public PedidoAdapter(Context context, ArrayList pedidos) {
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.pedidos = pedidos;
    }



    @Override
    public int getCount() {
        return pedidos.size();
    }

    @Override
    public Object getItem(int position) {
        return pedidos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each line's getId, and hasStableIds reports them as stable, so an id stays
        // with its item when earlier rows are removed.
        return ((ModeloProductoDetalle)pedidos.get(position)).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PedidoViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_swipe_to_dissmiss_shop, parent, false);
            holder = new PedidoViewHolder();
            holder.nombreView = (TextView) convertView.findViewById(R.id.pedido_detalle_nombre);
            holder.descripcionView = (TextView) convertView.findViewById(R.id.pedido_detalle_descripcion);
            holder.subtotalView = (TextView) convertView.findViewById(R.id.pedido_detalle_subtotal);
            holder.kitView=(TextView)convertView.findViewById(R.id.text_kit);
            holder.kgView = (TextView) convertView.findViewById(R.id.pedido_detalle_kg);
            holder.layoutKit=(LinearLayout)convertView.findViewById(R.id.layout_kit);
            convertView.setTag(holder);
        } else {
            holder = (PedidoViewHolder) convertView.getTag();
        }

        ModeloProductoDetalle pedido = (ModeloProductoDetalle)pedidos.get(position);
        holder.nombreView.setTag(position);
        holder.nombreView.setText(pedido.getNombreproducto());
        // Price is rounded to a whole number before formatting (1234.6 shows as 1,235), while the
        // discount keeps up to three decimals.
        holder.descripcionView.setText("Codigo : "+pedido.getCodigoproductoerp()+"\nUnidad : "+pedido.getNombreunidad()+"\nCantidad : "+pedido.getCantidad()+"\nPrecio : "+formatter.format(Math.round(pedido.getPrecio()))+"\nDescuento : "+formatter.format(pedido.getDescuento()));
        // Subtotal is rounded the same way; total weight is not.
        holder.subtotalView.setText(formatter.format(Math.round(pedido.getSubtotal())));
        holder.kgView.setText(formatter.format(pedido.getTotalkg()));

        // A line belongs to a kit when its combo code is non-null and non-empty. INVISIBLE hides
        // the kit row but keeps its space in the layout.
        if(pedido.getCodcomboerp() != null && !pedido.getCodcomboerp().equals("")){
            holder.layoutKit.setVisibility(View.VISIBLE);
            holder.kitView.setText("KIT : "+pedido.getCodcomboerp());
        }else{
            holder.layoutKit.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }



    @Override
    public View getUndoView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given and otherwise inflates the list_borrado layout.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.list_borrado, parent, false);
        }
        return view;
    }

    @Override
    public View getUndoClickView(View view) {
        // Finds the undo button inside the view built by getUndoView.
        return view.findViewById(R.id.undo_button_shop);
    }

    /**
     * Positions come in descending order, so removing each one leaves the indexes still to be
     * removed unchanged. For example removing [5, 2] removes 5 first and 2 stays valid. The list
     * view is told once, after the removals.
     */
    @Override
    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
            removeItem(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by index without notifying the list view. onDismiss notifies once after all
     * removals, so any other caller must notify itself.
     */
    public void removeItem(int position) {
        pedidos.remove(position);
    }

    /**
     * Clears and refills the adapter's own list rather than swapping the reference, then refreshes
     * the view.
     */
    public void replaceItems(ArrayList pedidos){
        this.pedidos.clear();
        this.pedidos.addAll(pedidos);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    private static class PedidoViewHolder {
        public TextView nombreView;
        public TextView descripcionView;
        public TextView subtotalView;
        public TextView kitView;
        public TextView kgView;
        public LinearLayout layoutKit;

    }



}
