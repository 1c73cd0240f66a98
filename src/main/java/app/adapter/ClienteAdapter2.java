/*
 * Backs a list of clients, where each row shows a client's code, name, tax id, address, phones,
 * contact, channel and photo, and taps on the phones, photo or update label open dialogs. A Filter
 * narrows the rows by exact client code when ClienteActivity.filtroClientesPorBoton is set, and by
 * substring of the concatenated client text otherwise. It keeps the unfiltered list in
 * clientesOriginal until replaceItems resets it. getView stores each row's position as a tag on
 * its clickable views, and onClick reads that tag back to find the client in the list currently
 * shown. Photos come from a local cache folder when the file is present; otherwise they are
 * downloaded into that folder.
 */
package app.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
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

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import network.ApiConfig;
import mobile.com.py.mbusinessapp.ActualizarCliente;
import mobile.com.py.mbusinessapp.ClienteActivity;
import mobile.com.py.mbusinessapp.R;
import app.model.Cliente;
import app.util.ImageSaver;

public class ClienteAdapter2 extends ArrayAdapter implements Filterable ,View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * The list currently displayed. Once a filter result is published it points to the filtered
     * results or to clientesOriginal, so getItem, getCount, getView and onClick all read whichever
     * list the last filter produced.
     */
    private List<Cliente> clientes;
    /**
     * Snapshot of the unfiltered list, taken by the first filter run after construction or after
     * replaceItems; null means no filter has run since then.
     */
    public List clientesOriginal;
    /**
     * A single dialog reused for every photo preview; it is created on the first photo tap.
     */
    private Dialog dialog;
    private TextView okView;
    private TextView cancelView;
    private TextView titleView;
    private ImageView dialogImage;
    private Context context;
    /**
     * Overwritten by every getView call that needs a download, so the delayed image load copies it
     * into a local first.
     */
    private String imageUrl;

    public ClienteAdapter2(Context context, List clientes) {
        super(context, 0, clientes);
        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept as the displayed list without copying, so replaceItems and the
        // filter act on that same list object.
        this.clientes = clientes;
        this.context=context;
    }

    @Override
    public Cliente getItem(int position) {
        // Reads the displayed list, so while a filter is active positions refer to the filtered
        // rows.
        return (Cliente) clientes.get(position);
    }

    /**
     * Replaces the displayed rows in place and drops the saved original, so the next filter run
     * captures the new rows as its unfiltered source. If a filter had left clientes pointing at a
     * filtered list, that filtered list is the one cleared and refilled.
     */
    public void replaceItems(List cliente){
        clientesOriginal=null;
        clientes.clear();
        this.clientes.addAll(cliente);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so a given id can refer to a different client after
        // filtering or replacement.
        return position;
    }

    @Override
    public int getCount() {
        return clientes.size();
    }

    @Override
    public Filter getFilter() {
        ClienteActivity clienteActivity=new ClienteActivity();
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filteredResults = new FilterResults();
                // Creamos el filtro para la busqueda
                ArrayList<Cliente> fResults = new ArrayList<>();
                // si no hemos guardado el listado original lo hacemos
                if(clientesOriginal == null){
                    // Captures the list shown before the first filter, so later constraints search
                    // all clients rather than the previous results.
                    clientesOriginal = clientes;
                }
                // Button mode needs a whole-code match ignoring case: constraint "a10" matches
                // code "A10" but not "A100".
                if(ClienteActivity.filtroClientesPorBoton) {

                    // With a null constraint, values stays null and count stays 0, so
                    // publishResults shows the full list again.
                    if (constraint != null) {
                        if (clientesOriginal != null && clientesOriginal.size() > 0) {
                            // ejecutamos el filtro forEach sobre la lista de todos los clientes
                            for (final Cliente cliente : (List<Cliente>) clientesOriginal) {
                                // Clients without an ERP code are skipped rather than compared.
                                if(cliente.getCodclienteerp() != null){
                                    if (cliente.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase())) {
                                        fResults.add(cliente);
                                    }
                                }
                            }
                        }
                        // An empty result list is still non-null, so a constraint with no matches
                        // shows an empty list instead of all clients.
                        filteredResults.values = fResults;
                        filteredResults.count = fResults.size();
                    }

                }else{

                    if (constraint != null) {
                        if (clientesOriginal != null && clientesOriginal.size() > 0) {
                            // ejecutamos el filtro forEach sobre la lista de todos los clientes
                            for (final Cliente cliente : (List<Cliente>) clientesOriginal) {
                                if(cliente.getConcatcliente() != null){
                                    // Text mode matches anywhere in the concatenated text,
                                    // ignoring case: "ab" matches "CABO".
                                    if (cliente.getConcatcliente().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        fResults.add(cliente);
                                    }
                                }
                            }
                        }
                        filteredResults.values = fResults;
                        filteredResults.count = fResults.size();
                    }

                }
                System.out.println("tamaño del filtrado = "+filteredResults.count);
                // devolvemos los resultados
                return filteredResults;
            }

            // Runs on the UI thread. A null values field (from a null constraint) restores
            // clientesOriginal; any other result replaces the displayed list reference.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //actualizamos los resultados
                clientes = results.values != null ? (List<Cliente>) results.values : clientesOriginal;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClienteViewHolder holder;
        final File file;


        // A new row gets its child views looked up and its listeners set once; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cliente, parent, false);
            holder = new ClienteViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.cliente_titulo);
            holder.rucView = (TextView) convertView.findViewById(R.id.cliente_ruc);
            holder.direccionView = (TextView) convertView.findViewById(R.id.cliente_direccion);
            holder.telefonoView = (TextView) convertView.findViewById(R.id.cliente_telefono);
            holder.celularView = (TextView) convertView.findViewById(R.id.cliente_celular);
            holder.contactoView=(TextView) convertView.findViewById(R.id.cliente_contacto);
            holder.canalView=(TextView) convertView.findViewById(R.id.cliente_canal);
            holder.imageView = (ImageView) convertView.findViewById(R.id.list_image);
            holder.actualizarView = (TextView) convertView.findViewById(R.id.cliente_actualizar);

            // The adapter itself handles these taps, and onClick tells them apart by view id.
            holder.telefonoView.setOnClickListener(this);
            holder.celularView.setOnClickListener(this);
            holder.actualizarView.setOnClickListener(this);
            holder.imageView.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ClienteViewHolder) convertView.getTag();
        }

        // Tags are refreshed on every bind because recycled views still carry the position of the
        // row they showed before; onClick reads this position back.
        holder.actualizarView.setTag(position);
        holder.telefonoView.setTag(position);
        holder.celularView.setTag(position);
        holder.imageView.setTag(position);
        // A second, keyed tag holds the bound client, which the delayed image load compares
        // against to detect that the view was recycled.
        holder.imageView.setTag(R.id.list_image, clientes.get(position));


        holder.titleView.setText(clientes.get(position).getCodclienteerp()+" - "+clientes.get(position).getRazonsocial());
        holder.rucView.setText("Ruc : "+clientes.get(position).getRuc());
        holder.direccionView.setText("Direccion : "+clientes.get(position).getDireccion());
        holder.telefonoView.setText("Telefono : "+clientes.get(position).getTelefono());
        holder.celularView.setText("Celular : "+clientes.get(position).getCelular());
        holder.contactoView.setText("Contacto : "+clientes.get(position).getContacto());
        holder.canalView.setText("Canal : "+clientes.get(position).getCanal());

        // The image name must be non-null, non-empty and not the literal text "null"; otherwise
        // the default client icon is shown, which also replaces any photo left by a recycled row.
        if(clientes.get(position).getClienteimg() != null && !clientes.get(position).getClienteimg().isEmpty() && !clientes.get(position).getClienteimg().equals("null")){
            imageUrl =ApiConfig.getInstance().getBaseUrl()+ "private/clientes/download-image/" + clientes.get(position).getClienteimg();
            // The same image name is used under the cache folder on external storage and at the
            // download endpoint, so a downloaded file is found here on later binds.
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/Mbusinessapp/img/clientes/" + clientes.get(position).getClienteimg());
            if(file.exists()){
                ClienteActivity.picassoCliente
                        .load(new File(Environment.getExternalStorageDirectory().getPath() + "/Mbusinessapp/img/clientes/" + clientes.get(position).getClienteimg())).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes)
                        .into(holder.imageView);
            }else{
                // descarga la imagen al almacenamiento y la muestra un segundo despues
                ClienteActivity.picassoCliente
                        .load(imageUrl).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes)
                        .into(ImageSaver.createExternalStorageTarget("Mbusinessapp/img/clientes/" + clientes.get(position).getClienteimg()));

                // The holder, client and URL are copied into finals because the holder's row and
                // the shared imageUrl field may change before the delayed task runs.
                final ClienteViewHolder imageHolder = holder;
                final Cliente rowCliente = clientes.get(position);
                final String rowUrl = imageUrl;

                // The cached file is loaded one second later if the download has finished by
                // then; otherwise the image is loaded from the server. If the recycled holder
                // now shows another client, nothing is loaded.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (imageHolder.imageView.getTag(R.id.list_image) != rowCliente) {
                            return;
                        }
                        if (file.exists()) {
                            ClienteActivity.picassoCliente.load(file).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(imageHolder.imageView);
                        } else {
                            ClienteActivity.picassoCliente.load(rowUrl).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(imageHolder.imageView);
                        }
                    }
                }, 1000);
            }

        }else{
            holder.imageView.setImageResource(R.drawable.ic_clientes);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class ClienteViewHolder {
        public TextView titleView;
        public TextView rucView;
        public TextView direccionView;
        public TextView telefonoView;
        public TextView celularView;
        public TextView contactoView;
        public TextView canalView;
        public TextView actualizarView;
        public ImageView imageView;
    }

    @Override
    public void onClick(View v) {
    // The position that getView stored on the tapped view; it indexes the list displayed at the
    // time of the tap.
    int posicion=(int) v.getTag();
        switch (v.getId()){
            case R.id.cliente_actualizar:
                // Update asks for confirmation, then opens ActualizarCliente with the client's
                // code, a census code of 0 and the text "false" as the updated flag.
                final AlertDialog.Builder builder1=new AlertDialog.Builder(v.getContext());
                builder1.setMessage("¿Desea Actualizar?");
                builder1.setCancelable(false);
                builder1.setPositiveButton("Si", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(v.getContext(), ActualizarCliente.class);
                        intent.putExtra("codcliente", clientes.get(posicion).getCodcliente());
                        intent.putExtra("codclientecenso",0L);
                        intent.putExtra("actualizado","false");
                        v.getContext().startActivity(intent);
                    }
                });
                builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder1.show();
                break;
            case R.id.list_image:

                    // The dialog is kept across taps. setContentView below replaces its content
                    // each time, so the image added to the previous layout does not pile up.
                    if(dialog==null) {
                        dialog = new Dialog(v.getContext(), R.style.CustomDialogTheme);
                    }

                    dialog.setContentView(R.layout.dialog_universal_warning);
                    dialog.setCancelable(true);
                    dialog.show();
                    LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_dialogo);
                    RelativeLayout layoutdialog=new RelativeLayout(dialog.getContext());
                    RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    okView = (TextView) dialog.findViewById(R.id.dialogo_ok);
                    cancelView = (TextView) dialog.findViewById(R.id.dialogo_cancel);
                    titleView = (TextView) dialog.findViewById(R.id.dialogo_titulo);
                    dialogImage = new ImageView(dialog.getContext());
                    // The preview reads only the local cache file. If that file is absent the
                    // error icon appears, and no download is started here.
                    if(clientes.get(posicion).getClienteimg() != null && !clientes.get(posicion).getClienteimg().isEmpty() && !clientes.get(posicion).getClienteimg().equals("null")){
                        ClienteActivity.picassoCliente.load(new File(Environment.getExternalStorageDirectory().getPath() + "/Mbusinessapp/img/clientes/" + clientes.get(posicion).getClienteimg())).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(dialogImage);
                    }else{
                        dialogImage.setImageResource(R.drawable.ic_clientes);
                    }

                    titleView.setText(clientes.get(posicion).getRazonsocial());
                    titleView.setTextSize(15);
                    // The photo is appended to the dialog's layout after the dialog is shown; both
                    // buttons only dismiss it.
                    layout.addView(dialogImage);
                    okView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                break;
            case R.id.cliente_telefono:

               // Call actions ask first, and the call starts only if CALL_PHONE is already
               // granted; otherwise confirming does nothing.
               final AlertDialog.Builder builder=new AlertDialog.Builder(v.getContext());
                builder.setMessage("¿Deseas llamar al "+clientes.get(posicion).getTelefono()+"?");
                builder.setCancelable(false);
                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        Intent intento = new Intent(Intent.ACTION_CALL);
                        intento.setData(Uri.parse("tel:" + clientes.get(posicion).getTelefono()));
                        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        v.getContext().startActivity(intento);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder.show();
                break;
            case R.id.cliente_celular:
                // Same flow as the landline case, using the mobile number.
                final AlertDialog.Builder builder2=new AlertDialog.Builder(v.getContext());
                builder2.setMessage("¿Deseas llamar al "+clientes.get(posicion).getCelular()+"?");
                builder2.setCancelable(false);
                builder2.setPositiveButton("Si", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"+clientes.get(posicion).getCelular()));
                        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        v.getContext().startActivity(intent);
                    }
                });
                builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builder2.show();
                break;
            default:
                break;
        }
    }
}
