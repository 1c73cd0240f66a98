/*
 * Lists sold products with unit, quantity, subtotal, net amount and total weight, and filters them
 * by product name. items drives getView, getCount and getItem, and the Filter searches
 * originalItems, which is captured from items on the first filtering pass. Each published result
 * replaces items. The click and result callbacks have empty bodies, so rows carry no actions.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.model2.ModeloProductoDetalle;
import app.rest.ResultListener;
import mobile.com.py.mbusinessapp.R;

public class SoldProductAdapter extends ArrayAdapter implements Filterable, View.OnClickListener, ResultListener {

    private static class ViewHolder {
        public TextView product;
        public TextView unit;
        public TextView quantity;
        public TextView subtotal;
        public TextView netAmount;
        public TextView totalWeight;
    }

    /**
     * Current list the rows are drawn from; each published filter result replaces it.
     */
    private List items;
    private LayoutInflater inflater;
    Context context;
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    /**
     * Unfiltered list, set on the first filtering pass while null; all later searches run against
     * it, so results never narrow cumulatively.
     */
    public  List originalItems;

    public SoldProductAdapter(Context context, List items) {

        super(context, 0, items);

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

    }

    /**
     * Reads items, so positions refer to the latest published filter result.
     */
    public ModeloProductoDetalle getItem(int position) {
        return (ModeloProductoDetalle) items.get(position);
    }
    public int getCount() {
        return items.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                ArrayList<ModeloProductoDetalle> results = new ArrayList<ModeloProductoDetalle>();

                // Captured once on the worker thread, before any published result has replaced
                // items.
                if (originalItems == null){
                    originalItems = SoldProductAdapter.this.items;
                }
                // A product matches when its name contains the constraint ignoring case, e.g.
                // "ros" matches "Rosas"; an empty constraint keeps every product with a name.
                if (constraint != null) {
                    if (originalItems != null && originalItems.size() > 0) {
                        for (final ModeloProductoDetalle g : (List<ModeloProductoDetalle>) originalItems) {
                            if (g.getNombreproducto()!=null && g.getNombreproducto().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                results.add(g);
                            }
                        }
                    }
                    oReturn.values = results;
                    oReturn.count = results.size();
                } else {
                    if (originalItems != null) {
                        results.addAll((List<ModeloProductoDetalle>) originalItems);
                    }
                    oReturn.values = results;
                    oReturn.count = results.size();
                }
                System.out.println("tamaño del filtrado = "+oReturn.count);
                return oReturn;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //mostramos la informacion obtenida del performFiltering en el Adapter
                items = (ArrayList<ModeloProductoDetalle>) results.values;
                // Redraws after items was replaced with the published list, which on UI thread
                // runs after performFiltering finishes.
                SoldProductAdapter.this.notifyDataSetChanged();

            }};
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        SoldProductAdapter.ViewHolder viewHolder;

        // New rows are inflated and cached in a holder on the tag; recycled rows just rebind their
        // text.
        if (convertView == null) {

            view = inflater.inflate(R.layout.list_item_informe_producto_vendido, parent, false);
            viewHolder = new SoldProductAdapter.ViewHolder();
            viewHolder.product= (TextView) view.findViewById(R.id.producto);
            viewHolder.unit= (TextView) view.findViewById(R.id.unidad);
            viewHolder.quantity= (TextView) view.findViewById(R.id.cantidad);
            viewHolder.subtotal= (TextView) view.findViewById(R.id.subtotal);
            viewHolder.netAmount= (TextView) view.findViewById(R.id.montoneto);
            viewHolder.totalWeight= (TextView) view.findViewById(R.id.totalkg);

            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (SoldProductAdapter.ViewHolder) view.getTag();
        }

        viewHolder.product.setText(((ModeloProductoDetalle) items.get(position)).getNombreproducto());
        viewHolder.unit.setText(((ModeloProductoDetalle) items.get(position)).getNombreunidad());
        // Quantity goes through String.valueOf and weight is concatenated directly, so only the
        // two money amounts get numberFormat's grouping.
        viewHolder.quantity.setText(String.valueOf(((ModeloProductoDetalle) items.get(position)).getCantidad()));
        viewHolder.subtotal.setText(numberFormat.format(((ModeloProductoDetalle) items.get(position)).getSubtotal())+" Gs.");
        viewHolder.netAmount.setText(numberFormat.format(((ModeloProductoDetalle) items.get(position)).getMontoneto())+" Gs.");
        viewHolder.totalWeight.setText(((ModeloProductoDetalle) items.get(position)).getTotalkg()+" Kg.");



        return view;
    }

    /**
     * Does nothing with the reply; no code in this adapter starts a request.
     */
    @Override
    public void onResult(String result) {

    }

    /**
     * Does nothing; getView never registers this adapter as a click listener.
     */
    @Override
    public void onClick(View view) {

    }
}
