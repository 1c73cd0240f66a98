/*
 * Fills a side menu list with the items built by SalesListLoader.buildMenuItems, one row per item
 * showing an icon and a label. Rows are recycled through a holder stored in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobile.com.py.mbusinessapp.R;
import app.model2.ListItem;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.util.SalesListLoader;

public class MenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List menuItems;

    public MenuAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        menuItems = SalesListLoader.buildMenuItems();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each item's code is used as its id, so the id an AdapterView passes to item-click
        // listeners is that code, not the row position.
        return ((ListItem) menuItems.get(position)).getCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_view_item_drawer, parent, false);
            holder = new MenuViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.menu_lateral_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.menu_lateral_title);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        ListItem item = (ListItem) menuItems.get(position);

        ((RequestBuilder) Glide.with(convertView.getContext()).load(item.getPosition()).placeholder(item.getPosition())).into(holder.iconView);

        holder.titleView.setText(item.getLabel());

        return convertView;
    }

    private static class MenuViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }


}
