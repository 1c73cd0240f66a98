/*
 * Shows clients in a list for auditing and starts an audit for the client a user picks. A row's
 * start button queries the audits not yet begun today for that client and asks for confirmation.
 * It then checks GPS and, when the session's distance lock applies, the distance to the client.
 * Finally it opens a dialog of those audits, where choosing one saves a new mobile audit record
 * and opens the audit form. The shown list (items) is swapped by the filter, with filteredItems
 * keeping the base list. The confirmation handler must create locationHelper, and the dialog click
 * must set currentDate, before registerMobileAudit runs.
 */
package app.audit.clients;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.data.ClientDao;
import app.data.ConfigDao;

import audits.FilterState;

import app.model.Audit;
import app.model.Cliente;
import app.model.DataRecord;
import app.model.RouteDetail;
import app.model.Usuario;

import app.util.DateUtil;
import app.util.GpsTracker;
import app.util.NumeroUtil;
import app.util.VisitAuditHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaActivity;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaFormulario;
import com.orm.SugarRecord;

public class ClientAuditAdapter extends ArrayAdapter implements View.OnClickListener, Filterable {
    private LayoutInflater inflater;
    /**
     * Rows currently shown; getCount, getItem and getView all read this list, so after filtering
     * it holds the filter's result rather than the list given to the superclass.
     */
    private List items;
    /**
     * Base list that every filter pass searches; null until the first filter runs and reset to
     * null by replaceItems.
     */
    private List filteredItems;
    private ConfigDao sessionHelper;
    private ClientDao clientDao;

    /**
     * Static timestamp shared by every instance; set in the audit dialog's click handler just
     * before registerMobileAudit reads it.
     */
    public static String currentDate;
    private Context context;
    /**
     * Created on the first showAuditDialog call and reused afterwards; its content view is set
     * again on every call.
     */
    private Dialog auditDialog;
    private ListView auditListView;
    private LocationManager locationManager;

    /**
     * Null until the user confirms in onClick, where a new tracker is made on each confirmation.
     */
    private GpsTracker locationHelper;

    private VisitAuditHelper mapHelper;

    public ClientAuditAdapter(Context appContext, List catalogItems) {
        super(appContext, 0, catalogItems);

        inflater = (LayoutInflater) appContext
                .getSystemService(appContext.LAYOUT_INFLATER_SERVICE);
        items = catalogItems;
        context = appContext;
        sessionHelper = new ConfigDao(appContext);
        clientDao = new ClientDao(appContext);
        mapHelper = new VisitAuditHelper(context);
    }

    /**
     * Counts the visible (possibly filtered) list, not the constructor's list.
     */
    public int getCount() {
        return items.size();
    }

    @Override
    public android.widget.Filter getFilter() {
        // A new flag holder is made on each getFilter call; its filtering field picks exact-code
        // matching or substring matching below.
        FilterState filterState = new FilterState();
        android.widget.Filter filter = new android.widget.Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                ArrayList<Cliente> aux = new ArrayList<Cliente>();

                // On the first pass the current list becomes the base, so later constraints always
                // search the full list rather than the last narrowed result.
                if (filteredItems == null)
                    filteredItems = items;

                //Filtrado
                if (filterState.filtering) {
                    // A null constraint leaves results.values null and count 0, which
                    // publishResults treats as "show everything".
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (Cliente cliente : (List<Cliente>) filteredItems) {
                                // Exact match on the client code; both the code and the
                                // constraint are lowercased.
                                if (cliente.getCodclienteerp() != null && cliente.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase()))
                                    aux.add(cliente);

                            }
                        }
                        results.values = aux;
                        results.count = aux.size();
                    }
                } else {
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (Cliente cliente : (List<Cliente>) filteredItems) {
                                // Substring match on the combined client text, case-insensitive on
                                // both sides, for example "abc" matches "Cliente ABC SA".
                                if (
                                        cliente.getConcatcliente() != null && cliente.getConcatcliente().toLowerCase().contains(constraint.toString().toLowerCase())
                                )
                                    aux.add(cliente);

                            }
                        }
                        results.values = aux;
                        results.count = aux.size();
                    }
                }

                System.out.println("tama\u00f1o del filtrado = " + results.count);

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Falls back to the base list when no values were produced, which happens only for
                // a null constraint.
                items = results.values != null ? (ArrayList<Cliente>) results.values : filteredItems;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Rows are inflated and their views looked up only once; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cliente_auditoria, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.cliente_titulo);
            holder.rucView = (TextView) convertView
                    .findViewById(R.id.cliente_ruc);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.cliente_direccion);
            holder.phoneView = (TextView) convertView
                    .findViewById(R.id.cliente_telefono);
            holder.cellView = (TextView) convertView
                    .findViewById(R.id.cliente_celular);
            holder.contactView = (TextView) convertView
                    .findViewById(R.id.cliente_contacto);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.list_image);
            holder.startButton = (TextView) convertView.findViewById(R.id.cliente_iniciar);
            // The listener is attached only on inflation, but the button's tag is refreshed on
            // every bind, so onClick always reads the row's current position.
            holder.startButton.setOnClickListener(this);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position tags identify the row in click handlers; only the start button is given a
        // listener here.
        holder.startButton.setTag(position);
        holder.phoneView.setTag(position);
        holder.cellView.setTag(position);
        holder.imageView.setTag(position);
        holder.titleView.setText(((Cliente) items.get(position)).getCodclienteerp() + " - " + ((Cliente) items.get(position)).getRazonsocial());
        holder.rucView.setText("Ruc : " + ((Cliente) items.get(position)).getRuc());
        holder.addressView.setText("Direccion : " + ((Cliente) items.get(position)).getDireccion());
        holder.phoneView.setText("Telefono : " + ((Cliente) items.get(position)).getTelefono());
        holder.cellView.setText("Celular : " + ((Cliente) items.get(position)).getCelular());
        holder.contactView.setText("Contacto : " + ((Cliente) items.get(position)).getContacto());

        return convertView;
    }

    private static class ViewHolder {

        public TextView titleView;
        public TextView rucView;
        public TextView addressView;
        public TextView phoneView;
        public TextView cellView;
        public TextView contactView;
        public ImageView imageView;
        public TextView startButton;
    }

    /**
     * Creates an audit record for the given audit code and client and returns its stored id.
     * currentDate must be set first, because all three dates use it. locationHelper must also
     * exist; it is only created in the confirmation handler in onClick. The record is saved with
     * no estado, as an audit still open.
     */
    public int registerMobileAudit(Integer codAuditoria, Integer codCliente) {

        DataRecord data = null;

        Audit auditoriaMobile = new Audit();

        // Takes the first matching catalogue row; its quantity and code are copied into the new
        // record.
        List<DataRecord> audits = SugarRecord.find(DataRecord.class, " codauditoria = ?", new String[]{String.valueOf(codAuditoria)});

        if (audits != null) data = audits.get(0);
        else Log.e("Error", "No se encontro auditoria");

        Usuario usuario;

        Cliente client;

        // Branch, company and user codes come from the first stored configuration row, not from
        // the client.
        usuario = sessionHelper.findFirstConfig();

        client = clientDao.getClientById(codCliente);

        auditoriaMobile.setCantidad(data.getCantidad());
        auditoriaMobile.setCodsucursal(usuario.getCodsucursal());
        auditoriaMobile.setCodigo(data.getCodigo());
        auditoriaMobile.setCodusuario(usuario.getCodusuario());
        auditoriaMobile.setCodcliente(client.getCodcliente());
        auditoriaMobile.setCodempresaerp(usuario.getCodempresaerp());
        auditoriaMobile.setCodsucursalerp(usuario.getCodsucursalerp());
        // The ERP user field is filled with the numeric user code turned into a string.
        auditoriaMobile.setCodusuarioerp(String.valueOf(usuario.getCodusuario()));
        auditoriaMobile.setCodclienteerp(client.getCodclienteerp());
        auditoriaMobile.setFecha(currentDate);
        auditoriaMobile.setFechainicio(currentDate);
        auditoriaMobile.setFechafin(currentDate);
        // Coordinates and GPS state are read from the tracker at the moment the record is created.
        auditoriaMobile.setLatitud(String.valueOf(locationHelper.getLatitude()));
        auditoriaMobile.setLongitud(String.valueOf(locationHelper.getLongitude()));
        auditoriaMobile.setGpsactivo(locationHelper.isGpsProviderEnabled());
        auditoriaMobile.setEstado(null);
        auditoriaMobile.save();
        // Reload the stored record and keep its generated id as codauditoriamobile
        Audit lastAudit = SugarRecord.findById(Audit.class, auditoriaMobile.getId());
        lastAudit.setCodauditoriamobile(lastAudit.getId().intValue());
        lastAudit.save();
        // The returned id is passed to the form as the codauditoriamobile extra.
        return lastAudit.getId().intValue();

    }


    /**
     * Reads from the visible list, so a position refers to the filtered rows when a filter is
     * active.
     */
    public Cliente getItem(int position) {
        return (Cliente) items.get(position);
    }

    public void showAuditDialog(final List list, final int position) {
        List<String> list2 = new ArrayList<String>();
        final List<Integer> codigos = new ArrayList<Integer>();

        if (auditDialog == null) {
            auditDialog = new Dialog(context, R.style.CustomDialogTheme);
        }
        auditDialog.setContentView(R.layout.dialog_auditoria);
        auditDialog.setCancelable(true);
        auditDialog.show();

        auditListView = (ListView) auditDialog.findViewById(R.id.list_auditoria);
        // Cargo la lista de drop down

        for (int i = 0; i < list.size(); i++) {
            list2.add(((DataRecord) list.get(i)).getDato4());
            codigos.add(((DataRecord) list.get(i)).getCodigo());
        }
        ArrayAdapter adapter = new ArrayAdapter(auditDialog.getContext(), R.layout.spinner_item, list2);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        auditListView.setAdapter(adapter);

        auditListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // listview element selected

                currentDate = DateUtil.formatDateTime(new Date());
                // position is captured from the row that opened the dialog and is looked up in
                // items again when the user clicks.
                int auditId2 = registerMobileAudit(codigos.get(i), ((Cliente) items.get(position)).getCodcliente());
                // The form receives the audit code, the client code, the class name of
                // AuditoriaActivity and the new record's id.
                Intent intent = new Intent(auditDialog.getContext(), AuditoriaFormulario.class);
                intent.putExtra("codauditoria", codigos.get(i));
                intent.putExtra("codcliente", ((Cliente) items.get(position)).getCodcliente());
                intent.putExtra("actividad", AuditoriaActivity.class.getName());
                intent.putExtra("codauditoriamobile", auditId2);
                auditDialog.getContext().startActivity(intent);
                auditDialog.dismiss();
            }
        });

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void replaceItems(List catalogItems) {
        // Clearing the base list makes the next filter pass adopt the new contents as its base.
        filteredItems = null;
        items.clear();
        items.addAll(catalogItems);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v) {
        // The tag holds the row position set in getView.
        final int position = (int) v.getTag();
        switch (v.getId()) {

            case R.id.cliente_iniciar:
                final String codCliente = String.valueOf(((Cliente) items.get(position)).getCodcliente());
                final String fecha = DateUtil.formatDate(new Date());
                // Selects catalogue audits that have no mobile audit for this client whose start
                // date equals today's formatted date, so an audit already started today for this
                // client is not offered again.
                final String queryAuditoria = "SELECT * FROM AUDITORIA WHERE CODAUDITORIA NOT IN" +
                        "(SELECT CODAUDITORIA FROM AUDITORIAMOBILE WHERE CODCLIENTE = " + codCliente + " AND DATE(FECHAINICIO) = '" + fecha + "') ";

                List<DataRecord> audits = SugarRecord.findWithQuery(DataRecord.class, queryAuditoria);

                // With an empty result the user only sees a toast and no dialog opens.
                if (audits.size() != 0) {

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(v.getContext());
                    builder1.setMessage("\u00BFDesea iniciar Auditoria?");
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            locationHelper = new GpsTracker(context);
                            locationHelper.isLocationAvailable();

                            locationManager = (LocationManager) context
                                    .getSystemService(Context.LOCATION_SERVICE);

                            // Looks up today's route entry for the client; only the first match's
                            // pending flag is checked below.
                            String[] parametros = {((Cliente) items.get(position)).getCodcliente().toString(), DateUtil.formatDate(new Date())};

                            final List<RouteDetail> rutaDetalle = SugarRecord.find(RouteDetail.class, "cliente = ? and fecha = ? ", parametros);

                            // With GPS off the user is told so; the audit list still opens unless
                            // the session has the distance lock on, in which case nothing more
                            // happens.
                            if (!locationManager
                                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                mapHelper.showGpsDisabledDialog();

                                if (!Menu.session.getBloqueodist()) {
                                    showAuditDialog(audits, position);
                                }
                            } else if (Menu.session.getBloqueodist() && !rutaDetalle.isEmpty() && rutaDetalle.get(0).isPendiente()) {

                                // Client coordinates are stored as strings and parsed here. A client
                                // without stored coordinates does not pass the distance check.
                                String latCliente = ((Cliente) items.get(position)).getLatitud();
                                String lonCliente = ((Cliente) items.get(position)).getLongitud();
                                boolean conCoordenadas = NumeroUtil.hasValue(latCliente) && NumeroUtil.hasValue(lonCliente);
                                // Double.valueOf is reached only when both strings passed the
                                // hasValue check.
                                double latClienteDB = conCoordenadas ? Double.valueOf(latCliente) : 0;
                                double lonClienteDB = conCoordenadas ? Double.valueOf(lonCliente) : 0;
                                double latLocal = locationHelper.getLatitude();
                                double lonLocal = locationHelper.getLongitude();

                                // Without coordinates the distance is Double.MAX_VALUE, which
                                // Math.round turns into Long.MAX_VALUE, above any smaller limit.
                                double distance = conCoordenadas
                                        ? GpsTracker.distanceBetween(latClienteDB, lonClienteDB, latLocal, lonLocal)
                                        : Double.MAX_VALUE;

                                // Distance is rounded to whole metres before comparing, for
                                // example with a 150 m limit 150.4 rounds to 150 and passes, while
                                // 150.6 rounds to 151 and is refused.
                                if (Math.round(distance) <= (Menu.session.getMtsdist()).longValue()) {
                                    showAuditDialog(audits, position);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                    builder.setTitle("Verificar Distancia");
                                    // The refusal dialog only shows the allowed limit; the audit
                                    // list is not opened.
                                    builder.setMessage("Distancia maxima de " + Menu.session.getMtsdist() + " mts.");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    builder.show();
                                }

                            } else {
                                showAuditDialog(audits, position);
                            }

                        }
                    });
                    builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder1.show();
                } else {
                    Toast.makeText(context, "No tiene Auditoria pendiente", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

}
