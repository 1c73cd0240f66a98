/*
 * Shows Cliente rows in an ArrayAdapter and lets the user search, call and open them. getItem and
 * getCount read the field clientes, which the filter swaps between a filtered list and
 * allClientes, the list saved on the first filter run. getView binds the text fields and a client
 * picture, taken from external storage or downloaded from the API base URL, and stamps each
 * clickable view with its row position. onClick reads that tag back to pick the client, then asks
 * to place a phone call, shows the picture in a dialog, or opens AgregarPopActivity.
 */
package app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.Cliente;
import app.util.ImageSaver;
import network.ApiConfig;
import mobile.com.py.mbusinessapp.AgregarPopActivity;
import mobile.com.py.mbusinessapp.ClienteActivity;
import mobile.com.py.mbusinessapp.PopActivity;
import mobile.com.py.mbusinessapp.R;
import androidx.core.content.ContextCompat;

public class ClienteListAdapter extends ArrayAdapter<Cliente> implements Filterable, View.OnClickListener {

    /**
     * Unfiltered list; null until the first performFiltering, which points it at whatever clientes
     * holds then. publishResults falls back to it when there is no constraint.
     */
    public List allClientes;
    /**
     * List read by getItem, getCount, getView and onClick; publishResults replaces it, while the
     * ArrayAdapter superclass keeps the constructor's list.
     */
    private List<Cliente> clientes;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rebuilt for each row with a picture in getView, so it holds only the last such row's
     * download URL.
     */
    private String imageUrl;
    private TextView okButton, cancelButton;
    private ImageView dialogImage;
    /**
     * Created on the first picture tap and reused, so later taps keep the Context of that first
     * view.
     */
    private Dialog dialog;
    private TextView titleView;

    public ClienteListAdapter(Context context, List clientes) {
        // Resource id 0 is passed because getView inflates list_item_cliente itself.
        super(context, 0, clientes);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clientes = clientes;
        this.context = context;
    }

    public Cliente getItem(int position) {
        return (Cliente) clientes.get(position);
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list rather than the superclass list.
        return clientes.size();
    }

    public Filter getFilter() {
        PopActivity popActivity = new PopActivity();
        Filter filter = new Filter() {
            @SuppressLint("DefaultLocale")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList FilteredArrayNames = new ArrayList();
                // Captured on the first filter run, on the worker thread where Filter runs
                // performFiltering, rather than in the constructor.
                if (allClientes == null) {
                    allClientes = clientes;
                }
                // PopActivity.searchByButton picks the mode. When it is set, a client matches only
                // if its codclienteerp equals the constraint ignoring case, so "ab" matches "AB"
                // but not "ABC". Otherwise any client whose concatcliente contains the constraint
                // matches, so "ab" matches "Xabc". Clients whose field is null are skipped.
                if (PopActivity.searchByButton) {
                    // A null constraint leaves results.values null and count 0, which
                    // publishResults treats as a request for the full list.
                    if (constraint != null) {

                        if (allClientes != null && allClientes.size() > 0) {

                            for (Object cliente : allClientes) {
                                Cliente cli = (Cliente) cliente;
                                if (cli.getCodclienteerp() != null && cli.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase())) {
                                    FilteredArrayNames.add(cli);
                                }
                            }
                        }

                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                } else {
                    if (constraint != null) {
                        if (allClientes != null && allClientes.size() > 0) {
                            for (Object cliente : allClientes) {
                                Cliente cli = (Cliente) cliente;
                                if (cli.getConcatcliente() != null && cli.getConcatcliente().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    FilteredArrayNames.add(cli);
                                }
                            }
                        }

                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                }
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            @SuppressWarnings({"unchecked"})
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null values mean there was no constraint, so the saved full list comes back. A
                // filter that matched nothing still installs its empty list.
                clientes = results.values != null ? (java.util.ArrayList<Cliente>) results.values : allClientes;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so the same client gets a different id once the filter changes
        // the list.
        return position;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemHolder holder;
        // Rows are recycled. Only a new view inflates the layout, looks up its children and
        // registers this adapter as click listener. A reused view gets its ListItemHolder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cliente, parent, false);
            holder = new ListItemHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.cliente_titulo);
            holder.rucView = (TextView)convertView.findViewById(R.id.cliente_ruc);
            holder.direccionView = (TextView)convertView.findViewById(R.id.cliente_direccion);
            holder.telefonoView = (TextView)convertView.findViewById(R.id.cliente_telefono);
            holder.celularView = (TextView)convertView.findViewById(R.id.cliente_celular);
            holder.contactoView = (TextView)convertView.findViewById(R.id.cliente_contacto);
            holder.canalView = (TextView)convertView.findViewById(R.id.cliente_canal);
            holder.imageView = (ImageView)convertView.findViewById(R.id.list_image);
            holder.actualizarView = (TextView)convertView.findViewById(R.id.cliente_actualizar);
            holder.telefonoView.setOnClickListener(this);
            holder.celularView.setOnClickListener(this);
            holder.actualizarView.setOnClickListener(this);
            holder.imageView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // Positions are re-stamped on every bind because a recycled view may have shown another
        // row; onClick and the delayed image load both read these tags.
        holder.actualizarView.setTag(Integer.valueOf(position));
        holder.telefonoView.setTag(Integer.valueOf(position));
        holder.celularView.setTag(Integer.valueOf(position));
        holder.imageView.setTag(Integer.valueOf(position));
        holder.titleView.setText(clientes.get(position).getCodclienteerp() + " - " + clientes.get(position).getRazonsocial());
        holder.rucView.setText("Ruc : " + clientes.get(position).getRuc());
        holder.direccionView.setText("Direccion : " + clientes.get(position).getDireccion());
        holder.telefonoView.setText("Telefono : " + clientes.get(position).getTelefono());
        holder.celularView.setText("Celular : " + clientes.get(position).getCelular());
        holder.contactoView.setText("Contacto : " + clientes.get(position).getContacto());
        holder.canalView.setText("Canal : " + clientes.get(position).getCanal());
        // A picture is loaded only when clienteimg is non-null, non-empty and not the literal text
        // "null". Otherwise the ic_clientes drawable is set directly.
        if (clientes.get(position).getClienteimg()!=null&&!clientes.get(position).getClienteimg().isEmpty()&&!clientes.get(position).getClienteimg().equals("null")) {
            imageUrl = ApiConfig.getInstance().getBaseUrl() + "private/clientes/download-image/" + clientes.get(position).getClienteimg();
            final File file = new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Mbusinessapp/img/clientes/" + clientes.get(position).getClienteimg());
            // A copy under Mbusinessapp/img/clientes on external storage is preferred over the
            // network.
            if (file.exists()){
                ClienteActivity.picassoCliente.load(new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Mbusinessapp/img/clientes/" + clientes.get(position).getClienteimg())).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(holder.imageView);
                } else {
                // The download goes to an ImageSaver target for the same relative path, not into
                // the row. The row is filled by a second load from the local file one second
                // later, which falls back to the ic_clientes error image if the file is not there
                // by then.
                ClienteActivity.picassoCliente.load(imageUrl).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(ImageSaver.createExternalStorageTarget("Mbusinessapp/img/clientes/" + clientes.get(position).getClienteimg()));
                final ListItemHolder finalHolder = holder;
                final Integer boundPosition = Integer.valueOf(position);
                // new Handler() binds to the looper of the thread running getView, so the delayed
                // load runs on that same thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Skipped when the row has been reused for another position in the meantime.
                        if (boundPosition.equals(finalHolder.imageView.getTag()))
                            ClienteActivity.picassoCliente.load(file).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(finalHolder.imageView);
                    }
                }, 1000);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.ic_clientes);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Every view wired to this listener in getView carries its row position as an Integer tag,
        // which indexes the current clientes list.
        final int position = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.cliente_telefono:
                final androidx.appcompat.app.AlertDialog.Builder builderWarning = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
                builderWarning.setMessage("¿Deseas llamar al " + clientes.get(position).getTelefono() +  "?");
                // Not cancelable, so the dialog closes only through Si or No.
                builderWarning.setCancelable(false);
                builderWarning.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent call = new Intent(Intent.ACTION_CALL);
                        call.setData(Uri.parse("tel:" + clientes.get(position).getTelefono()));

                        //Validar los permisos para Android 6+
                        int permissionCheck = ContextCompat.checkSelfPermission(view.getContext(),
                                Manifest.permission.CALL_PHONE);
                        // Without CALL_PHONE the handler returns silently: no call is placed and
                        // no permission is requested here.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        view.getContext().startActivity(call);
                    }
                });

                builderWarning.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builderWarning.show();
                break;
            case R.id.cliente_celular:
                final androidx.appcompat.app.AlertDialog.Builder builderWarning2 = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
                builderWarning2.setMessage("¿Deseas llamar al " + clientes.get(position).getCelular() +  "?");
                builderWarning2.setCancelable(false);
                builderWarning2.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent call = new Intent(Intent.ACTION_CALL);
                        call.setData(Uri.parse("tel:" + clientes.get(position).getCelular()));

                        //Validar los permisos para Android 6+
                        int permissionCheck = ContextCompat.checkSelfPermission(view.getContext(),
                                Manifest.permission.CALL_PHONE);
                        // Same silent return as in the telefono case when CALL_PHONE is missing.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        view.getContext().startActivity(call);
                    }
                });

                builderWarning2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builderWarning2.show();
                break;
            case R.id.list_image:
                if (dialog == null)
                    dialog = new Dialog(view.getContext(), R.style.CustomDialogTheme);
                // setContentView replaces the previous content on each tap, so only this tap's
                // picture ends up in layout_dialogo.
                dialog.setContentView(R.layout.dialog_universal_warning);
                dialog.setCancelable(true);
                dialog.show();

                LinearLayout layout= (LinearLayout) dialog.findViewById(R.id.layout_dialogo);
                RelativeLayout rl = new RelativeLayout(dialog.getContext());

                RelativeLayout.LayoutParams rll = new
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                okButton = (TextView) dialog.findViewById(R.id.dialogo_ok);
                cancelButton = (TextView) dialog.findViewById(R.id.dialogo_cancel);
                titleView = (TextView) dialog.findViewById(R.id.dialogo_titulo);

                dialogImage = new ImageView(dialog.getContext());
                // Unlike getView, the dialog reads only the local file. If the picture was never
                // downloaded, the ic_clientes error image is shown.
                if (clientes.get(position).getClienteimg()!=null&&!clientes.get(position).getClienteimg().isEmpty()&&!clientes.get(position).getClienteimg().equals("null")) {
                    ClienteActivity.picassoCliente.load(new File(android.os.Environment.getExternalStorageDirectory().getPath() + "/Mbusinessapp/img/clientes/" + clientes.get(position).getClienteimg())).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(dialogImage);
                } else {
                    dialogImage.setImageResource(R.drawable.ic_clientes);
                }
                titleView.setText(clientes.get(position).getRazonsocial());
                titleView.setTextSize(15);
                layout.addView(dialogImage);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.cliente_actualizar:
                Intent intent = new Intent(context, AgregarPopActivity.class);
                // The client's codcliente goes under the extra key "codcliente", and the activity
                // is started from the constructor's Context, not the clicked view's.
                intent.putExtra("codcliente",clientes.get(position).getCodcliente());
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Caches a row's child views in the row's tag so getView skips findViewById when a row is
     * reused.
     */
    private static class ListItemHolder {
        public TextView titleView;
        public TextView rucView;
        public TextView direccionView;
        public TextView telefonoView;
        public TextView celularView;
        public TextView contactoView;
        public TextView canalView;
        public ImageView imageView;
        public TextView actualizarView;
    }

}
