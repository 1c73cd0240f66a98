/*
 * Displays the line items of a past order as a read-only list. The activity takes a serializable
 * list under the intent extra "listaDetalle", whose elements are cast to OrderDetail. It feeds
 * them to an inner ArrayAdapter that fills a view-holder row per item. Each row looks up the
 * unit's description by code through Sugar ORM, and formats prices and subtotals in Gs. and weight
 * in kg.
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

public class VisitasDetallesHistoricos extends AppCompatActivity {

    ListView listView;
    private DetalleAdapter adapter;
    /**
     * Stays empty, giving an empty list, when the intent carries no extras at all.
     */
    List detalles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visitas_detalles_historicos);
        listView = (ListView) findViewById(R.id.list);

        if(getIntent().getExtras()!=null) {
            // The cast is unchecked; a wrong element type only fails later, at the OrderDetail
            // casts.
            detalles =  (List) getIntent().getSerializableExtra("listaDetalle");
        }

        System.out.println("tamaño de la lista : ------------------------------- " + detalles.size());
        for(int i = 0 ; i < detalles.size(); i++){
            System.out.println("codigo : " + ((OrderDetail)detalles.get(i)).getCodProductoErp());
        }

        adapter = new DetalleAdapter(this, detalles);
        listView.setAdapter(adapter);

    }

    /**
     * Resource id 0 is passed because getView inflates its own layout and never uses the default
     * one.
     */
    public class DetalleAdapter extends ArrayAdapter {
        public List items;
        /**
         * Field initializers run after the super constructor, so getContext already returns the
         * context passed in.
         */
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Context context;
        UnitDao db;
        DecimalFormat df = new DecimalFormat("#,###.###");

        public DetalleAdapter(Context context, List items) {
            super(context, 0, items);
            this.items = items;
            this.context=context;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            db = new UnitDao(context);
            // Rows are recycled: new rows are inflated and get a holder stored as their tag, and
            // reused rows take the holder from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_detalle_visita, parent, false);

                holder = new ItemViewHolder();
                holder.codigo = (TextView) convertView.findViewById(R.id.codigo);
                holder.producto = (TextView) convertView.findViewById(R.id.producto);
                holder.unidad = (TextView) convertView.findViewById(R.id.unidad);
                holder.cantidad = (TextView) convertView.findViewById(R.id.id_cantidad);
                holder.precio = (TextView) convertView.findViewById(R.id.precio);
                holder.subtotal = (TextView) convertView.findViewById(R.id.subtotal);
                holder.descuento = (TextView) convertView.findViewById(R.id.descuento);
                holder.subtotalNeto = (TextView) convertView.findViewById(R.id.subtotalneto);
                holder.subtotalIva = (TextView) convertView.findViewById(R.id.subtotaliva);
                holder.subtotalPeso = (TextView) convertView.findViewById(R.id.subtotalpeso);


                convertView.setTag(holder);
            }
            else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Finds unit records whose codunidad equals this item's unit code; the first match
            // supplies the unit text. With no match, the unidad field is left as it was.
            List<MeasureRecord> u_medida = SugarRecord.find(MeasureRecord.class,"codunidad = ? ",new String[]{String.valueOf(((OrderDetail) items.get(position)).getCodUnidad())});

            holder.codigo.setText(((OrderDetail)items.get(position)).getCodProductoErp());
            holder.producto.setText(((OrderDetail)items.get(position)).getNombreProducto());
            if(u_medida.size() > 0){ holder.unidad.setText(u_medida.get(0).getDetail());}
            holder.cantidad.setText(((OrderDetail)items.get(position)).getCantidad().toString());
            // Money values use the adapter's grouping format with a " Gs." suffix, and weight uses
            // " kg.".
            holder.precio.setText(df.format(((OrderDetail)items.get(position)).getPrecio())+" Gs.");
            holder.descuento.setText(((OrderDetail)items.get(position)).getDescuento().toString());
            holder.subtotal.setText(df.format(((OrderDetail)items.get(position)).getSubtotal())+" Gs.");
            holder.subtotalNeto.setText(df.format(((OrderDetail)items.get(position)).getSubtotalNeto())+" Gs.");
            holder.subtotalIva.setText(df.format(((OrderDetail)items.get(position)).getSubtotalIva())+" Gs.");
            holder.subtotalPeso.setText(df.format(((OrderDetail)items.get(position)).getSubtotalPeso())+" kg.");



            return convertView;
        }

        /**
         * Caches the row's TextViews so reused rows skip the findViewById lookups.
         */
        private class ItemViewHolder {
            public TextView cantidad,producto,unidad,codigo,precio,descuento,subtotal,subtotalNeto,subtotalIva,subtotalPeso;
        }

    }
}
