/*
 * Shows the lines of one order: onCreate reads an order number from the launching intent, loads
 * the matching OrderDetail rows with Sugar ORM, and binds them to an inner ArrayAdapter. For each
 * visible row, the adapter runs a second query to turn the detail's unit code into a unit
 * description. It then fills a recycled row view, passing price and subtotal through one shared
 * DecimalFormat with a Gs. suffix.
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
import java.util.List;

import com.orm.SugarRecord;

public class DetallesVisitas extends AppCompatActivity{

    private DetallesVisitasAdapter adapter;
    ListView listView;

    /**
     * Stays 0 when the intent carries no extras, so the query then looks for details whose
     * nropedido is 0.
     */
    int nroPedido;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalles_visitas);
        Bundle extras = getIntent().getExtras();
        if(extras!=null)
        {
            nroPedido = extras.getInt("nropedido");
        }
        // The number is bound to the placeholder as a string; e.g., order 57 runs nropedido = ?
        // with the argument "57".
        List<OrderDetail> o = SugarRecord.find(OrderDetail.class,"nropedido = ?",new String[]{String.valueOf(nroPedido)});
        listView = (ListView) findViewById(R.id.list);
        adapter = new DetallesVisitasAdapter(this,o);
        listView.setAdapter(adapter);
    }

    public class DetallesVisitasAdapter extends ArrayAdapter {

        Context context;
        public List items;
        /**
         * Groups the integer part by thousands and keeps at most three decimals, using the default
         * locale's separators; e.g., 1234567.5 prints as 1,234,567.5 and 2500 as 2,500 under a US
         * locale.
         */
        DecimalFormat formatter = new DecimalFormat("#,###.###");

        UnitDao helper;

        /**
         * Field initializers run after the super(...) call in the constructor, so getContext()
         * already returns the context passed in.
         */
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public DetallesVisitasAdapter(Context context, List items) {
            // Resource id 0 is passed because getView inflates its own layout; the base class
            // keeps the list for getCount and getItem.
            super(context, 0, items);
            this.items = items;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            helper = new UnitDao(context);
            DetallesVisitasViewHolder viewHolder;
            // A new row is inflated and its views are looked up once, then cached in the tag; a
            // recycled row skips the lookups and reuses its holder.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.list_item_detalle_visita, parent, false);
                viewHolder = new DetallesVisitasViewHolder();
                viewHolder.codigoText = (TextView) convertView.findViewById(R.id.codigo);
                viewHolder.productoText = (TextView) convertView.findViewById(R.id.producto);
                viewHolder.unidadText = (TextView) convertView.findViewById(R.id.unidad);
                viewHolder.cantidadText = (TextView) convertView.findViewById(R.id.id_cantidad);
                viewHolder.precioText = (TextView) convertView.findViewById(R.id.precio);
                viewHolder.subtotalText = (TextView) convertView.findViewById(R.id.subtotal);
                viewHolder.descuentoText = (TextView) convertView.findViewById(R.id.descuento);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (DetallesVisitasViewHolder) convertView.getTag();
            }

            // One database query runs per bound row, matching the unit code of the detail at this
            // position.
            List<MeasureRecord>  unidad = SugarRecord.find(MeasureRecord.class,"codunidad = ? ", new String[]{String.valueOf(((OrderDetail)items.get(position)).getCodUnidad())});
            viewHolder.codigoText.setText(((OrderDetail)items.get(position)).getCodProductoErp());
            viewHolder.productoText.setText(((OrderDetail)items.get(position)).getNombreProducto());
            // When no unit record matches, the unit is shown blank.
            viewHolder.unidadText.setText(unidad.isEmpty() ? "" : unidad.get(0).getDescripcion());
            // Quantity and discount are shown through toString without the formatter, unlike price
            // and subtotal.
            viewHolder.cantidadText.setText(((OrderDetail) items.get(position)).getCantidad().toString());
            viewHolder.precioText.setText(formatter.format(((OrderDetail) items.get(position)).getPrecio())+" Gs.");
            viewHolder.descuentoText.setText(((OrderDetail)items.get(position)).getDescuento().toString());
            viewHolder.subtotalText.setText(formatter.format(((OrderDetail) items.get(position)).getSubtotal())+" Gs.");

            return convertView;
        }

        /**
         * Caches the row's text views so findViewById runs only when a row is first inflated.
         */
        private class DetallesVisitasViewHolder {
            public TextView codigoText;
            public TextView productoText;
            public TextView unidadText;
            public TextView cantidadText;
            public TextView precioText;
            public TextView descuentoText;
            public TextView subtotalText;
        }
    }

}
