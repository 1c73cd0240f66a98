/*
 * Drives a two-level list. Each group is a MixActivity.ClientSummary shown with its name and a
 * productCount/mixCount badge, and its children are that summary's products, shown with code,
 * quantity and a coloured badge. visibleGroups is what every count, getter and view reads, so
 * setVisibleGroups must be called before the list is shown. The Filter matches group names against
 * allGroups, which is captured on the first run after setVisibleGroups; publishResults then
 * replaces visibleGroups and notifies the list. MixActivity.filterActive, read on each run, makes
 * a run return no groups.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.ventas.MixActivity;

public class RubroExpandableAdapter extends BaseExpandableListAdapter implements Filterable {

    private LayoutInflater inflater;
    /**
     * Groups currently shown; set by setVisibleGroups and replaced by each published filter
     * result.
     */
    private List<MixActivity.ClientSummary> visibleGroups;
    /**
     * Unfiltered set used for searching; null until the first filter run after setVisibleGroups.
     */
    private List<MixActivity.ClientSummary> allGroups;

    public RubroExpandableAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setVisibleGroups(List<MixActivity.ClientSummary> visibleGroups) {
        this.visibleGroups = visibleGroups;
        // Clearing allGroups makes the next filter run take the new list as its full set instead
        // of searching the previous one.
        this.allGroups = null;
    }

    @Override
    public MixActivity.ProductStatus getChild(int groupPosition, int childPosition) {
        // Group positions index visibleGroups, so after filtering they refer to the narrowed list.
        return visibleGroups.get(groupPosition).products.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        MixActivity.ProductStatus childItem = getChild(groupPosition, childPosition);
        ChildHolder holder;
        // A row is inflated from list_item_rubro only when no recycled view is offered; otherwise
        // the ChildHolder is read back from the tag.
        if (view == null) {
            holder = new ChildHolder();
            view = inflater.inflate(R.layout.list_item_rubro, parent, false);
            holder.title = (TextView) view.findViewById(R.id.from);
            holder.count = (TextView) view.findViewById(R.id.progresswhelGrupo);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // The code is shown upper-cased; quantity is turned into text here and unboxed for the ==
        // 0 check below, so it must not be null.
        holder.title.setText(visibleGroups.get(groupPosition).products.get(childPosition).code.toUpperCase());
        holder.count.setText(visibleGroups.get(groupPosition).products.get(childPosition).quantity.toString());
        // For example, quantity 0 gives circulo_gris and 3 gives circulo_verde; a status of 1 or 2
        // then replaces either one with circulo_rojo or circulo_amarillo.
        if(visibleGroups.get(groupPosition).products.get(childPosition).quantity==0) {
            holder.count.setBackgroundResource(R.drawable.circulo_gris);
        } else {
            holder.count.setBackgroundResource(R.drawable.circulo_verde);
        }
        // A status code overrides the quantity-based background
        if(visibleGroups.get(groupPosition).products.get(childPosition).getStatus()==1) {
            holder.count.setBackgroundResource(R.drawable.circulo_rojo);
        } else if(visibleGroups.get(groupPosition).products.get(childPosition).getStatus()==2){
            holder.count.setBackgroundResource(R.drawable.circulo_amarillo);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the visible group's products list, so a group with an
        // empty list shows no children.
        return visibleGroups.get(groupPosition).products.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence key) {
                FilterResults filterResults = new FilterResults();
                final ArrayList<MixActivity.ClientSummary> list = new ArrayList<>();
                // The first filter run after setVisibleGroups captures the current groups as the full set, so later runs
                // always search that set rather than an already filtered one.
                if (allGroups == null) {
                    allGroups = visibleGroups;
                }

                // While MixActivity.filterActive is set nothing is matched and values is an empty list.
                if(MixActivity.filterActive) {
                    filterResults.values = list;
                } else {
                    if(key !=null) {
                        if (allGroups != null && allGroups.size() > 0) {
                            for (final MixActivity.ClientSummary dto : allGroups) {
                                String val = dto.name;
                                if (val != null) {
                                    // Case-insensitive substring match on the group name: key
                                    // "north" keeps "North Store" and drops "Central Shop". An
                                    // empty key keeps every group with a non-null name, and groups
                                    // with a null name never match.
                                    if (val.toLowerCase().contains(key.toString().toLowerCase())) {
                                        list.add(dto);
                                    }
                                }
                            }
                        }
                        filterResults.values = list;
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Any run that leaves values null (a null key) falls back to the full set in
                // allGroups.
                visibleGroups = filterResults.values != null ? (ArrayList<MixActivity.ClientSummary>) filterResults.values : allGroups;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public int getGroupCount() {
        return visibleGroups.size();
    }

    @Override
    public MixActivity.ClientSummary getGroup(int groupPosition) {
        return visibleGroups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View PartialView, ViewGroup parent) {
        MixActivity.ClientSummary group = getGroup(groupPosition);

        GroupHolder holder;
        if (PartialView == null) {
            holder = new GroupHolder();
            PartialView = inflater.inflate(R.layout.list_item_rubro_cabecera, parent, false);
            holder.title = (TextView) PartialView.findViewById(R.id.title);
            holder.progress = (TextView) PartialView.findViewById(R.id.progresswhelgeneral);
            PartialView.setTag(holder);
        } else {
            holder = (GroupHolder) PartialView.getTag();
        }

        holder.title.setText(visibleGroups.get(groupPosition).name);

        // The badge reads productCount/mixCount, for example 3/5 on circulo_gris; it becomes
        // circulo_verde only when the two are equal, as in 5/5.
        holder.progress.setText(visibleGroups.get(groupPosition).productCount + "/" + visibleGroups.get(groupPosition).mixCount);
        if(visibleGroups.get(groupPosition).productCount==visibleGroups.get(groupPosition).mixCount) {
            holder.progress.setBackgroundResource(R.drawable.circulo_verde);
        } else {
            holder.progress.setBackgroundResource(R.drawable.circulo_gris);
        }


        return PartialView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so child clicks are reported for all children.
        return true;
    }

    /**
     * Holds a child row's title and count text views in the row tag.
     */
    private static class ChildHolder {
        TextView title;
        TextView count;
    }

    /**
     * Holds a group header's title and progress text views in the row tag.
     */
    private static class GroupHolder {
        TextView title;
        TextView progress;
    }
}
