/*
 * Backs a RecyclerView grid of clients: onCreateViewHolder inflates cliente_grid_item and wraps it
 * in a holder that caches the name and image views. Each holder gets this adapter as its
 * ItemClickListener, so a tap on a card goes from the holder's onClick to onItemClick with the
 * holder's adapter position, and onItemClick shows a short toast. getItemCount follows the size of
 * the list given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobile.com.py.mbusinessapp.R;

public class ClienteGridAdapter extends RecyclerView.Adapter<ClienteGridAdapter.ClienteGridViewHolder> implements  ItemClickListener{

    /**
     * Raw list held by reference, not copied; its size drives getItemCount.
     */
    private List clientes;
    private final Context context;

    public ClienteGridAdapter(Context context, List clientes) {
        this.context = context;
        this.clientes = clientes;
    }


    @Override
    public int getItemCount() {
        return clientes.size();
    }

    @Override
    public void onBindViewHolder(ClienteGridViewHolder clienteViewHolder, int i) {
        bindClienteView(clienteViewHolder, i);
    }

    public void bindClienteView(ClienteGridViewHolder holder, int position) {
        // Binding never completes: it always ends in a NullPointerException.
        Object cliente = clientes.get(position);
        TextView nombreView = holder.nombreView;
        throw null;
    }

    @Override
    public ClienteGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cliente_grid_item, viewGroup, false);
        // The adapter passes itself as the click listener, so every holder reports taps back here.
        return new ClienteGridViewHolder(cardView , this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position argument is ignored; every tap shows the same toast.
        Toast.makeText(v.getContext(), "Foto ", Toast.LENGTH_SHORT).show();
    }

    public static class ClienteGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nombreView;
        public ImageView imagenView;
        public ItemClickListener listener;

        public ClienteGridViewHolder(View v, ItemClickListener listener) {
            super(v);
            nombreView = (TextView) v.findViewById(R.id.nombre_cliente);
            imagenView = (ImageView) v.findViewById(R.id.imagen_cliente);
            this.listener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is removed or
            // a layout is pending, so a listener that indexes with it has to check for that.
            listener.onItemClick(view, getAdapterPosition());
        }
    }




}
