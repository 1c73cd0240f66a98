/*
 * Lists sent census entries, each a Channel, and filters them. Each row shows the channel's name,
 * code, short name and ERP code. getView, getCount and getItem read items, and the Filter replaces
 * items with matches from originalItems. originalItems is captured from items on the first
 * filtering pass. The filtroPorBoton flag, read through a new CensosEnviados instance, chooses
 * between an exact code match and a search by name.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.model2.Channel;
import mobile.com.py.mbusinessapp.CensosEnviados;
import mobile.com.py.mbusinessapp.R;

public class SentCensusAdapter extends ArrayAdapter {

    private static class ViewHolder {
        public TextView title;
        public TextView censusCode;
        public TextView address;
        public TextView ruc;
    }

    /**
     * Current list drawn by the list view; replaced by each published filter result.
     */
    private List items;
    private LayoutInflater inflater;
    Context context;
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    /**
     * Unfiltered list, captured on the first filtering pass if still null; every later search runs
     * against it.
     */
    public  List originalItems;

    public SentCensusAdapter(Context context, List items) {

        super(context, 0, items);

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

    }

    /**
     * Reads items, so positions follow the most recently published filter result.
     */
    public Channel getItem(int position) {
        return (Channel) items.get(position);
    }
    public int getCount() {
        return items.size();
    }
    @Override
    public Filter getFilter() {
        // Instance through which performFiltering reads filtroPorBoton.
        CensosEnviados v = new CensosEnviados();
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                ArrayList<Channel> results = new ArrayList<Channel>();
                // Captured once before items is first replaced, so clearing the filter can bring
                // the full list back.
                if (originalItems == null){
                    originalItems = SentCensusAdapter.this.items;
                }
                //filtro por boton: coincidencia exacta del codigo
                if (v.filtroPorBoton) {
                    // Exact code match: the code's text is compared unchanged with the lower-cased
                    // constraint, so "ab12" matches a code "ab12", and a code that holds
                    // upper-case letters never matches.
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final Channel g : (List<Channel>) originalItems) {

                                if (g.getCode()!=null && g.getCode().toString().equals(constraint.toString().toLowerCase())) {
                                    results.add(g);
                                }
                            }
                        }
                        // If the constraint is null, values stay null, and publishResults then
                        // shows originalItems.
                        oReturn.values = results;
                        oReturn.count = results.size();
                    }
                }
                else {
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final Channel g : (List<Channel>) originalItems) {
                                // In name mode a channel matches when its name contains the
                                // constraint ignoring case; an empty constraint keeps every
                                // channel with a name.
                                if (g.getName()!=null && g.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    results.add(g);
                                }
                            }
                        }
                        oReturn.values = results;
                        oReturn.count = results.size();

                    }
                }
                System.out.println("tamaño del filtrado = "+oReturn.count);
                return oReturn;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //mostramos la informacion obtenida del performFiltering en el Adapter
                items = results.values != null ? (ArrayList<Channel>) results.values : originalItems;
                // Null values fall back to originalItems before the list view is told to redraw.
                SentCensusAdapter.this.notifyDataSetChanged();

            }};
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;

        // New rows are inflated and their views cached in a holder on the tag; recycled rows only
        // rebind text.
        if (convertView == null) {

            view = inflater.inflate(R.layout.list_item_informe_censo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.aprobado_titulo);
            viewHolder.censusCode = (TextView) view.findViewById(R.id.codigocenso);
            viewHolder.address= (TextView) view.findViewById(R.id.direccion);
            viewHolder.ruc = (TextView) view.findViewById(R.id.ruc);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.title.setText(((Channel) items.get(position)).getName());
        // The code is shown through toString, so each row needs a non-null code.
        viewHolder.censusCode.setText(((Channel) items.get(position)).getCode().toString());
        viewHolder.address.setText(((Channel) items.get(position)).getShortName());
        viewHolder.ruc.setText(((Channel) items.get(position)).getErpCode());

        return view;
    }
}
