/*
 * Adapts a list of `CollectionInfoModel` entries into rows showing client, document number,
 * payment method and amount. It keeps its own `items` list and overrides `getItem`, `getCount` and
 * `getView` to read from it, so filtering works by swapping `items`. On the first filter run the
 * current list is saved in `filtrados`, and every later search scans that saved list, so narrowing
 * never compounds. The search mode is read from `InformeCobranzaFechaActivity.filtroExacto`.
 */
package mobile.com.py.mbusinessapp.cobranza.informes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.pdf.CollectionInfoModel;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;

class InformeCobranzaFechaAdapter extends ArrayAdapter implements Filterable {

    /**
     * The full, unfiltered list, captured on the first filter run; all later searches scan it
     * rather than the currently shown `items`.
     */
    public List filtrados;
    /**
     * The list currently displayed; it starts as the constructor's list and is replaced by each
     * filter result.
     */
    private List items;
    private Context contexto;
    private LayoutInflater inflater;

    /**
     * Caches the row's four TextViews in the view tag so recycled rows skip `findViewById`.
     */
    private static class ViewHolder {
        public TextView cliente;
        public TextView nroDocumento;
        public TextView medioPago;
        public TextView monto;
    }

    /**
     * Resource id 0 is passed because `getView` inflates its own row layout.
     */
    public InformeCobranzaFechaAdapter(Context context,List item) {
        super(context, 0, item);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = item;
        this.contexto = context;
    }

    @Override
    public CollectionInfoModel getItem(int position) {
        return (CollectionInfoModel) items.get(position) ;
    }

    /**
     * Counts `items`, so the row count follows the latest filter result.
     */
    @Override
    public int getCount() { return items.size(); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null `convertView` means a new row is needed; otherwise the recycled row's holder is
        // reused and only its texts are overwritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cobranza_fecha, parent, false);
            holder = new ViewHolder();
            holder.cliente = (TextView) convertView.findViewById(R.id.cliente);
            holder.nroDocumento = (TextView) convertView.findViewById(R.id.nrodocerp);
            holder.medioPago = (TextView) convertView.findViewById(R.id.mediopago);
            holder.monto = (TextView) convertView.findViewById(R.id.monto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shown as "<ERP client code> - <client name>".
        holder.cliente.setText(((CollectionInfoModel)items.get(position)).getErpClientCode()+" - "+((CollectionInfoModel)items.get(position)).getClientName());
        holder.nroDocumento.setText(((CollectionInfoModel)items.get(position)).getErpDocNumber());
        holder.medioPago.setText(((CollectionInfoModel)items.get(position)).getPaymentMethodName());
        holder.monto.setText(InformeCobranzaFechaActivity.formatoMonto.format(((CollectionInfoModel)items.get(position)).getAmount()));
        return convertView;
    }

    /**
     * A new Filter is made on each call. Its `performFiltering` runs off the UI thread and
     * `publishResults` runs on it, so only `publishResults` touches `items` and notifies the list.
     */
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When values is null (a null constraint), the saved full list is restored.
                items = results.values != null ? (ArrayList) results.values : filtrados; // has the filtered values
                notifyDataSetChanged(); // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<CollectionInfoModel> matchList = new ArrayList<>();
                // Saves the original list once; later runs keep this reference.
                if(filtrados==null)
                    filtrados = items;
                // Exact mode compares client codes ignoring case, so "c01" matches "C01" but not
                // "C010"; entries with no code are skipped.
                if (InformeCobranzaFechaActivity.filtroExacto) {
                    if (constraint != null) {
                        if (filtrados != null && filtrados.size() > 0) {
                            for (CollectionInfoModel collectionInfoModel : (List<CollectionInfoModel>) filtrados) {
                                if (collectionInfoModel.getErpClientCode() != null
                                        && collectionInfoModel.getErpClientCode().toLowerCase().equals(constraint.toString().toLowerCase())) {
                                    matchList.add(collectionInfoModel);
                                }
                            }
                        }
                        results.values = matchList;
                        results.count = matchList.size();
                    }
                } else {
                    // Substring mode matches client names ignoring case; an empty constraint
                    // matches every entry that has a name, which restores the full list.
                    if (constraint != null) {
                        if (filtrados != null && filtrados.size() > 0) {
                            for (CollectionInfoModel collectionInfoModel : (List<CollectionInfoModel>) filtrados) {
                                if (collectionInfoModel.getClientName() != null
                                        && (collectionInfoModel.getClientName().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                    matchList.add(collectionInfoModel);
                                }
                            }
                        }
                        results.values = matchList;
                        results.count = matchList.size();
                    }
                }
                System.out.println("tamaño del filtrado = "+results.count);
                return results;
            }
        };
        return filter;
    }


}
