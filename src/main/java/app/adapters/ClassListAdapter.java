/*
 * Shows a list of strings as rows, each an inflated item_clase layout with the string set into its
 * name text view; positions also serve as item ids.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mobile.com.py.mbusinessapp.R;

public class ClassListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public ClassListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no position is requested from getItem or getView.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no holder or tag
        // is kept.
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_clase, parent, false);
        TextView classTextView = (TextView) view.findViewById(R.id.name);
        classTextView.setText(items.get(position));
        return view;
    }
}
