/*
 * Shows audit photo models in a list whose rows hold two photos each, with a final one-column row
 * when the count is odd. getCount and getItemViewType decide how many rows there are and which
 * layout each uses; getView inflates or reuses a row, binds the title and image file of each
 * photo, and tags its image and delete views with the photo's index in the items list. onClick
 * reads that tag back, asks for confirmation, deletes the photo through PhotoStorage and refills
 * the list from SalesListLoader via replaceItems. The adapter keeps the caller's list and changes
 * it in place.
 */
package app.audit.clients;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import model.AuditoriaFotoModel;
import storage.PhotoStorage;
import app.util.SalesListLoader;

public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Raw list whose elements are cast to AuditoriaFotoModel wherever they are read; it is the
     * constructor argument itself, so replaceItems also changes the caller's list.
     */
    private ArrayList items;
    private Context context;
    /**
     * When false, each item container gets ALIGN_PARENT_BOTTOM; when true, that rule is cleared.
     */
    private boolean bottomAligned;

    /**
     * Rebuilt on each delete click, so every dialog refers to the position that was clicked.
     */
    private AlertDialog.Builder dialogBuilder;

    public CategoryAdapter(Context context, ArrayList items, boolean bottomAligned) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.bottomAligned = bottomAligned;
    }

    /**
     * Clears and refills the same list instead of swapping the reference, then asks the list view
     * to redraw.
     */
    public void replaceItems(List<AuditoriaFotoModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two photos per row, rounded up: 5 photos give 5/2 + 5%2 = 3 rows, and an empty list
        // gives 0 rows.
        return items.size() / 2 + items.size() % 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than a model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so the list view only passes back a recycled view of the same type and the
        // holder casts in getView stay valid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row of an odd-sized list is single: with 5 photos, row 2 equals 5/2 and 5
        // is odd, so it is type 0; rows 0 and 1 are type 1.
        return position == items.size() / 2 && items.size() % 2 == 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type fixes both the layout inflated and the holder class expected in a recycled
        // view's tag.
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                SingleViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_categories_one_column, parent, false);
                    holder = new SingleViewHolder();
                    holder.image = (ImageView) convertView.findViewById(R.id.list_item_image_1);
                    holder.deleteButton = (ImageView) convertView.findViewById(R.id.list_item_eliminar);
                    holder.title = (TextView) convertView.findViewById(R.id.list_item_title_1);
                    holder.imageCount = (TextView) convertView.findViewById(R.id.list_item_number_of_images_1);
                    holder.container = (ViewGroup) convertView.findViewById(R.id.layout_top_bottom_1);
                    // Listeners are attached once, at inflation; the tags they read are refreshed
                    // on every bind.
                    holder.image.setOnClickListener(this);
                    holder.deleteButton.setOnClickListener(this);
                    convertView.setTag(holder);
                } else {
                    holder = (SingleViewHolder) convertView.getTag();
                }


                // Row position p shows items 2p and, in two-column rows, 2p+1.
                AuditoriaFotoModel photoAudit = (AuditoriaFotoModel) items.get(position * 2);
                holder.title.setText(photoAudit.getTitle());

                Picasso.get().load(new File(photoAudit.getUrl()))
                        .error(R.drawable.ic_clientes)
                        .into(holder.image);

                photoAudit.isFavourite();

                // The tag holds the absolute index into items, which onClick uses to find the
                // photo to delete.
                holder.image.setTag(position * 2);
                holder.deleteButton.setTag(position * 2);

                // The cast requires the container's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
                if (!bottomAligned) {
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else {
                    // A value of 0 removes the rule.
                    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                }


                break;
            case 1:

                DoubleViewHolder doubleHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_categories_two_columns, parent, false);
                    doubleHolder = new DoubleViewHolder();

                    doubleHolder.image = (ImageView) convertView.findViewById(R.id.list_item_image_1);
                    doubleHolder.deleteButton = (ImageView) convertView.findViewById(R.id.list_item_eliminar);
                    doubleHolder.title = (TextView) convertView.findViewById(R.id.list_item_title_1);
                    doubleHolder.imageCount = (TextView) convertView.findViewById(R.id.list_item_number_of_images_1);
                    doubleHolder.container = (ViewGroup) convertView.findViewById(R.id.layout_top_bottom_1);

                    doubleHolder.image2 = (ImageView) convertView.findViewById(R.id.list_item_image_2);
                    doubleHolder.deleteButton2 = (ImageView) convertView.findViewById(R.id.list_item_eliminar_2);
                    doubleHolder.title2 = (TextView) convertView.findViewById(R.id.list_item_title_2);
                    doubleHolder.imageCount2 = (TextView) convertView.findViewById(R.id.list_item_number_of_images_2);
                    doubleHolder.container2 = (ViewGroup) convertView.findViewById(R.id.layout_top_bottom_2);

                    doubleHolder.image.setOnClickListener(this);
                    doubleHolder.image2.setOnClickListener(this);
                    doubleHolder.deleteButton.setOnClickListener(this);
                    doubleHolder.deleteButton2.setOnClickListener(this);

                    convertView.setTag(doubleHolder);
                } else {
                    doubleHolder = (DoubleViewHolder) convertView.getTag();
                }


                AuditoriaFotoModel photoAuditDoble = (AuditoriaFotoModel) items.get(position * 2);
                doubleHolder.title.setText(photoAuditDoble.getTitle());

                Picasso.get().load(new File(photoAuditDoble.getUrl()))
                        .into(doubleHolder.image);

                photoAuditDoble.isFavourite();


                // This index always exists: type 1 rows satisfy p < size/2, so 2p+1 is at most
                // size-1 (with 4 photos, row 1 uses items 2 and 3).
                AuditoriaFotoModel photoAuditDoble2 = (AuditoriaFotoModel) items.get(position * 2 + 1);
                doubleHolder.title2.setText(photoAuditDoble2.getTitle());

                Picasso.get().load(new File(photoAuditDoble2.getUrl()))
                        .error(R.drawable.ic_clientes)
                        .into(doubleHolder.image2);

                photoAuditDoble2.isFavourite();

                // Both images and both delete buttons carry the index of their own photo.
                doubleHolder.image.setTag(position * 2);
                doubleHolder.image2.setTag(position * 2 + 1);
                doubleHolder.deleteButton.setTag(position * 2);
                doubleHolder.deleteButton2.setTag(position * 2 + 1);

                RelativeLayout.LayoutParams relativeLayoutParams1 = (RelativeLayout.LayoutParams) doubleHolder.container.getLayoutParams();
                RelativeLayout.LayoutParams relativeLayoutParams2 = (RelativeLayout.LayoutParams) doubleHolder.container2.getLayoutParams();
                if (!bottomAligned) {
                    relativeLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else {
                    relativeLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                }

                break;
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unboxes the Integer index set on the view in getView.
        final int position = (int) v.getTag();

        // only the delete buttons react; clicks on the images are ignored
        if (id != R.id.list_item_image_1 && id != R.id.list_item_image_2
                && (id == R.id.list_item_eliminar || id == R.id.list_item_eliminar_2)) {
            // Uses the clicked view's context to host the dialog.
            this.dialogBuilder = new AlertDialog.Builder(v.getContext());
            dialogBuilder.setMessage("¿Está seguro de Eliminar?");
            // Back and outside touches do not close the dialog; the user must pick Si or No.
            dialogBuilder.setCancelable(false);

            this.dialogBuilder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    // Removes the photo using its file path and mobile audit code.
                    PhotoStorage.deletePhoto(((AuditoriaFotoModel) items.get(position)).getUrl(), ((AuditoriaFotoModel) items.get(position)).getCodauditoriamobile());
                    // All arguments read items before replaceItems clears it, so the reload uses
                    // the client and audit codes of the deleted photo.
                    replaceItems(SalesListLoader.loadAuditDetails(((AuditoriaFotoModel) items.get(position)).getCodcliente().toString(), ((AuditoriaFotoModel) items.get(position)).getCodauditoria().toString(), ((AuditoriaFotoModel) items.get(position)).getCodauditoriamobile()));
                }
            });
            this.dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int paramAnonymousInt) {
                    dialog.cancel();
                }
            });
            this.dialogBuilder.show();
        }


    }

}
