/*
 * Backs a client list of ClientCenso rows: it renders each row, filters the rows by a search text,
 * and handles taps on each row's phone, mobile, update, delete and image views. items is the list
 * currently shown, and originalItems holds the full list captured on the first filter. getFilter
 * swaps items for the matches, and replaceItems drops the capture so the next filter starts from
 * the new data. Each tappable view carries its row position as its tag, set in getView, and
 * onClick reads that tag to find the client. Deleting also refreshes the static counters and
 * ClienteActivity.filtroClientesAdapter.
 */
package app.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.data.CensusClientDao;
import com.orm.SugarRecord;
import app.model.ClientCenso;
import app.model.ClientesImg;
import androidx.core.content.ContextCompat;
import app.util.SalesListLoader;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.ActualizarCliente;
import mobile.com.py.mbusinessapp.ClienteActivity;
import mobile.com.py.mbusinessapp.R;

/**
 * The adapter itself is the click listener for every clickable view of every row, so one instance
 * serves all rows and the view id picks the action.
 */
public class ClienteAdapter extends ArrayAdapter implements Filterable, View.OnClickListener{
    /**
     * Used only when the update dialog is confirmed, to clear the census status of the chosen
     * client.
     */
    private CensusClientDao clienteRepo;
    private LayoutInflater inflater;

    /**
     * The list that getView, getCount and getItem read. It starts as the list passed in, and after
     * a filter it points to the filter's result list instead, so rows are looked up by their
     * position in the shown list.
     */
    private List items;
    /**
     * Full list captured before the first filter. It is reset to null when replaceItems loads
     * fresh data, so filtering starts from that data.
     */
    public List originalItems;
    /**
     * Image preview dialog, created on the first image tap and reused after that; the dialog*
     * views below are looked up again from it on each tap.
     */
    private Dialog dialog;
    private TextView dialogTitle;
    private ImageView dialogImage;
    private TextView dialogOk;
    private Context context;
    private TextView dialogCancel;

    /**
     * items keeps the passed list by reference, so replaceItems and removeItem change the caller's
     * list in place until a filter points items at another list.
     */
    public ClienteAdapter(Context context, List items) {
        super(context, 0, items);
        this.inflater =  (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

        clienteRepo = new CensusClientDao(context);

    }

    /**
     * Reads from items, the shown list, so after filtering a position refers to the filtered row,
     * not to the row in the full list.
     */
    @Override
    public ClientCenso getItem(int position) {
        return  (ClientCenso) items.get(position);
    }

    // View lookup cache
    private static class ClienteHolder {


        public TextView titulo;
        public TextView ruc;
        public TextView direccion;
        public TextView telefono;
        public TextView celular;
        public TextView contacto;
        public TextView estado;
        public ImageView imagen;
        public TextView actualizar;
        public TextView eliminar;
    }

    /**
     * Removes only from the current list. The caller must call notifyDataSetChanged and remove the
     * row from originalItems.
     */
    public void removeItem(int position) {
        items.remove(position);
    }

    // charge new items
    public void replaceItems(List items) {
        // Clearing the capture first makes the next performFiltering take this.items, which now
        // holds the new data, as its full list.
        originalItems = null;
        // The new rows go into whatever list items points to; after a filter that is the result
        // list from publishResults, not the list given to the constructor.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the shown list, so after a filter the ListView sees only the matches.
        return items.size();
    }

    @Override
    public Filter getFilter() {

        // The search mode flag filtroActualizadosPorBoton is read through this ClienteActivity
        // instance each time performFiltering runs, not when the filter is created.
        final  ClienteActivity activity = new ClienteActivity();
        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                ArrayList FilteredArrayNames = new ArrayList();
                // The first filter captures the list shown at that moment as the full list. items
                // and originalItems then refer to the same list until publishResults replaces
                // items.
                if(originalItems ==null){
                    originalItems = items;
                }
                // In this mode the ERP client code and the query are both lowercased before the
                // exact match.
                if(activity.filtroActualizadosPorBoton){

                    if (charSequence != null ) {
                        if (originalItems!= null && originalItems.size() > 0) {
                            for (ClientCenso o : (List<ClientCenso>) originalItems) {
                                if (o.getCodclienteerp() != null) {
                                    String name = o.getCodclienteerp();
                                    // For example, the query "c12" keeps a client whose ERP code
                                    // is "C12" but not one whose code is "C123".
                                    if (name.toLowerCase().equals(charSequence.toString().toLowerCase())) {
                                        FilteredArrayNames.add(o);
                                    }
                                }
                            }
                        }
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                }else{
                    if (charSequence != null) {
                        if (originalItems!= null && originalItems.size() > 0) {
                            for (ClientCenso o : (List<ClientCenso>) originalItems) {
                                if (o.getRazonsocial() != null) {
                                    String name = o.getRazonsocial();
                                    // Substring match on the business name: the query "ana" keeps
                                    // both "Mariana S.A." and "ANA Lopez", because both sides are
                                    // lowercased first.
                                    if (name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                        FilteredArrayNames.add(o);
                                    }
                                }
                            }
                        }
                        // With a null query the result stays empty with a null value.
                        // publishResults then shows originalItems.
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }

                }System.out.println("tamaño del filtrado = "+results.count);


                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // values is null only for a null query, and then the full list is shown again.
                // Otherwise the matches replace items, and an empty match list shows no rows.
                items = filterResults.values != null ? (ArrayList) filterResults.values : originalItems;
                notifyDataSetChanged();
            }

        };
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions in the shown list, so the same client gets a different id once a
        // filter changes the list.
        return position;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClienteHolder holder;
        // The holder and the listeners are set up only when a row view is inflated. Recycled views
        // keep them, so only the tags, texts and images below are bound again.
        if (convertView == null) {
            convertView = inflater.inflate( R.layout.list_item_cliente_actualizado, parent, false);
            holder = new ClienteHolder();

            holder.titulo =  (TextView) convertView.findViewById(R.id.cliente_titulo);
            holder.ruc=  (TextView) convertView.findViewById(R.id.cliente_ruc);
            holder.direccion=  (TextView) convertView.findViewById(R.id.cliente_direccion);
            holder.telefono=  (TextView) convertView.findViewById(R.id.cliente_telefono);
            holder.telefono.setOnClickListener(this);
            holder.celular=  (TextView) convertView.findViewById(R.id.cliente_celular);
            holder.celular.setOnClickListener(this);
            holder.contacto=  (TextView) convertView.findViewById(R.id.cliente_contacto);
            holder.estado=  (TextView) convertView.findViewById(R.id.cliente_estado);
            holder.imagen=  (ImageView) convertView.findViewById(R.id.list_image);
            holder.actualizar=  (TextView) convertView.findViewById(R.id.cliente_actualizar);
            holder.actualizar.setOnClickListener(this);
            holder.eliminar=  (TextView) convertView.findViewById(R.id.cliente_eliminar);
            holder.eliminar.setOnClickListener(this);
            holder.imagen.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ClienteHolder) convertView.getTag();
        }
        // Tags are set again on every call because a recycled view may have shown another
        // position; onClick depends on these tags to find the row.
        holder.actualizar.setTag(Integer.valueOf(position));
        holder.eliminar.setTag(Integer.valueOf(position));
        holder.telefono.setTag(Integer.valueOf(position));
        holder.celular.setTag(Integer.valueOf(position));
        holder.imagen.setTag(Integer.valueOf(position));

        // The title is "ERP code - business name", for example "C12 - Mariana S.A.". String
        // concatenation turns a null field into the text "null".
        holder.titulo.setText(((ClientCenso) items.get(position)).getCodclienteerp()+" - "+((ClientCenso) items.get(position)).getRazonsocial());
        holder.ruc.setText("Ruc : "+((ClientCenso) items.get(position)).getRuc());
        holder.direccion.setText("Direccion : "+((ClientCenso) items.get(position)).getDireccion());
        holder.telefono.setText("Telefono : "+((ClientCenso) items.get(position)).getTelefono());
        holder.celular.setText("Celular : "+((ClientCenso) items.get(position)).getCelular());
        holder.contacto.setText("Contacto : "+((ClientCenso) items.get(position)).getContacto());

        // A TEMP status means the census row is still pending, so both update and delete are
        // shown. Any other status counts as sent: update is hidden and delete stays.
        if(((ClientCenso) items.get(position)).getEstado().equals("TEMP")){
            holder.estado.setText("Estado: PENDIENTE");
            holder.estado.setTextColor(context.getResources().getColor(R.color.main_color_grey_900));
            holder.actualizar.setVisibility(View.VISIBLE);
            holder.eliminar.setVisibility(View.VISIBLE);
        }else{
            holder.estado.setText("Estado : ENVIADO");
            holder.estado.setTextColor(context.getResources().getColor(R.color.cpb_green_dark));
            // INVISIBLE, not GONE, keeps the update button's space, so the row layout does not
            // shift between the two states.
            holder.actualizar.setVisibility(View.INVISIBLE);
            holder.eliminar.setVisibility(View.VISIBLE);
        }

        // The default icon is set in both fallback cases because a recycled ImageView would
        // otherwise keep the previous row's picture. A file that exists is scaled to 500 by 650
        // and center-cropped, and the icon is shown if loading it fails.
        if(((ClientCenso) items.get(position)).getImg()!=null){
            if(new File(((ClientCenso) items.get(position)).getImg()).exists()){
                Picasso.get().load(new File(((ClientCenso) items.get(position)).getImg()))
                        .resize(500,650)
                        .centerCrop()
                        .error(R.drawable.ic_clientes)
                        .into(holder.imagen);
            }else{
                holder.imagen.setImageResource(R.drawable.ic_clientes);
            }
        }else{
            holder.imagen.setImageResource(R.drawable.ic_clientes);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every view that reaches here got its position tag in getView, so the cast finds the row
        // in the list as it was at the last bind.
        final int position = (Integer)v.getTag();

        switch(v.getId()) {

            // Nothing changes until the user confirms. setCancelable(false) means the dialog
            // closes only through its Si or No buttons.
            case  R.id.cliente_actualizar:
                AlertDialog.Builder adb = new AlertDialog.Builder(v.getContext());

                adb.setMessage("¿Desea Actualizar?");
                adb.setCancelable(false);
                adb.setPositiveButton("Si", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // ActualizarCliente gets both client codes and the extra "actualizado" as
                        // the string "true", not as a boolean.
                        Intent intent = new Intent(v.getContext(), ActualizarCliente.class);
                        intent.putExtra("codcliente",((ClientCenso) items.get(position)).getCodcliente());
                        intent.putExtra("codclientecenso",((ClientCenso) items.get(position)).getCodclientecenso());
                        intent.putExtra("actualizado", "true");
                        // Clears the census status before opening the update screen. originalItems
                        // is kept, since the shown list may be a filtered one; saving the update
                        // reloads both through replaceItems.
                        clienteRepo.updateStatus(((ClientCenso) items.get(position)).getCodclientecenso(), "");
                        final Context context = v.getContext();
                        context.startActivity(intent);

                    }

                });
                adb.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }

                });
                adb.show();

                break;
            // Both phone cases ask for confirmation first, then start ACTION_CALL with a tel: URI
            // built from the stored number.
            case R.id.cliente_celular:
                AlertDialog.Builder adb1 = new AlertDialog.Builder(v.getContext());

                adb1.setMessage("¿Deseas llamar al " + ((ClientCenso) items.get(position)).getCelular()+"?");
                adb1.setCancelable(false);
                adb1.setPositiveButton("Si", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + ((ClientCenso) items.get(position)).getCelular()));
                        // Without the CALL_PHONE permission the call is not started and nothing is
                        // shown to the user.
                        if( ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        final Context context = v.getContext();
                        context.startActivity(intent);

                    }

                });
                adb1.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }

                });
                adb1.show();
                break;
            case  R.id.cliente_eliminar:


                AlertDialog.Builder adb2 = new AlertDialog.Builder(v.getContext());

                adb2.setMessage("¿Desea Eliminar?");
                adb2.setCancelable(false);
                adb2.setPositiveButton("Si", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // The record is loaded again by id before it is deleted. Its image path is
                        // read from this loaded object at the end, after the row has left the
                        // lists.
                        ClientCenso eliminar = SugarRecord.findById(ClientCenso.class,((ClientCenso) items.get(position)).getId());
                        eliminar.delete();

                        // Only the first ClientesImg row with the same census code is deleted.
                        List<ClientesImg> buscar = SugarRecord.find(ClientesImg.class, "codclientecenso = ? ", new String[]{String.valueOf(((ClientCenso) items.get(position)).getCodclientecenso())});

                        if (buscar.size() > 0) {
                            ClientesImg actualizar = SugarRecord.findById(ClientesImg.class, buscar.get(0).getId());
                            actualizar.delete();
                        }
                        Toast.makeText(v.getContext(), "Cliente eliminado", Toast.LENGTH_SHORT).show();
                        // Removes the row from the visible list and from the snapshot, so that
                        // deleted clients do not reappear on the next filter and the others stay.
                        Object borrado = items.get(position);
                        removeItem(position);
                        notifyDataSetChanged();
                        if (ClienteAdapter.this.originalItems != null) ClienteAdapter.this.originalItems.remove(borrado);
                        // The counters and filtroClientesAdapter are static members of
                        // ClienteActivity and are refreshed from new queries.
                        // queryClientesNotInCenso runs twice: once for the count and once for the
                        // list.
                        ClienteActivity.textoCantidadClientes.setText(String.valueOf(SalesListLoader.queryClientesNotInCenso(v.getContext()).size()));
                        ClienteActivity.textoCantidadActualizados.setText(String.valueOf(SalesListLoader.queryClientesCenso(v.getContext()).size()));
                        ClienteActivity.filtroClientesAdapter.replaceItems(SalesListLoader.queryClientesNotInCenso(v.getContext()));
                        // The image file is removed last, after the database rows and the list
                        // entries.
                        if(eliminar.getImg()!=null){
                            File delete = new File(eliminar.getImg());
                            delete.delete();
                        }
                    }

                });
                adb2.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }

                });
                adb2.show();

                break;
            // Same flow as the mobile case, using the landline number.
            case  R.id.cliente_telefono:
                AlertDialog.Builder adb3 = new AlertDialog.Builder(v.getContext());

                adb3.setMessage("¿Deseas llamar al " + ((ClientCenso) items.get(position)).getTelefono()+"?");
                adb3.setCancelable(false);
                adb3.setPositiveButton("Si", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + ((ClientCenso) items.get(position)).getTelefono()));
                        if( ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        final Context context = v.getContext();
                        context.startActivity(intent);

                    }

                });
                adb3.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }

                });
                adb3.show();

                break;
            // The dialog is reused, but setContentView inflates the layout again on each tap. The
            // image added below therefore goes into a fresh layout and does not pile up next to
            // earlier ones.
            case R.id.list_image:
                if(dialog==null) {
                    dialog = new Dialog(v.getContext(), R.style.CustomDialogTheme);
                }
                dialog.setContentView(R.layout.dialog_universal_warning);
                dialog.setCancelable(true);
                dialog.show();

                final LinearLayout layout=(LinearLayout) dialog.findViewById(R.id.layout_dialogo);
                RelativeLayout parentLayout = new RelativeLayout(dialog.getContext());
                RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                dialogOk= (TextView) dialog.findViewById(R.id.dialogo_ok);
                dialogCancel= (TextView) dialog.findViewById(R.id.dialogo_cancel);
                dialogTitle= (TextView) dialog.findViewById(R.id.dialogo_titulo);
                dialogImage=new ImageView(dialog.getContext());


                // Same image rule as getView: a stored path whose file exists is loaded, otherwise
                // the default client icon is shown.
                if(((ClientCenso) items.get(position)).getImg()!=null){
                    if(new File(((ClientCenso) items.get(position)).getImg()).exists()){
                        Picasso.get().load(new File(((ClientCenso) items.get(position)).getImg()))
                                .resize(500,650)
                                .centerCrop()
                                .error(R.drawable.ic_clientes)
                                .into(dialogImage);
                    }else{
                        dialogImage.setImageResource(R.drawable.ic_clientes);
                    }
                }else{
                    dialogImage.setImageResource(R.drawable.ic_clientes);
                }



                dialogTitle.setText(((ClientCenso) items.get(position)).getRazonsocial());
                dialogTitle.setTextSize(15);
                layout.addView(dialogImage);
                // OK and cancel both only dismiss, so the dialog stays in its field for the next
                // tap.
                dialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }

    }
}
