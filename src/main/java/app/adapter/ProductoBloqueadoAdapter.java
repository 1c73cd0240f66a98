/*
 * Lists blocked products with their code, name, unit and validity dates, and filters them either
 * by exact ERP code or by text. The filter keeps the first list it sees in originalItems and
 * replaces items with each result, so getCount, getItem and getView always read the filtered list.
 * Each row looks up its product through ProductDao and its unit through a Sugar query on every
 * bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.data.ProductDao;
import app.data.UnitDao;
import app.model.MeasureRecord;
import app.model.Product;
import app.model2.ProductBlock;
import app.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.DetallesProductosBloqueados;
import mobile.com.py.mbusinessapp.R;
import com.orm.SugarRecord;

public class ProductoBloqueadoAdapter extends ArrayAdapter<ProductBlock> implements
        Filterable {
    DecimalFormat formatter = new DecimalFormat("#,###.###");
    Context context;
    LayoutInflater inflater;
    /**
     * Rows currently shown; each filter result replaces this reference.
     */
    public List<ProductBlock> items;

    /**
     * Unfiltered rows, taken from items the first time filtering runs and null until then.
     */
    public List<ProductBlock> originalItems;
    UnitDao cacheHelper;
    ProductDao productLookup;

    public ProductoBloqueadoAdapter(Context context, List<ProductBlock> items) {
        super(context, 0, items);
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return items.size();

    }

    @Override
    public ProductBlock getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

   
    /**
     * Builds a new Filter on each call; the search mode comes from the buscarPorCodigo flag, read
     * through pf each time filtering runs.
     */
    @Override
    public Filter getFilter() {
        DetallesProductosBloqueados pf = new DetallesProductosBloqueados();
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                @SuppressWarnings("unchecked")
                final ArrayList<ProductBlock> results = new ArrayList<ProductBlock>();
                // Captured only once, so later searches always run over the full first list rather
                // than the previous result.
                if (originalItems == null)
                    originalItems = items;
                // Exact match on the ERP code when searching by code, otherwise substring match
                if (pf.buscarPorCodigo) {
                    // A null constraint leaves values null, which publishResults treats as a reset
                    // to originalItems.
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final ProductBlock p : originalItems) {
                                // Example: p01 matches code P01 but not P010, since the whole
                                // string is compared and case is ignored.
                                if (p.getProductErpCode() != null && p.getProductErpCode().toLowerCase().equals(constraint.toString().toLowerCase())) {
                                    results.add(p);
                                }
                            }

                        }

                        oReturn.values = results;
                        oReturn.count = results.size();
                    }
                } else {
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final ProductBlock p : originalItems) {
                                // Example: ab matches concatenated text XABC, since both sides are
                                // lowercased before contains.
                                if (p.getConcatProduct() != null && p.getConcatProduct().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    results.add(p);
                            }
                           
                        }
                       
                        oReturn.values = results;

                        oReturn.count = results.size();
                       
                    }
                }
                System.out.println("tama\u00f1o del filtrado = " + oReturn.count);
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Null values restore the full list, while an empty result list shows no rows.
                items = results.values != null ? (ArrayList<ProductBlock>) results.values : originalItems;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    /**
     * New UnitDao and ProductDao instances are made on every bind, and the code and name shown
     * come from the Product record found by ERP code, not from the ProductBlock.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockedProductHolder holder = null;
        cacheHelper = new UnitDao(context);
        productLookup = new ProductDao(context);
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.list_item_productos_bloqueados, parent, false);
            holder = new BlockedProductHolder();
            holder.codeText = convertView.findViewById(R.id.codigo);
            holder.productText = convertView.findViewById(R.id.producto);
            holder.unitText = convertView.findViewById(R.id.unidad);
            holder.startDateText = convertView.findViewById(R.id.fechaInicio);
            holder.endDateText = convertView.findViewById(R.id.fechaFin);
            convertView.setTag(holder);

        } else {

            holder = (BlockedProductHolder) convertView.getTag();
        }

        Product product = productLookup.getProductByErpCode(items.get(position).getProductErpCode());
        List<MeasureRecord> unitList = SugarRecord
                .find(MeasureRecord.class,
                        "codunidad = ? ",
                        items.get(position).getUnit()
                                + "");
        holder.codeText.setText(product.getCodproductoerp());
        holder.productText.setText(product.getNombreproducto());
        // An unknown unit code leaves the unit text blank.
        holder.unitText.setText(unitList.isEmpty() ? "" : unitList.get(0).getDetail());
        holder.startDateText.setText(DateUtil.formatDate(items.get(position).getStartDate()));
        holder.endDateText.setText(DateUtil.formatDate(items.get(position).getEndDate()));

        return convertView;

    }

    /**
     * Caches a row's text views and is stored as the row view's tag.
     */
    private class BlockedProductHolder {
        public TextView codeText;
        public TextView productText;
        public TextView unitText;
        public TextView startDateText;
        public TextView endDateText;

    }

}
