/*
 * Shows ImageItem pictures in a RecyclerView, loading each with Glide next to a delete button.
 * bindView tags the button with its position and registers the adapter as its listener. onClick
 * reads the tag and asks for confirmation; on "Si" it deletes the stored image by its label
 * through EntradaDao, then removes the item from the list. setItems replaces the contents of the
 * held list in place.
 */
package adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.entrada.EntradaDao;
import app.model3.ImageItem;

import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import com.bumptech.glide.Glide;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList items;
    private EntradaDao store;

    /**
     * Holds the image view and delete button, found once per inflated row.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageButton deleteButton;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.gallery_image);
            deleteButton = (ImageButton) itemView.findViewById(R.id.button_eliminar);
        }
    }

    public GalleryAdapter(Context context, ArrayList items){
        this.context = context;
        this.items = items;
        this.store = new EntradaDao(context);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View imageHolderView = LayoutInflater.from(this.context).inflate(R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(imageHolderView);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int i) {
        bindView(holder, i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // The position is read when the button is clicked and captured by the dialog callback, so
        // it refers to the list as it was bound at that moment.
        final int position = (Integer)v.getTag();

        switch (v.getId()){
            case R.id.button_eliminar:
                AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext(), R.style.Theme_AppCompat_Dialog_Alert);
                dialog.setMessage("¿Está seguro de Eliminar?");
                dialog.setCancelable(false);
                dialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the stored image first, then the list entry; remove(int) on the
                        // raw ArrayList drops by index, not by object.
                        store.deleteImage(((ImageItem)items.get(position)).getLabel());
                        items.remove(position);
                        // A full refresh rebinds every row, which re-tags the delete buttons whose
                        // positions shifted after the removal.
                        notifyDataSetChanged();
                    }
                });
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Copies into the list given to the constructor; passing that same list would clear it before
     * the copy.
     */
    public void setItems(List items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void bindView(GalleryViewHolder holder, final int position){
        ImageItem item = (ImageItem) this.items.get(position);
        Glide.with(this.context)
                .load(item.getImage())
                .into(holder.imageView);
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(this);
    }


}
