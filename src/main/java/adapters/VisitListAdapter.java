package adapters;

import android.Manifest;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.orm.SugarRecord;

import app.model.Cliente;
import app.model.RouteVisit;
import app.model3.RepartoPendienteModel;
import app.reparto.fragment.RepartoPendienteFragment;
import app.util.DateUtil;
import app.util.GpsTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoMapsActivity;

/**
 * List adapter for the clients with deliveries pending (pending tab of RepartoActivity). From a row
 * the user can call the client, see the delivery map, or start the delivery visit.
 */
public class VisitListAdapter extends ArrayAdapter<RepartoPendienteModel> implements View.OnClickListener, Filterable {
    private List<RepartoPendienteModel> items;
    private List<RepartoPendienteModel> filteredItems;
    private LayoutInflater inflater;
    private Context context;

    public VisitListAdapter(Context context, List items) {
        super(context, 0, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RepartoPendienteModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cobranza_pendiente, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.titulo);
            holder.phone = (TextView) convertView.findViewById(R.id.telefono);
            holder.mobile = (TextView) convertView.findViewById(R.id.celular);
            holder.start = (TextView) convertView.findViewById(R.id.iniciar);
            holder.mapButton = (ImageButton) convertView.findViewById(R.id.cobranza_mapa);
            holder.start.setOnClickListener(this);
            holder.phone.setOnClickListener(this);
            holder.mobile.setOnClickListener(this);
            holder.mapButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.start.setTag(position);
        holder.phone.setTag(position);
        holder.mobile.setTag(position);
        holder.mapButton.setTag(position);
        holder.title.setText(items.get(position).getCodclienteerp() + " - " + items.get(position).getNombre());
        holder.phone.setText(items.get(position).getTelefono());
        holder.mobile.setText(items.get(position).getCelular());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<RepartoPendienteModel> filterList = new ArrayList<>();
                if (filteredItems == null) {
                    filteredItems = items;
                }
                if (constraint != null) {
                    for (RepartoPendienteModel client : filteredItems) {
                        if (RepartoPendienteFragment.barcodeSearch) {
                            if (client.getCodclienteerp() != null && client.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase()))
                                filterList.add(client);
                        } else if (client.getNombre() != null && client.getNombre().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterList.add(client);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = results.values != null ? (List<RepartoPendienteModel>) results.values : filteredItems;
                notifyDataSetChanged();
            }
        };
    }

    public void updateItems(List items) {
        filteredItems = null;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Saves an open delivery visit (empty ESTADO, so RepartoActivity resumes it) and opens the
     * client's documents.
     */
    public void openVisit(Context context, Cliente cliente) {
        RepartoActivity.gpsHelper.getLocation();

        RouteVisit routeVisit = new RouteVisit();
        routeVisit.setClientCode(cliente.getCodcliente());
        routeVisit.setClientErpCode(cliente.getCodclienteerp());
        routeVisit.setBusinessName(cliente.getRazonsocial());
        routeVisit.setCompanyCode(cliente.getCodempresa());
        routeVisit.setCompanyErpCode(cliente.getCodempresaerp());
        routeVisit.setBranchErpCode(cliente.getCodsucursalerp());
        routeVisit.setSupervisorErpCode(RepartoActivity.configHelper.getCodsupervisorerp());
        routeVisit.setUserCode(RepartoActivity.configHelper.getCodusuario());
        routeVisit.setStatus("");
        routeVisit.setShippingStatus("");
        routeVisit.setStartDate(DateUtil.formatDateTime(new Date()));
        routeVisit.setLatitude(String.valueOf(RepartoActivity.gpsHelper.getLatitude()));
        routeVisit.setLongitude(String.valueOf(RepartoActivity.gpsHelper.getLongitude()));
        routeVisit.save();

        Intent intent = new Intent(context, RepartoDetalleActivity.class);
        intent.putExtra("codcliente", cliente.getCodcliente());
        intent.putExtra("codclienteerp", cliente.getCodclienteerp());
        intent.putExtra("razonsocial", cliente.getRazonsocial());
        intent.putExtra("idvisita", routeVisit.getId().intValue());
        context.startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        final int position = (int) v.getTag();
        final RepartoPendienteModel client = items.get(position);
        switch (v.getId()) {
            case R.id.cobranza_mapa:
                if (client.getLatitud() == 0.0 && client.getLongitud() == 0.0) {
                    Toast.makeText(v.getContext(), "No tiene ubicacion", Toast.LENGTH_SHORT).show();
                } else {
                    long distance = Math.round(GpsTracker.distanceBetween(client.getLatitud(), client.getLongitud(),
                            RepartoActivity.gpsHelper.getLatitude(), RepartoActivity.gpsHelper.getLongitude()));
                    Intent ic = new Intent(context, RepartoMapsActivity.class);
                    ic.putExtra("codclienteerp", client.getCodclienteerp());
                    ic.putExtra("distancia", distance);
                    v.getContext().startActivity(ic);
                }
                break;
            case R.id.telefono:
            case R.id.celular:
                final String numero = v.getId() == R.id.telefono ? client.getTelefono() : client.getCelular();
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setMessage("¿Deseas llamar al " + numero + "?");
                builder.setCancelable(false);
                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + numero));
                        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                            return;
                        v.getContext().startActivity(callIntent);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
                break;
            case R.id.iniciar:
                List<Cliente> clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ?", String.valueOf(client.getCodcliente()));
                if (clientes.size() > 0) {
                    openVisit(v.getContext(), clientes.get(0));
                }
                break;
        }
    }

    private static class ViewHolder {
        public TextView title;
        public TextView phone;
        public TextView mobile;
        public TextView start;
        public ImageButton mapButton;
    }
}
