/*
 * Lists CoberturaRubroModel entries as rows, each with a title and a badge showing getMixsuma. The
 * badge background is first chosen from the count and then may be replaced according to the
 * entry's colour code. Rows are recycled through a RubroHolder stored in each view's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mobile.com.py.mbusinessapp.R;
import sales.model.CoberturaRubroModel;

/**
 * Adapter for the list of rubros with their mix count badge.
 */
public class RubroAdapter extends ArrayAdapter<CoberturaRubroModel> {
	private LayoutInflater inflater;
    /**
     * List read by getItem, getCount and getView; setItems can swap it out.
     */
    private List<CoberturaRubroModel> items;
    private Context context;
	public RubroAdapter(Context context, List<CoberturaRubroModel> aItems) {
		
		super(context, 0, aItems);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 this.items = aItems;
		 this.context = context;
	}
	
	@Override
	public CoberturaRubroModel getItem(int position) {
		return this.items.get(position);
	}
	
	/**
	 * Replaces only this field, not ArrayAdapter's own list, and does not notify, so rows change
	 * only on the next notifyDataSetChanged call.
	 */
	public void setItems(List<CoberturaRubroModel> aItems) {
		this.items = aItems;
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RubroHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_rubro, parent, false);
			holder = new RubroHolder();
			holder.title = (TextView) view.findViewById(R.id.from);
			holder.badge = (TextView) view.findViewById(R.id.progresswhelGrupo);
			view.setTag(holder);
		} else {
			holder = (RubroHolder) view.getTag();
		}
		holder.title.setText(items.get(position).getTitle());
		holder.badge.setText(items.get(position).getMixsuma().toString());
		// For example, mixsuma 0 gives circulo_gris and 4 gives circulo_verde; with colour 2 the 4
		// is shown on circulo_amarillo instead. Colour values other than 1 and 2 keep the
		// count-based choice.
		if(items.get(position).getMixsuma()==0) {
			holder.badge.setBackgroundResource(R.drawable.circulo_gris);
		} else {
		   holder.badge.setBackgroundResource(R.drawable.circulo_verde);
		}
		
		
		// A colour code overrides the count-based background
		if(items.get(position).getColor()==1) {
			holder.badge.setBackgroundResource(R.drawable.circulo_rojo);
		} else if(items.get(position).getColor()==2) {
			holder.badge.setBackgroundResource(R.drawable.circulo_amarillo);
		} 
		
		return view;
	}

	
	private static class RubroHolder {
		public TextView title;
        public TextView badge;
	}

}
