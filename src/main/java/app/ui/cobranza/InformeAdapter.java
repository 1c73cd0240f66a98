/*
 * Lists payment records with the client, document, payment method and amount, and filters them by
 * payment method. The first filter pass snapshots the full list into filteredItems. Each later
 * pass searches that snapshot and swaps items for the result, which getCount, getItem and getView
 * read. A null query restores every row from the snapshot.
 */
package app.ui.cobranza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.pdf.PaymentMethodModel;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.informes.InfoCobranzaMedioPagoActivity;

public class InformeAdapter extends ArrayAdapter<PaymentMethodModel> {
    private List<PaymentMethodModel> items;
    private Context context;
    /**
     * Field initializers run after the superclass constructor, so getContext already returns the
     * context passed in.
     */
    private LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    /**
     * Null until the first filter pass, then the full unfiltered list.
     */
    public List<PaymentMethodModel> filteredItems;

    public InformeAdapter(Context mContext, List<PaymentMethodModel> itemList) {
        super(mContext, 0, itemList);
        this.items = itemList;
        this.context = mContext;

    }

    @Override
    public PaymentMethodModel getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when a filter narrows the list.
        return position;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        InfoCobranzaMedioPagoActivity shaux = new InfoCobranzaMedioPagoActivity();

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                ArrayList<PaymentMethodModel> FilteredArrayNames = new ArrayList<>();

                // Taken once so successive queries search all rows, not the previous result.
                if (InformeAdapter.this.filteredItems == null) {
                    InformeAdapter.this.filteredItems = InformeAdapter.this.items;
                }

                if (charSequence != null) {
                    if (InformeAdapter.this.filteredItems != null && InformeAdapter.this.filteredItems.size() > 0) {
                        for (PaymentMethodModel g : InformeAdapter.this.filteredItems) {
                            // This is an exact match ignoring case: the query efectivo keeps rows
                            // whose payment form is EFECTIVO but not one whose form only contains
                            // that word.
                            if (g.getPaymentForm() != null && g.getPaymentForm().toLowerCase().equals(charSequence.toString().toLowerCase())) {
                                FilteredArrayNames.add(g);
                            }
                        }
                    }
                    results.values = FilteredArrayNames;
                    results.count = FilteredArrayNames.size();
                } else {
                    // A null query copies the whole snapshot into a new list, bringing back every
                    // row.
                    FilteredArrayNames.addAll(InformeAdapter.this.filteredItems);
                    results.values = FilteredArrayNames;
                    results.count = FilteredArrayNames.size();
                }
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {

                // items now points to the filter's new list, while the snapshot stays as it was
                // for the next query.
                InformeAdapter.this.items = (ArrayList<PaymentMethodModel>) results.values;
                InformeAdapter.this.notifyDataSetChanged();
            }

        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedioPagoHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_cobranza_medio_pago, parent, false);
            holder = new MedioPagoHolder();
            holder.codigoClienteErp = (TextView) convertView.findViewById(R.id.codclienteerp);
            holder.razonSocial = (TextView) convertView.findViewById(R.id.razonsocial);
            holder.nroDocErp = (TextView) convertView.findViewById(R.id.nrodocerp);
            holder.medioPago = (TextView) convertView.findViewById(R.id.mediopago);
            holder.monto = (TextView) convertView.findViewById(R.id.monto);
            convertView.setTag(holder);
        } else
            holder = (MedioPagoHolder) convertView.getTag();

        // Every text field is set on each bind so a recycled row shows only the current item.
        holder.codigoClienteErp.setText(this.items.get(position).getErpClientCode());
        holder.razonSocial.setText(this.items.get(position).getClientName());
        holder.nroDocErp.setText(this.items.get(position).getErpDocNumber());
        holder.medioPago.setText(this.items.get(position).getPaymentForm());
        holder.monto.setText(this.items.get(position).getAmount());

        return convertView;
    }


    private class MedioPagoHolder {
        public TextView codigoClienteErp;
        public TextView razonSocial;
        public TextView nroDocErp;
        public TextView medioPago;
        public TextView monto;
    }
}
