/*
 * Shows VisitModel visits in list_item_informe_visita rows with client data, sale type and
 * formatted totals, and always sets the status to "Pendiente". The filter reads the static
 * VisitaInformePendiente.searchByCode flag. It matches the ERP client code exactly, ignoring case,
 * or looks for the text anywhere in the business name. The first filter run saves the current list
 * in filteredItems, and every later run searches that saved copy. publishResults swaps items for
 * the result, so getCount, getItem and getView show only the matches.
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

import app.model2.VisitModel;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.VisitaInformePendiente;

public class VisitaInformeAdapter extends ArrayAdapter implements Filterable {

    private LayoutInflater inflater;
    /**
     * Holds the list currently shown. setItems replaces it after filtering, while the list given
     * to super stays as it was.
     */
    private List items;
    Context context;
    /**
     * Groups thousands and keeps up to three decimals using the default locale's symbols. For
     * example, 1234567.5 becomes 1,234,567.5 under an English locale.
     */
    DecimalFormat formatter = new DecimalFormat("#,###.###");

    private static class InformeViewHolder {
        public TextView aprobadoTitulo;
        public TextView celular;
        public TextView codigo;
        public TextView direccion;

        public TextView telefono;


        public TextView tipoVenta;
        public TextView subtotal;
        public TextView subtotalNeto;
        public TextView subtotalIva;
        public TextView subtotalPeso;
        public TextView estado;
        public TextView detalles;

    }

    public VisitaInformeAdapter(Context context, List items) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context=context;
    }

    // original, unfiltered list
    public List filteredItems;
    /**
     * filteredItems, declared above, is null until the first filter run. From then on it keeps
     * whatever list items held at that moment.
     */
    private List getItems() {
        return items;
    }

    /**
     * Only publishResults calls this. Counting and binding then read the new list.
     */
    private void setItems(List items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        // Reads the current items list, so the count follows the latest filter result.
        return items.size();
    }

    @Override
    public VisitModel getItem(int position) {

        return (VisitModel) items.get(position);

    }

    @Override
    public long getItemId(int position) {

        // The position is used as the id, so after filtering the same id can point to a different
        // visit.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InformeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_informe_visita, parent, false);
            holder = new InformeViewHolder();
            holder.aprobadoTitulo = (TextView) convertView.findViewById(R.id.aprobado_titulo);
            holder.codigo = (TextView) convertView.findViewById(R.id.codigo);
            holder.direccion = (TextView) convertView.findViewById(R.id.direccion);
            holder.telefono = (TextView) convertView.findViewById(R.id.telefono);
            holder.celular = (TextView) convertView.findViewById(R.id.celular);
            holder.tipoVenta = (TextView) convertView.findViewById(R.id.tipo_venta);
            holder.subtotal = (TextView) convertView.findViewById(R.id.subtotal);
            holder.subtotalNeto = (TextView) convertView.findViewById(R.id.subtotalneto);
            holder.subtotalIva = (TextView) convertView.findViewById(R.id.subtotaliva);
            holder.subtotalPeso = (TextView) convertView.findViewById(R.id.subtotalpeso);
            holder.estado = (TextView) convertView.findViewById(R.id.estado);
            holder.detalles = (TextView) convertView.findViewById(R.id.detalles);
            // The tag lets the else branch below reuse this holder when the row is recycled.
            convertView.setTag(holder);
        } else {
            // recycle the already inflated view
            holder = (InformeViewHolder) convertView.getTag();
        }
//razon social
        holder.aprobadoTitulo.setText(((VisitModel) items.get(position)).getRazonSocial());
    //codigo
        holder.codigo.setText(((VisitModel) items.get(position)).getCodClienteErp());
        //direccion
        holder.direccion.setText(((VisitModel) items.get(position)).getDireccion());
       //telefono

        holder.telefono.setText(((VisitModel) items.get(position)).getTelefono());
        //celular

        holder.celular.setText(((VisitModel) items.get(position)).getCelular());
        //tipo de venta
        holder.tipoVenta.setText(((VisitModel) items.get(position)).getTipoVenta());
        //subtotal
        holder.subtotal.setText(formatter.format(((VisitModel) items.get(position)).getSubtotal())+" Gs.");
        //subtotal neto
        holder.subtotalNeto.setText(formatter.format(((VisitModel) items.get(position)).getSubtotalNeto())+" Gs.");
        //subtotal iva
        holder.subtotalIva.setText(formatter.format(((VisitModel) items.get(position)).getSubtotalIva())+" Gs.");
        //peso
        holder.subtotalPeso.setText(formatter.format(((VisitModel) items.get(position)).getSubtotalPeso())+" kg.");
        //estado
        holder.estado.setText("Pendiente");

        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
        holder.detalles.setVisibility(View.INVISIBLE);


        return convertView;

    }


    @Override
    public Filter getFilter() {
        VisitaInformePendiente vip = new VisitaInformePendiente();
        // Android runs performFiltering on a worker thread and publishResults on the UI thread.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<VisitModel> FilteredArrList = new ArrayList<VisitModel>();

                // Set only once and never reset, so every later search, including a cleared one,
                // works from this first list.
                if (filteredItems == null) {
                    VisitaInformeAdapter.this.filteredItems = getItems(); // keeps the original data
                }
                //en caso del codigo de cliente
                if (VisitaInformePendiente.searchByCode){
                    // With a null constraint, results.values stays null and count stays 0.
                    // publishResults then shows filteredItems again.
                    if (constraint != null) { // only filter when there is a string to search
                        if (!(filteredItems == null) && filteredItems.size() > 0) {
                            for (VisitModel visit : (List<VisitModel>) filteredItems) {
                                // This is an exact match that ignores case: code "C01" matches
                                // "c01" but not "c0". An empty constraint matches only codes that
                                // are themselves empty, and null codes are skipped.
                                if (visit.getCodClienteErp()!=null && visit.getCodClienteErp().toLowerCase().equals(constraint.toString().toLowerCase()))

                                    FilteredArrList.add(visit);
                            }
                        }
                        // When nothing matches, an empty list is published rather than null, so
                        // the list shows no rows instead of the full set.
                        results.values = FilteredArrList;
                        results.count = FilteredArrList.size();
                    }
                    //en caso de la razon social
                } else {
                    if (constraint != null)
                    { // only filter when there is a string to search
                        if (!(filteredItems == null) && filteredItems.size() > 0) {
                            for (VisitModel visit : (List<VisitModel>) filteredItems) {
                                // This is a substring match that ignores case: "sur" matches
                                // "Comercial Sur". An empty constraint matches every visit whose
                                // business name is not null.
                                if (visit.getRazonSocial()!=null && visit.getRazonSocial().toLowerCase().contains(constraint.toString().toLowerCase()))

                                    FilteredArrList.add(visit);
                            }
                        }
                        results.values = FilteredArrList;
                        results.count = FilteredArrList.size();
                    }
                }

                // Prints to standard output; the count is 0 whenever the constraint was null.
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering only ever stores an ArrayList of
                // VisitModel in values.
                setItems(results.values != null ? (ArrayList<VisitModel>) results.values : filteredItems); // has the filtered values, or the original list when none
                notifyDataSetChanged();  // notifies the data with new filtered values

            }
        };
        return filter;
    }
}
