/*
 * Shows the invoices of one collection as rows with the invoice number, delivery and due dates,
 * total and a selection checkbox. Ticking or unticking a box stores the choice through EntradaDao
 * and updates the row's model. It then recomputes the sum of all selected invoices and writes it
 * both to the detail screen's total label and to its static total field. Views are recycled
 * through FacturaHolder, and each checkbox carries its row position as a tag for the shared
 * onClick.
 */
package app.ui.cobranza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.pdf.InvoiceModel;
import app.util.DateUtil;

import java.text.ParseException;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaDetalleActivity;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;

public class FacturaCobranzaAdapter extends ArrayAdapter<InvoiceModel> implements View.OnClickListener {
    /**
     * Same list the superclass holds; replaceItems clears and refills it in place, so the two stay
     * in step.
     */
    private List<InvoiceModel> items;

    private Context context;
    private LayoutInflater inflater;
    private EntradaDao cobranzaDao;
    private DetalleEntradaDao syncQueue;

    public FacturaCobranzaAdapter(Context mContext, List<InvoiceModel> items) {
        super(mContext, 0, items);
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = mContext;
        this.cobranzaDao = new EntradaDao(mContext);
        this.syncQueue = new DetalleEntradaDao(mContext);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public InvoiceModel getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacturaHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_factura_cobranza, parent, false);
            holder = new FacturaHolder();
            holder.nroFactura = (TextView) convertView.findViewById(R.id.nrofactura);
            holder.monto = (TextView) convertView.findViewById(R.id.montofactura);
            holder.fechaEntrega = (TextView) convertView.findViewById(R.id.fechaentrega);
            holder.fechaVencimiento = (TextView) convertView.findViewById(R.id.fechavencimiento);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_factura);
            holder.checkBox.setOnClickListener(this);
            convertView.setTag(holder);
        } else
            holder = (FacturaHolder) convertView.getTag();

        // Reset on every bind so a recycled checkbox reports the row it now shows.
        holder.checkBox.setTag(position);
        holder.nroFactura.setText(this.items.get(position).getInvoiceNumber());
        // Both dates are reformatted from stored text. If either fails to parse, the rest of the
        // block is skipped and the date views keep whatever text they had.
        try {
            holder.fechaEntrega.setText(DateUtil.formatDate(DateUtil.parseDate(this.items.get(position).getDeliveryDate())));
            holder.fechaVencimiento.setText(DateUtil.formatDate(DateUtil.parseDate(this.items.get(position).getDueDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The checked state comes from the model, not the view, so a recycled row does not carry a
        // stale tick.
        if (this.items.get(position).isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.monto.setText(" Total : " + ListadoCobranzaActivity.numberFormat.format(this.items.get(position).getTotalAmount()));

        return convertView;
    }

    public void replaceItems(List<InvoiceModel> data) {
        this.items.clear();
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    private static class FacturaHolder {
        public TextView nroFactura;
        public TextView monto;
        public TextView fechaEntrega;
        public TextView fechaVencimiento;
        public CheckBox checkBox;
    }

    @Override
    public void onClick(View v) {
        Integer totalACobrar = 0;

        final int position = (Integer) v.getTag();
        switch (v.getId()) {

            case R.id.check_factura:

                CheckBox checkBoxFactura = (CheckBox) v;
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state.
                if (checkBoxFactura.isChecked()) {

                    // The selection is stored against the row's entry code before the in-memory
                    // model is updated.
                    this.cobranzaDao.updateSeleccionar((true), this.items.get(position).getEntryCode().toString());
                    InvoiceModel invoiceModel = this.items.get(position);
                    invoiceModel.setSelected(true);
                    this.items.set(position, invoiceModel);
                    // Sums getTotalAmount over every selected row, starting from 0. For example,
                    // selected totals of 1500 and 2500 give 4000, stored on the detail screen as
                    // 4000.0. With nothing selected the total is 0.
                    totalACobrar = this.items.stream().filter(item -> item.isSelected()).map(item -> item.getTotalAmount()).reduce(0, Integer::sum);
                    CobranzaDetalleActivity.totalACobrarView.setText(ListadoCobranzaActivity.numberFormat.format(totalACobrar));
                    CobranzaDetalleActivity.totalACobrar = totalACobrar.doubleValue();
                    notifyDataSetChanged();


                } else {

                    this.cobranzaDao.updateSeleccionar((false), this.items.get(position).getEntryCode().toString());
                    InvoiceModel invoiceModel = this.items.get(position);
                    invoiceModel.setSelected(false);
                    this.items.set(position, invoiceModel);
                    // Recomputed over all rows the same way, so unticking a row drops its amount
                    // from the shown total.
                    totalACobrar = this.items.stream().filter(item -> item.isSelected()).map(item -> item.getTotalAmount()).reduce(0, Integer::sum);
                    CobranzaDetalleActivity.totalACobrarView.setText(ListadoCobranzaActivity.numberFormat.format(totalACobrar));
                    CobranzaDetalleActivity.totalACobrar = totalACobrar.doubleValue();
                    notifyDataSetChanged();
                }

                break;
        }
    }
}
