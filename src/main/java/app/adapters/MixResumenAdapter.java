/*
 * Feeds MixResumenModel summaries to a list and narrows them through a Filter. The items list is
 * what getItem, getCount and getView read. The first filter run stores that list's reference in
 * allItems, and every later run searches allItems, so a search never runs on an already narrowed
 * list. MixResumenActivity.resumenFilterActive picks the mode on each run: substring search on
 * getConcatcliente, or exact match on getCodclienteerp. publishResults swaps items and tells the
 * list to redraw.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.ventas.MixResumenActivity;
import sales.model.MixResumenModel;

/**
 * Adapter for the mix summary list, filterable by client.
 */
public class MixResumenAdapter extends ArrayAdapter<MixResumenModel> implements Filterable, View.OnClickListener {

    /**
     * Rows currently shown; it starts as the constructor list and is replaced by each published
     * filter result.
     */
    private List<MixResumenModel> items;
    /**
     * Full list used for searching; null until the first filter run, then kept for the adapter's
     * lifetime.
     */
    private List<MixResumenModel> allItems;
	private LayoutInflater inflater;
	private Context context;
	public MixResumenAdapter(Context context, List<MixResumenModel> aItems) {
		
		// Passing aItems to super only sets ArrayAdapter's own list; getItem and getCount are
		// overridden to read items, so the list view follows the filter result.
		super(context, 0, aItems);
		this.context = context;
		this.items = aItems;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public MixResumenModel getItem(int position) {
		return items.get(position);
	}
		
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
    public Filter getFilter() {
        final MixResumenActivity filterDelegate = new MixResumenActivity();
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final ArrayList<MixResumenModel> list = new ArrayList<>();
                if(allItems==null){
                    allItems=items;
                }
                 if(!MixResumenActivity.resumenFilterActive) {
                     // Free-text search on the client description
                     if(constraint!=null) {

                         if (allItems != null && allItems.size() > 0) {
                             for (final MixResumenModel dto : allItems) {
                                 String val = dto.getConcatcliente();
                                 if (val != null) {
                                     // Case-insensitive substring match: constraint "north" keeps
                                     // "0015 - North Store" and drops "0020 - Central Shop". An
                                     // empty constraint keeps every entry whose description is not
                                     // null.
                                     if (val.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                         list.add(dto);
                                     }
                                 }
                             }
                         }

                         filterResults.values = list;
                         filterResults.count = list.size();
                     }

                }else{
                     // Exact match on the client code
                     if(constraint!=null) {

                         if (allItems != null && allItems.size() > 0) {
                             for (final MixResumenModel dto : allItems) {
                                 String val = dto.getCodclienteerp();
                                 if (val != null) {
                                     // Whole-value match ignoring case: constraint "0015" keeps
                                     // code "0015" but not "00150".
                                     if (val.toLowerCase().equals(constraint.toString().toLowerCase())) {
                                         list.add(dto);
                                     }
                                 }
                             }
                         }

                         filterResults.values = list;
                         filterResults.count = list.size();
                     }
                 }
                // Logs the match count to standard output; it stays 0 when the constraint is null.
                System.out.println("tama\u00f1o del filtrado = "+filterResults.count);
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // A null results.values (null constraint) falls back to the full list in
                // allItems.
                items = results.values != null ? (ArrayList<MixResumenModel>) results.values : allItems;
                notifyDataSetChanged();
            }
        };
    }
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SummaryHolder holder;
		// A row is inflated and its four text views cached in a SummaryHolder only when no
		// recycled view is offered; otherwise the holder is read back from the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_mix_resumen, parent, false);
			holder = new SummaryHolder();
			holder.client = (TextView) convertView.findViewById(R.id.id_concatcliente);
			holder.newBrands = (TextView) convertView.findViewById(R.id.marcasnuevas);
			holder.todayBrands = (TextView) convertView.findViewById(R.id.totalmarcashoy);
			holder.soldBrands = (TextView) convertView.findViewById(R.id.id_totalmarcasvendidas);
			convertView.setTag(holder);
		} else {
			holder = (SummaryHolder) convertView.getTag();
		}
		
		holder.client.setText(items.get(position).getConcatcliente());
		// Counts are formatted with %d, so the three getters must return integral values or
		// String.format throws.
		holder.newBrands.setText(String.format("%d", items.get(position).getMarcasnuevas()));
		holder.todayBrands.setText(String.format("%d", items.get(position).getMarcastotaleshoy()));
		holder.soldBrands.setText(String.format("%d", items.get(position).getTotalmarcasvendidas()));
		return convertView;
	}
	
	@Override
	public void onClick(View view) {
		
	}

	/**
	 * Holds a row's text views so recycled rows skip repeated findViewById lookups.
	 */
	private static class SummaryHolder {
        public TextView client;
		public TextView newBrands;
		public TextView todayBrands;
		public TextView soldBrands;
	}

}
