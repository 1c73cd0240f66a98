/*
 * Lists DocEntryBase rows for a return screen and lets an add button turn a row into a saved
 * InvoiceDetail. getView shows product code, client code and currency for each row, and tags the
 * add button with its position so onClick can find the row again. onClick looks up the Factura for
 * the entry code held in RepartoDetalleDoc.codEntrada and saves a new detail under that invoice's
 * code. getFilter swaps the list read by getCount, getItem and getView. It keeps the list seen at
 * the first filtering in filteredItems so a null constraint can restore it.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.orm.SugarRecord;
import app.model.Factura;
import app.model.InvoiceDetail;
import app.model3.DocEntryBase;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleDoc;
import mobile.com.py.mbusinessapp.reparto.RepartoProductoFactura;

public class DevolucionAdapter extends ArrayAdapter<DocEntryBase> implements View.OnClickListener, Filterable {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Source for getCount, getItem and getView. publishResults replaces this reference, while the
     * ArrayAdapter superclass keeps the list given to the constructor.
     */
    private List<DocEntryBase> items;
    /**
     * Null until the first filtering, which sets it to whatever items pointed to then. Later
     * filters start from that list, not from the narrowed one.
     */
    private List<DocEntryBase> filteredItems;

    public DevolucionAdapter(Context context, List<DocEntryBase> items) {
        super(context, 0, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DocEntryBase getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever filtering removes or reorders rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DevolucionViewHolder viewHolder = null;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_reparto_devolucion, parent, false);
            viewHolder = new  DevolucionViewHolder();
            viewHolder.codeText = convertView.findViewById(R.id.codproductoerp);
            viewHolder.nameText = convertView.findViewById(R.id.nombre);

            viewHolder.descriptionText = convertView.findViewById(R.id.descripcion);
            viewHolder.addButton = convertView.findViewById(R.id.agregar);

            viewHolder.addButton.setOnClickListener(this);
            convertView.setTag(viewHolder);
        }
        else viewHolder = (DevolucionViewHolder) convertView.getTag();
        // Rebound on each call because recycled rows move between positions; onClick reads this
        // tag to pick the row.
        viewHolder.addButton.setTag(position);

        viewHolder.codeText.setText(items.get(position).getCodProducto());
        viewHolder.nameText.setText(items.get(position).getCodCliente());

        viewHolder.descriptionText.setText(items.get(position).getMoneda());



        return convertView;
    }

    @Override
    public void onClick(View v) {
        final int position = (int) v.getTag();

        switch (v.getId()) {
            case R.id.agregar:
                String [] codigo= {RepartoDetalleDoc.codEntrada.toString()};
                // Finds invoices by the current entry code. The first result supplies the invoice
                // code, so at least one matching Factura must exist, or get(0) throws
                // IndexOutOfBoundsException.
                List<Factura > facturas = SugarRecord.find(Factura.class,"codentrada = ?",codigo);

                // Each field is filled from the DocEntryBase getter named on the same line.
                // Because the object is new and has no id, save() stores it as a new record.
                InvoiceDetail detalle = new InvoiceDetail();

                detalle.setInvoiceCode(facturas.get(0).getCodFactura());
                detalle.setProductCode(items.get(position).getCodEntradaDet());
                detalle.setUnitCode(items.get(position).getCodUnidad());
                detalle.setQuantity(items.get(position).getCodEntrada());
                detalle.setCommission(items.get(position).getPrecio());
                detalle.setDiscount(items.get(position).getSubtotalNeto());
                detalle.setDiscountRef(items.get(position).getSubtotal());
                detalle.setPrice(items.get(position).getTotal());
                detalle.setSubtotal(items.get(position).getTotalIva());
                detalle.setProductErpCode(items.get(position).getCodProducto());
                detalle.setUnitErpCode(items.get(position).getDescripcion());
                detalle.setNetSubtotal(items.get(position).getDescuento());
                detalle.setWeightSubtotal(items.get(position).getDescuentoAdic());
                detalle.setTaxSubtotal(items.get(position).getTotalNeto());
                detalle.setBatch(items.get(position).getEstado());
                detalle.setBatchExpiry(items.get(position).getNroDoc());
                detalle.setTax(items.get(position).getCantidadConfirmada());
                detalle.save();
                break;
            default:
                break;
        }
    }

    @Override
    public Filter getFilter() {
        RepartoProductoFactura repartoRechazadoFragment = new RepartoProductoFactura();
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<DocEntryBase> FilteredArrayItems = new ArrayList<>();

                if (filteredItems == null) {
                    filteredItems = items;
                }

                // searchByCode is a static flag on RepartoProductoFactura, read anew at each
                // filtering to choose the branch.
                if (RepartoProductoFactura.searchByCode) {
                    if (constraint != null) {


                        if (filteredItems != null && filteredItems.size() > 0) {

                            for (final DocEntryBase item : filteredItems) {

                            }
                        }

                        results.values = FilteredArrayItems;
                        results.count = FilteredArrayItems.size();
                    }
                } else {
                    if (constraint != null) {

                        if (filteredItems != null && filteredItems.size() > 0) {

                            for (final DocEntryBase item : filteredItems) {

                            }
                        }

                        results.values = FilteredArrayItems;
                        results.count = FilteredArrayItems.size();
                    }
                }

                // With a null constraint the full source list is published.
                if (constraint == null) {
                    // Publishes a copy, so after publishResults the items reference points to a
                    // different object than filteredItems.
                    results.values = new ArrayList<>(filteredItems);
                    results.count = filteredItems.size();
                }
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. The cast needs results.values to
                // be an ArrayList, which both constraint branches and the null-constraint path
                // supply.
                items = (ArrayList<DocEntryBase>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    private static class DevolucionViewHolder {
        public TextView codeText;
        public TextView nameText;

        public TextView descriptionText;

        public TextView addButton;
    }
}
