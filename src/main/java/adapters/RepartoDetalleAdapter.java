/*
 * Lists the lines of one delivery document (EntryDetail), showing product name, code, unit,
 * quantity, price, discount and subtotal for each line. Every bind looks up the Product and
 * MeasureRecord by code through SugarRecord and falls back to the raw product code when no product
 * is found.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import app.model.MeasureRecord;
import app.model.Product;
import app.model.EntryDetail;

import app.util.RecordStatus;

import java.text.DecimalFormat;
import java.util.List;

import mobile.com.py.mbusinessapp.R;

import com.orm.SugarRecord;

public class RepartoDetalleAdapter extends ArrayAdapter implements Filterable {

    /**
     * Public and indexed directly by getItem, getCount and getView, so changes made from outside
     * show on the next bind.
     */
    public List<EntryDetail> items;
    /**
     * Overwritten on every bind; after binding it holds the quantity of the last row drawn.
     */
    public Double cantidad;
    /**
     * Groups thousands and keeps up to three decimals, using the default locale's symbols; for
     * example, 1234.5 prints as 1,234.5 under an English locale.
     */
    DecimalFormat formateador = new DecimalFormat("#,###.###");
    LayoutInflater inflater;
    Context context;

    public RepartoDetalleAdapter(Context context, List items) {
        super(context, 0, items);


        // getContext() returns the context passed to super, so this is the same context stored
        // below.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;


    }


    @Override
    public EntryDetail getItem(int position) {
        return (EntryDetail) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepartoDetalleViewHolder viewHolder;

        // The holder is made once per inflated row and reused through the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_reparto_detalle_info, parent, false);
            viewHolder = new RepartoDetalleViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.pedido_detalle_nombre);
            viewHolder.description = (TextView) convertView.findViewById(R.id.pedido_detalle_descripcion);
            viewHolder.subtotal = (TextView) convertView.findViewById(R.id.pedido_detalle_subtotal);
            convertView.setTag(viewHolder);


        } else viewHolder = (RepartoDetalleViewHolder) convertView.getTag();


        // busbo datos del producto relacionado a este codproducto y codunidad
        String[] vector1 = {items.get(position).getCodproducto().toString()};
        // Two database queries run on every bind, on the UI thread. A product that is not found
        // shows its code, and a unit that is not found shows blank.
        List<Product> productosRelacionados = SugarRecord.find(Product.class, " CODPRODUCTO = ?", vector1);

        String[] vector2 = {items.get(position).getCodunidad().toString()};
        List<MeasureRecord> unidadesMedidasRelacionados = SugarRecord.find(MeasureRecord.class, " CODUNIDAD = ?", vector2);


        // When no product matches, the raw product code is shown as the name.
        viewHolder.name.setText(productosRelacionados.size() > 0 ? productosRelacionados.get(0).getNombreproducto() : items.get(position).getCodproducto().toString());

        // APROBADO lines show the confirmed quantity; lines in any other state show the ordered
        // quantity.
        if (items.get(position).getEstado().equals(RecordStatus.APROBADO.name())) {
            cantidad = items.get(position).getCantidadconfirmada();
        } else {
            cantidad = items.get(position).getCantidad();
        }

        // The code line shows the product's ERP code when the product is found, and the internal
        // codproducto otherwise.
        viewHolder.description.setText(" Codigo : " + (productosRelacionados.size() > 0 ? productosRelacionados.get(0).getCodproductoerp() : items.get(position).getCodproducto()) + "\n"+
                                      " Unidad : " + (unidadesMedidasRelacionados.isEmpty() ? "" : unidadesMedidasRelacionados.get(0).getDetail()) + "\n"+
                                      " Cantidad : " + formateador.format(cantidad) + "\n"+
                                      " Precio : " + formateador.format(items.get(position).getPrecio()) + "\n"+
                                      " Descuento : "+ formateador.format(items.get(position).getDescuento()));
        viewHolder.subtotal.setText(formateador.format(items.get(position).getSubtotal()));

        return convertView;
    }


    private class RepartoDetalleViewHolder {

        public TextView name;
        public TextView description;
        public TextView subtotal;

    }


}
