/*
 * Shows pending-visit clients in a list with a text filter and a details button on each row.
 * getView, getCount and getItem all read items, and the Filter replaces items with matches taken
 * from originalItems. originalItems is captured from items on the first filtering pass. getView
 * looks up each client's stored order total through a new PedidoRepository and stores the row
 * position on the details button. onClick reads that position back, finds the order number of the
 * visit, and opens the details screen or shows a toast.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.data.PedidoRepository;
import app.model2.ModeloCliente;
import mobile.com.py.mbusinessapp.DetallesVisitas;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.VisitasPendientes;

public class PendingVisitAdapter  extends ArrayAdapter implements Filterable, View.OnClickListener {

    private static class ViewHolder {
        public TextView title;
        public TextView code;
        public TextView address;
        public TextView phone;
        public TextView cellPhone;
        public TextView saleType;
        public TextView subtotal;
        public TextView status;
        public TextView detailsButton;
    }

    /**
     * Current list the list view draws; publishResults swaps it for the filtered list, so every
     * position-based method reads whichever list was published last.
     */
    private List items;
    private LayoutInflater inflater;
    Context context;
    /**
     * Groups thousands and keeps up to three decimals, e.g. 1234567.5 formats as 1,234,567.5 in a
     * locale with comma grouping and a dot decimal separator.
     */
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    /**
     * Replaced on each getView call; onClick starts with the instance left here by the latest row
     * binding.
     */
    PedidoRepository visitDao;
    /**
     * Unfiltered list, filled on the first performFiltering call while still null; later filters
     * always search it, so a new search never narrows the previous result.
     */
    public  List originalItems;

    public PendingVisitAdapter(Context context, List items) {

        super(context, 0, items);

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

    }

    /**
     * Reads items, not the list handed to the superclass, so after filtering a position refers to
     * the filtered list.
     */
    public ModeloCliente getItem(int position) {
        return (ModeloCliente) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        VisitasPendientes v = new VisitasPendientes();
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                ArrayList<ModeloCliente> results = new ArrayList<ModeloCliente>();
                // performFiltering runs on the Filter's worker thread; the list is captured here
                // once, before any published result has replaced items.
                if (originalItems == null){
                    originalItems = PendingVisitAdapter.this.items;
                }
                //filtro por boton: coincidencia exacta del codigo de cliente
                if (VisitasPendientes.visitasPendientesFilterActive) {
                    // With the screen's filter flag on, the constraint must equal the client's ERP
                    // code ignoring case, e.g. "c01" matches "C01" but not "C010".
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final ModeloCliente g : (List<ModeloCliente>) originalItems) {
                                if (g.getCodclienteerp()!=null && g.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase()) ) {
                                    results.add(g);
                                }
                            }
                        }
                        // A null constraint leaves values null and count zero, which
                        // publishResults turns into the full original list.
                        oReturn.values = results;
                        oReturn.count = results.size();
                    }
                }
                else {
                    // Otherwise a client matches when its concatenated text contains the
                    // constraint ignoring case; an empty constraint matches every client whose
                    // text is not null.
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final ModeloCliente g : (List<ModeloCliente>) originalItems) {
                                if (g.getConcatcliente()!=null && g.getConcatcliente().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    results.add(g);
                                }
                            }
                        }
                        oReturn.values = results;
                        oReturn.count = results.size();

                    }
                }
                System.out.println("tamaño del filtrado = "+oReturn.count);
                return oReturn;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //mostramos la informacion obtenida del performFiltering en el Adapter
                items = results.values != null ? (ArrayList<ModeloCliente>) results.values : originalItems;
                // publishResults runs on the UI thread; null values restore originalItems, and the
                // notify call makes the list view redraw from the new items.
                PendingVisitAdapter.this.notifyDataSetChanged();

            }};
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh repository for each bound row; it is queried below for this client's stored
        // order.
        visitDao = new PedidoRepository(context);

        View view;
        PendingVisitAdapter.ViewHolder viewHolder;

        // Inflation and view lookups happen only for new rows; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {

            view = inflater.inflate(R.layout.list_item_informe_visita, parent, false);
            viewHolder = new PendingVisitAdapter.ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.aprobado_titulo);
            viewHolder.code = (TextView) view.findViewById(R.id.codigo);
            viewHolder.address= (TextView) view.findViewById(R.id.direccion);
            viewHolder.phone = (TextView) view.findViewById(R.id.telefono);
            viewHolder.cellPhone= (TextView) view.findViewById(R.id.celular);
            viewHolder.saleType = (TextView) view.findViewById(R.id.tipo_venta);
            viewHolder.subtotal = (TextView) view.findViewById(R.id.subtotal);
            viewHolder.status = (TextView) view.findViewById(R.id.estado);
            viewHolder.detailsButton = (TextView) view.findViewById(R.id.detalles);
            // The adapter handles every row's details button, and the listener is attached only
            // when the row is first created.
            viewHolder.detailsButton.setOnClickListener(this);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (PendingVisitAdapter.ViewHolder) view.getTag();
        }

        viewHolder.title.setText(((ModeloCliente) items.get(position)).getRazonsocial());
        viewHolder.code.setText(((ModeloCliente) items.get(position)).getCodclienteerp());
        viewHolder.address.setText(((ModeloCliente) items.get(position)).getDireccion());
        viewHolder.phone.setText(((ModeloCliente) items.get(position)).getTelefono());
        viewHolder.cellPhone.setText(((ModeloCliente) items.get(position)).getCelular());
        viewHolder.saleType.setText(((ModeloCliente) items.get(position)).getTipoventa());
        // A client with no stored order shows 0; otherwise the order's total goes through
        // numberFormat. When an order exists the lookup runs twice.
        if(visitDao.findByClienteErp(((ModeloCliente) items.get(position)).getCodclienteerp())== null){
            viewHolder.subtotal.setText(numberFormat.format(0));
        }else {
            viewHolder.subtotal.setText(numberFormat.format(visitDao.findByClienteErp(((ModeloCliente) items.get(position)).getCodclienteerp()).getTotalOrder()));
        }
        viewHolder.status.setText(((ModeloCliente) items.get(position)).getEstadoEnvio());
        // Rewritten on every bind because a recycled row still carries the position it showed
        // before.
        viewHolder.detailsButton.setTag(position);

        return view;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.detalles:
                // When the order found for the visit's id has a number, it is passed as the int
                // extra nropedido to the details screen; otherwise a short toast says there are no
                // details.
                if (visitDao.findByVisita(((ModeloCliente) items.get(position)).getMId()).getOrderNumber() !=null) {
                    visitDao = new PedidoRepository(context);
                    int nroPedido = visitDao.findByVisita(((ModeloCliente) items.get(position)).getMId()).getOrderNumber().intValue();
                    Intent intent = new Intent(context, DetallesVisitas.class);
                    intent.putExtra("nropedido", nroPedido);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context,"No tiene detalles", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
