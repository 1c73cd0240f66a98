/*
 * Shows the detail lines of a DocentradaDetalle list passed in the launching intent. onCreate
 * reads the listaDetalleHist extra, prints its size and product codes to standard output, and
 * binds the list to an inner ArrayAdapter. Unlike the order-detail screens, the adapter runs no
 * database query: the unit column shows the value stored on each detail. Each row caches its views
 * in a holder, and money and weight values go through one shared DecimalFormat.
 */
package mobile.com.py.mbusinessapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.data.UnitDao;

import app.model2.DocentradaDetalle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DocentradaDetallesHistoricos extends androidx.appcompat.app.AppCompatActivity {

    private DocentradaDetallesHistoricosAdapter adapter;
    private ListView listView;
    /**
     * Starts as an empty list, so the size print and loop have a list to read when the intent has
     * no extras.
     */
    private List<DocentradaDetalle> detalles = new ArrayList<DocentradaDetalle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docentrada_detalles_historicos);
        listView = (ListView) findViewById(R.id.list);
        if (getIntent().getExtras() != null) {
            // Unchecked cast of the Serializable extra back to a list of DocentradaDetalle.
            detalles = (List<DocentradaDetalle>) getIntent().getSerializableExtra("listaDetalleHist");
        }

        System.out.println("tama\u00f1o de la lista : ------------------------------- " + detalles.size());
        for (int i = 0; i < detalles.size(); i++) {
            System.out.println("codigo : " + ((DocentradaDetalle) detalles.get(i)).getCodProductoErp());
        }

        adapter = new DocentradaDetallesHistoricosAdapter(this, detalles);
        listView.setAdapter(adapter);
    }


    public class DocentradaDetallesHistoricosAdapter extends ArrayAdapter {

        Context context;
        public List items;
        /**
         * Thousands grouping with up to three decimals in the default locale; e.g., 98765.4321
         * rounds to 98,765.432 under a US locale.
         */
        DecimalFormat formatter = new DecimalFormat("#,###.###");

        UnitDao helper;

        /**
         * Field initializers run after the super(...) call, so getContext() returns the context
         * given to the constructor.
         */
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public DocentradaDetallesHistoricosAdapter(Context context, List items) {
            // Resource id 0 is passed because getView inflates list_item_hist_docentradadet
            // itself; the base class only keeps the list.
            super(context, 0, items);
            this.items = items;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            helper = new UnitDao(context);
            DocentradaDetallesHistoricosViewHolder viewHolder;
            // A new row is inflated and its nine views are looked up once and stored in the tag;
            // recycled rows read the holder back instead.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_hist_docentradadet, parent, false);
                viewHolder = new DocentradaDetallesHistoricosViewHolder();
                viewHolder.codigoText = (TextView) convertView.findViewById(R.id.codigo);
                viewHolder.productoText = (TextView) convertView.findViewById(R.id.producto);
                viewHolder.unidadText = (TextView) convertView.findViewById(R.id.unidad);
                viewHolder.cantidadText = (TextView) convertView.findViewById(R.id.id_cantidad);
                viewHolder.precioText = (TextView) convertView.findViewById(R.id.precio);
                viewHolder.subtotalText = (TextView) convertView.findViewById(R.id.subtotal);
                viewHolder.subtotalNetoText  = (TextView) convertView.findViewById(R.id.subtotalneto);
                viewHolder.subtotalIvaText   = (TextView) convertView.findViewById(R.id.subtotaliva);
                viewHolder.subtotalPesoText  = (TextView) convertView.findViewById(R.id.subtotalpeso);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DocentradaDetallesHistoricosViewHolder) convertView.getTag();
            }
            viewHolder.codigoText.setText(((DocentradaDetalle) items.get(position)).getCodProductoErp());
            viewHolder.productoText.setText(((DocentradaDetalle) items.get(position)).getNombreProducto());
            // The unit column shows the value stored on the detail, with no lookup of a
            // description.
            viewHolder.unidadText.setText(((DocentradaDetalle) items.get(position)).getCodUnidad());
            // Quantity is shown through toString without the formatter.
            viewHolder.cantidadText.setText(((DocentradaDetalle) items.get(position)).getCantidad().toString());
            viewHolder.precioText.setText(formatter.format(((DocentradaDetalle) items.get(position)).getPrecio()) + " Gs.");
            viewHolder.subtotalText.setText(formatter.format(((DocentradaDetalle) items.get(position)).getSubtotal()) + " Gs.");
            // Net and tax amounts get the Gs. suffix and weight gets kg.; e.g., a weight of 1500
            // prints as 1,500 kg. under a US locale.
            viewHolder.subtotalNetoText.setText(formatter.format(((DocentradaDetalle) items.get(position)).getSubtotalNeto())+" Gs.");
            viewHolder.subtotalIvaText.setText(formatter.format(((DocentradaDetalle) items.get(position)).getSubtotalIva())+" Gs.");
            viewHolder.subtotalPesoText.setText(formatter.format(((DocentradaDetalle) items.get(position)).getSubtotalPeso())+" kg.");

            return convertView;
        }

        /**
         * Caches the row's text views; this holder has no discount field, matching the views bound
         * above.
         */
        private class DocentradaDetallesHistoricosViewHolder {
            public TextView codigoText;
            public TextView productoText;
            public TextView unidadText;
            public TextView cantidadText;
            public TextView precioText;
            public TextView subtotalText;
            public TextView subtotalNetoText;
            public TextView subtotalIvaText;
            public TextView subtotalPesoText;
        }
    }
}
