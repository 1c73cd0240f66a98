/*
 * Lists the payment lines of a collection, one row per CollectionDetail, showing the payment
 * method name, the formatted amount and a delete control. Rows are recycled through a view holder.
 * The adapter itself is the click listener for every delete control, and it reads the row position
 * from the control's tag. Confirming a delete updates static totals on CobranzaActivity, removes
 * the item from the shared list and redraws the rows.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.model.ClienteBase;
import app.model.CollectionDetail;

import java.util.List;

import mobile.com.py.mbusinessapp.R;
import com.orm.SugarRecord;

class CobranzaDetalleAdapter extends ArrayAdapter<CollectionDetail> implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * This is the same list object handed to the superclass, so removals made here also change
     * what the base adapter sees.
     */
    private List<CollectionDetail> items;
    private Context context;

    public CobranzaDetalleAdapter(Context context, List<CollectionDetail> items) {
        super(context, 0, items);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    private static class ViewHolder {
        public TextView formaPagoText;
        public TextView montoText;
        public TextView eliminarButton;
    }

    @Override
    public CollectionDetail getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;

        if(view==null){
            view = inflater.inflate(R.layout.list_item_cobranza_detalle,parent,false);
            vh = new ViewHolder();
            vh.formaPagoText = view.findViewById(R.id.formapagodetalle);
            vh.montoText = view.findViewById(R.id.montodetalle);
            vh.eliminarButton = view.findViewById(R.id.eliminar_cobranza);

            // The listener is attached only when a row is inflated; recycled rows keep it, and the
            // position tag set further down tells it which item to act on.
            vh.eliminarButton.setOnClickListener(this);
            view.setTag(vh);
        } else {
            vh = (ViewHolder)view.getTag();
        }

        String[] binArgs = {items.get(position).getPaymentMethodCode().toString()};
        // The display name comes from querying ClienteBase rows whose CODMEDIOPAGO equals the
        // item's payment method code; only the first match is shown.
        List<ClienteBase> nombre = SugarRecord.find(ClienteBase.class, "CODMEDIOPAGO = ?", binArgs);

        vh.formaPagoText.setText(nombre.get(0).getNombre());
        vh.montoText.setText(CobranzaActivity.moneyFormat.format(items.get(position).getAmount()));
        // The tag is set again on every bind because a recycled row may now show a different
        // position.
        vh.eliminarButton.setTag(position);

        return view;
    }

    @Override
    public void onClick(final View v) {
        final int position;

        position = (Integer)v.getTag();

        switch(v.getId()){
            case R.id.eliminar_cobranza:
                AlertDialog.Builder alertBox = new AlertDialog.Builder(v.getContext());
                alertBox.setMessage("Deseas eliminar forma de pago?");
                // Because the dialog is not cancelable, only Si or No closes it.
                alertBox.setCancelable(false);

                alertBox.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface arg0, final int arg1) {
                        int montoEliminado = items.get(position).getAmount();

                        CobranzaActivity.totalCobrado -= montoEliminado;
                        // The pending balance is floored at zero before the removed amount is
                        // added back: with saldoPendiente at -500 and a 2000 line removed, it
                        // becomes 0 and then 2000, while totalCobrado drops by 2000.
                        if(CobranzaActivity.saldoPendiente < 0) CobranzaActivity.saldoPendiente = 0;
                        CobranzaActivity.saldoPendiente += montoEliminado;

                        // This removes by object, which takes out the first element equal to the
                        // item at that position.
                        items.remove(items.get(position));
                        CobranzaActivity.saldoInput.setText(CobranzaActivity.moneyFormat.format(CobranzaActivity.saldoPendiente));

                        notifyDataSetChanged();
                    }
                });

                alertBox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        //Cancelar y no cambiar nada
                        arg0.cancel();
                    }
                });

                alertBox.show();
                break;
        }

    }
}
