/*
 * Lists order details that arrive already built inside the launching intent, so no order query is
 * run, and shows each with its unit description plus money and weight totals. onCreate
 * deserializes the list from the listaDetalle extra and prints its size and every product code to
 * standard output. It then binds the list to an inner ArrayAdapter. The adapter reuses row views
 * through a view holder and looks up each row's unit description with Sugar ORM. It formats price,
 * subtotal, net, tax and weight with one shared DecimalFormat.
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

import androidx.appcompat.app.AppCompatActivity;

import app.data.UnitDao;

import app.model.MeasureRecord;
import app.model.OrderDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.orm.SugarRecord;

public class DetallesVisitasEnviadas extends AppCompatActivity{

    private DetallesVisitasEnviadasAdapter adapter;
    ListView listView;
    /**
     * Starts as an empty list, so the size print and loop below have a list to read when the
     * intent has no extras.
     */
    List<OrderDetail> detalles = new ArrayList<OrderDetail>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalles_visitas_enviadas);
        listView = (ListView) findViewById(R.id.list);
        if (getIntent().getExtras() != null) {
            // The extra was stored as a Serializable, so it is cast back to a list; the cast is
            // unchecked.
            detalles = (List<OrderDetail>)getIntent().getSerializableExtra("listaDetalle");
        }

        System.out.println("tama\u00f1o de la lista : ------------------------------- "+detalles.size());
        for (int i=0;i<detalles.size();i++)
        {
            System.out.println("codigo : "+((OrderDetail)detalles.get(i)).getCodProductoErp());
        }

        adapter = new DetallesVisitasEnviadasAdapter(this,detalles);
        listView.setAdapter(adapter);
    }

    public class DetallesVisitasEnviadasAdapter extends ArrayAdapter {

        Context context;
        public List items;
        /**
         * Thousands grouping and up to three decimals in the default locale; e.g., 12000.125
         * prints as 12,000.125 under a US locale.
         */
        DecimalFormat formatter = new DecimalFormat("#,###.###");

        UnitDao helper;

        /**
         * Runs after the super(...) call in the constructor, so getContext() already returns the
         * passed context.
         */
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public DetallesVisitasEnviadasAdapter(Context context, List items) {
            // Resource id 0 is passed because getView inflates the row layout itself.
            super(context, 0, items);
            this.items = items;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            helper = new UnitDao(context);
            DetallesVisitasEnviadasViewHolder viewHolder;
            if(convertView == null){
                // Inflates the same list_item_detalle_visita layout that DetallesVisitas uses, but
                // this holder also binds the subtotalneto, subtotaliva and subtotalpeso views.
                convertView = inflater.inflate(R.layout.list_item_detalle_visita, parent, false);
                viewHolder = new DetallesVisitasEnviadasViewHolder();
                viewHolder.codigoText = (TextView) convertView.findViewById(R.id.codigo);
                viewHolder.productoText = (TextView) convertView.findViewById(R.id.producto);
                viewHolder.unidadText = (TextView) convertView.findViewById(R.id.unidad);
                viewHolder.cantidadText = (TextView) convertView.findViewById(R.id.id_cantidad);
                viewHolder.precioText = (TextView) convertView.findViewById(R.id.precio);
                viewHolder.subtotalText = (TextView) convertView.findViewById(R.id.subtotal);
                viewHolder.descuentoText = (TextView) convertView.findViewById(R.id.descuento);
                viewHolder.subtotalNetoText  = (TextView) convertView.findViewById(R.id.subtotalneto);
                viewHolder.subtotalIvaText   = (TextView) convertView.findViewById(R.id.subtotaliva);
                viewHolder.subtotalPesoText  = (TextView) convertView.findViewById(R.id.subtotalpeso);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (DetallesVisitasEnviadasViewHolder) convertView.getTag();
            }
            // The unit code is turned into a string because Sugar binds where-clause arguments as
            // strings; e.g., unit code 3 becomes "3".
            String id_unidad = String.valueOf(((OrderDetail)items.get(position)).getCodUnidad());

            List<MeasureRecord> unidad = SugarRecord.find(MeasureRecord.class, "codunidad = ? ", new String[]{id_unidad});
            viewHolder.codigoText.setText(((OrderDetail)items.get(position)).getCodProductoErp());
            viewHolder.productoText.setText(((OrderDetail)items.get(position)).getNombreProducto());
            // Only the first matching record is read; when the query returns nothing, this view is
            // not written for this row.
            if(unidad.size()>0){
                viewHolder.unidadText.setText(unidad.get(0).getDescripcion());
            }
            viewHolder.cantidadText.setText(((OrderDetail) items.get(position)).getCantidad().toString());
            viewHolder.precioText.setText(formatter.format(((OrderDetail) items.get(position)).getPrecio())+" Gs.");
            viewHolder.descuentoText.setText(((OrderDetail)items.get(position)).getDescuento().toString());
            viewHolder.subtotalText.setText(formatter.format(((OrderDetail) items.get(position)).getSubtotal())+" Gs.");
            // Net, tax and weight totals share the same formatter; weight gets a kg. suffix
            // instead of Gs., e.g., 12.5 prints as 12.5 kg.
            viewHolder.subtotalNetoText.setText(formatter.format(((OrderDetail) items.get(position)).getSubtotalNeto())+" Gs.");
            viewHolder.subtotalIvaText.setText(formatter.format(((OrderDetail) items.get(position)).getSubtotalIva())+" Gs.");
            viewHolder.subtotalPesoText.setText(formatter.format(((OrderDetail) items.get(position)).getSubtotalPeso())+" kg.");



            return convertView;
        }

        /**
         * Holds the ten row text views so a recycled row skips findViewById.
         */
        private class DetallesVisitasEnviadasViewHolder {
            public TextView codigoText;
            public TextView productoText;
            public TextView unidadText;
            public TextView cantidadText;
            public TextView precioText;
            public TextView descuentoText;
            public TextView subtotalText;
            public TextView subtotalNetoText;
            public TextView subtotalIvaText;
            public TextView subtotalPesoText;
        }
    }

}
