/*
 * Lists stock items, each row showing product code, formatted quantity with unit, and stock id,
 * and filters them by product code. Count, item lookup and row binding all read the items field,
 * so they follow the current filter result. The first filtering pass saves the full list in
 * originalItems, and every later query searches that saved list rather than the previous result.
 * Whether matching is exact or by substring is decided by the static
 * StockGeneralActivity.exactMatch flag, read on each pass.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.model.StockItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.ventas.StockGeneralActivity;

public class StockGeneralAdapter extends ArrayAdapter implements Filterable {
    /**
     * Starts as the constructor's list and is replaced by the match list each time a filter result
     * is published.
     */
    private List items;
    private Context context;

    /**
     * Null until the first filtering pass; from then on it is the unfiltered list, so widening a
     * query brings back items a narrower one hid.
     */
    public List originalItems;
    /**
     * For example, 1234.5 is written as 1,234.5 in an English locale; up to three decimals are
     * kept and trailing zeros dropped.
     */
    private DecimalFormat formatea = new DecimalFormat("#,###.###");
    private LayoutInflater inflater;


    public StockGeneralAdapter(Context context, List items) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        // Returns the StockItem itself, so callers of getItem can cast it.
        return getStockItem(position);


    }

    /**
     * Consulta el elemento de la posicion dada.
     */
    public StockItem getStockItem(int position) {
        return (StockItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it refers to another item after the list is filtered.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Holder de la vista para los items del stock
     */
    private static class StockViewHolder {
        public TextView descriptionText;
        public TextView detailText;
        public TextView stockIdText;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StockViewHolder holder;
        // A new row is inflated only when no recycled view is given; its holder is stored as the
        // view's tag and reused after that.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_stockgeneral, parent, false);
            holder = new StockViewHolder();
            holder.descriptionText = (TextView) convertView.findViewById(R.id.descripcion);
            holder.detailText = (TextView) convertView.findViewById(R.id.descripcion_detalle);
            holder.stockIdText = (TextView) convertView.findViewById(R.id.idstock);
            convertView.setTag(holder);
        } else {
            holder = (StockViewHolder) convertView.getTag();
        }


        TextView descriptionText = holder.descriptionText;
        StockItem stockItem = (StockItem) items.get(position);
        descriptionText.setText(stockItem.getCodproductoerp());
        // For example, quantity 1500 with unit KG shows "1,500 KG".
        holder.detailText.setText(formatea.format(stockItem.getCantidad()) + " " + stockItem.getCodunidaderp());
        holder.stockIdText.setText(String.valueOf(stockItem.getCodstock()));
        return convertView;
    }

    @Override
    public Filter getFilter() {


        StockGeneralActivity activity=new StockGeneralActivity();
        System.out.println("busqueda_activa : "+StockGeneralActivity.exactMatch);

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                final List<StockItem> resultados = new ArrayList<>();
                if (originalItems == null)
                    originalItems = items;

                // The flag is read on every pass, so changing it takes effect on the next query.
                if(StockGeneralActivity.exactMatch){

                    // With a null constraint results.values stays null, and publishResults then
                    // shows the full original list.
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            Iterator iterator = originalItems.iterator();
                            // Coincidencia exacta del codigo de producto, sin distinguir mayusculas.
                            while (iterator.hasNext()) {
                                StockItem stockItem = (StockItem) iterator.next();
                                // Whole-code match ignoring case: "ab1" matches "AB1" but not
                                // "AB12"; items with a null code are skipped in both modes.
                                if (stockItem.getCodproductoerp() != null && stockItem.getCodproductoerp().equalsIgnoreCase(constraint.toString()))
                                    resultados.add(stockItem);
                            }
                        }

                        results.values = resultados;
                        results.count = resultados.size();

                    }

                }else {

                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            Iterator iterator = originalItems.iterator();
                            // El codigo de producto contiene el texto, sin distinguir mayusculas.
                            while (iterator.hasNext()) {
                                StockItem stockItem = (StockItem) iterator.next();
                                // Substring match ignoring case: "b1" matches "AB12"; an empty
                                // constraint matches every item whose code is not null.
                                if (stockItem.getCodproductoerp() != null && stockItem.getCodproductoerp().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    resultados.add(stockItem);
                            }
                        }

                        results.values = resultados;
                        results.count = resultados.size();

                    }

                }

                System.out.println("tamaño del filtrado = "+ results.count);

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null result falls back to the full list; otherwise the match list becomes the
                // displayed items before the list is redrawn.
                items = results.values != null ? (ArrayList<StockItem>) results.values : originalItems;
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
