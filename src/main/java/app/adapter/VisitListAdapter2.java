/*
 * Shows client rows (ModeloCliente) in a list and lets the user filter them, call a client's
 * phones, view the client's picture, delete a pending entry or start a new visit. getView binds
 * each row and registers the adapter itself as the click listener, tagging every clickable view
 * with its row position so that onClick can find the item in items. Filtering points items at a
 * filtered list and keeps the unfiltered one in originalList until replaceItems clears it. The
 * new-visit path in onClick checks for unfinished visits, GPS and a distance limit, and assigns
 * configRepo and location before calling insertVisita, which reads both.
 */
package app.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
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

import com.google.android.material.snackbar.Snackbar;

import app.data.ClientDao;
import app.data.ConfigDao;
import app.data.VisitaRepository;
import app.model.Cliente;
import app.model.RouteDetail;
import app.model.Usuario;
import app.model.ClientRecord;
import app.model2.ModeloCliente;
import app.util.DateUtil;
import app.util.GpsTracker;
import app.util.ImageSaver;
import app.util.NumeroUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import network.ApiConfig;
import androidx.core.content.ContextCompat;
import com.orm.SugarRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.VisitaActivity;
import mobile.com.py.mbusinessapp.VisitasOperaciones;

public class VisitListAdapter2 extends ArrayAdapter implements Filterable ,View.OnClickListener{

    /**
     * Image view built anew each time the avatar dialog opens and added to that dialog's layout.
     */
    private ImageView avatarView;
    /**
     * Download URL of the last row bound with an image name; every such getView call overwrites
     * it.
     */
    private String imageUrl;
    /**
     * List currently shown; getCount, getItem, getView and onClick all read it. It starts as the
     * constructor's list and is replaced by the list that publishResults receives.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Views of the avatar dialog, looked up again each time it is shown.
     */
    private TextView titleView, cancelButton,  okButton;
    /**
     * Avatar dialog, created on the first avatar tap and reused after that.
     */
    private Dialog dialog;
    /**
     * Unfiltered list captured by the first filtering run; null before that and again after
     * replaceItems.
     */
    public List originalList;
    Context context;
    /**
     * Assigned only in onClick's new-visit branch, which runs before insertVisita reads it.
     */
    ConfigDao configRepo ;
    VisitaRepository visitaRepo ;
    ClientDao clientRepo;
    /**
     * Used only to ask whether the GPS provider is enabled when a new visit starts.
     */
    private LocationManager locationManager;
    /**
     * Tracker created in onClick's new-visit branch; insertVisita and the distance check read its
     * coordinates.
     */
    private GpsTracker location;

    /**
     * Resource id 0 is passed because getView inflates its own row layout. The same list object
     * goes to ArrayAdapter and into items, so the superclass's remove() acts on the shown rows
     * while no filter has replaced items.
     */
    public VisitListAdapter2(Context context, List headlinelist) {
        super(context, 0, headlinelist);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = headlinelist;
        this.context = context;
        clientRepo = new ClientDao(context);
        visitaRepo = new VisitaRepository(context);

    }

    /**
     * Holds the latest GPS prompt; each showGpsDialog call replaces it.
     */
    AlertDialog alertDialog = null;

    /**
     * Non-cancelable prompt: "Si" opens the system location settings and "No" only closes it. The
     * method returns as soon as the dialog is shown, so onClick carries on without waiting for the
     * user's answer.
     */
    private void showGpsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage("El sistema GPS esta desactivado, ¿Desea activarlo?").setCancelable(false)

                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Empties whatever list items refers to at the moment and does not notify the list view.
     */
    @Override
    public void clear() {
        items.clear();
    }

    /**
     * Builds and stores a new visit in state INICIADO for the given client, stamped with the
     * current time and the tracker's position. Both configRepo and location must already be
     * assigned by the caller. Any failure, including a missing client or config, is logged, the
     * user is warned and false is returned.
     */
    public boolean insertVisita(String title, int cod){
        ClientRecord visita = new ClientRecord();
        // With no config the first config getter throws inside the try, so the catch reports it.
        Usuario config = configRepo.findFirstConfig();
        Cliente cliente = clientRepo.getClientById(cod);

        try {
            // The timestamp stays null here and is set to the generated id after the first save.
            visita.setTimestamp(null);
            visita.setQuantity(cliente.getCodcliente());
            visita.setLabel(title);
            visita.setSequence(config.getCodempresa());
            visita.setLevel(config.getCodsucursal());
            visita.setComment(null);
            visita.setSecond(cliente.getRazonsocial());
            visita.setContactName(cliente.getRuc());
            visita.setNombreusuario(config.getUsuario());
            visita.setRank(config.getCodusuario());
            // The seller code comes from codvendedorerpasign when it is non-empty, otherwise from
            // codpersonaerp; for example "12" gives 12, and a non-numeric text throws
            // NumberFormatException, which the catch handles.
            if(config.getCodvendedorerpasign() != null && !config.getCodvendedorerpasign().isEmpty()){
                visita.setCount(Integer.parseInt(config.getCodvendedorerpasign()));
                System.out.println("******* Cod vendedor erp asignado: " + config.getCodvendedorerpasign());
            }else{
                visita.setCount(Integer.parseInt(config.getCodpersonaerp()));
                System.out.println("******* Cod persona erp asignado: " + config.getCodpersonaerp());
            }
            // The state is stored by its enum name as text.
            visita.setTitle(RecordStatus.INICIADO.name());
            // Start time is the current date and time as formatted by DateUtil.
            visita.setCity(DateUtil.formatDateTime(new Date()));
            // Coordinates are stored as decimal text, so a latitude of -25.3 becomes "-25.3".
            visita.setZone(String.valueOf(location.getLatitude()));
            visita.setCountry(String.valueOf(location.getLongitude()));
            visita.setEnviado(0);
            visita.setMotivo("");
            visita.setCodlistaprecio(cliente.getCodlistaprecio());
            visita.setCodcondicionventa(cliente.getCondicionventa());
            visita.setFirst("");
            visita.setCantidad(0);
            visita.setFirma("");
            visita.setEmail(cliente.getCanal());
            visita.setCodzona(cliente.getCodzona());
            visita.setMonto(new Double(0.0));
            // This save assigns the id that the following lookup uses.
            visita.save();

            // Reload the stored visit and make it reference its own id
            ClientRecord visitaIniciada = SugarRecord.findById(ClientRecord.class, visita.getId());
            visitaIniciada.setTimestamp(visita.getId());
            visitaIniciada.save();
            return true;
        }
        catch(Exception e){
            // String.valueOf keeps the log call working when the exception has no message.
            Log.e("error insertar visita", String.valueOf(e.getMessage()));
            Toast.makeText(context, "No se pudo iniciar la visita, verificar", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Reads from items, so positions refer to the filtered rows while a filter is active. An
     * element that is not a ModeloCliente causes a ClassCastException.
     */
    @Override
    public ModeloCliente getItem(final int position) {
        return (ModeloCliente) items.get(position);
    }

    /**
     * originalList is cleared so that the next filtering run captures the new rows rather than the
     * old snapshot. The list items currently refers to is emptied and refilled in place.
     */
    public void replaceItems(final List headlineList) {
        originalList = null;
        items.clear();
        items.addAll(headlineList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports the size of the filtered list while a filter is active.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // The exact-match flag of this adapter's tab is read through exactMatch().
        VisitaActivity visitaActivity = new VisitaActivity();
        // A new Filter is built on every call; all of them share items and originalList with the
        // adapter.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence inConstraint, FilterResults results) {
                // Replaces the items reference itself, so later replaceItems or clear calls act on
                // the list that was published.
                items = results.values != null ? (ArrayList<ModeloCliente>) results.values : originalList;
                notifyDataSetChanged();
            }

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence inConstraint) {
                FilterResults results = new FilterResults();
                ArrayList<ModeloCliente> filteredVisitas = new ArrayList<>();

                // Perform filtering operation
                if (originalList == null) {
                    // Only the first run captures the list, and every later run filters from that
                    // snapshot. Narrowing from "ab" back to "a" therefore still searches every
                    // row.
                    originalList = items;
                }
                // Exact mode compares the whole ERP code, ignoring case: "C01" matches "c01" but
                // not "C011". An empty constraint matches only codes that are themselves empty.
                if(exactMatch()){
                    // With a null constraint results.values stays null, and publishResults then
                    // falls back to originalList.
                    if (inConstraint != null) {
                        if (originalList != null && originalList.size() > 0) {
                            for (ModeloCliente item : (List<ModeloCliente>) originalList) {
                                if (item.getCodclienteerp() != null && item.getCodclienteerp().toLowerCase().equals(inConstraint.toString().toLowerCase()) ){
                                    filteredVisitas.add(item);
                                }
                            }
                        }
                        results.values = filteredVisitas;
                        results.count = filteredVisitas.size();
                    }
                }else{
                    // Substring mode looks inside concatcliente, ignoring case: "ana" matches
                    // "Juana Perez". An empty constraint keeps every row whose concatcliente is
                    // non-null.
                    if (inConstraint != null) {
                        if (originalList != null && originalList.size() > 0) {
                            for (ModeloCliente item : (List<ModeloCliente>) originalList) {
                                if (item.getConcatcliente() != null && item.getConcatcliente().toLowerCase()
                                        .contains(inConstraint.toString().toLowerCase()) ){
                                    filteredVisitas.add(item);
                                }
                            }
                        }
                        results.values = filteredVisitas;
                        results.count = filteredVisitas.size();
                    }
                }
                // Return Results
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }
        };
        return filter;
    }

    /** Exact-match flag of the tab this adapter lists. */
    protected boolean exactMatch() {
        return VisitaActivity.rechazadosExactMatch;
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids change when the list is filtered or replaced.
        return position;
    }

    /**
     * Rows are recycled through ViewHolder, and the listeners are set only when a row is first
     * inflated. The position tags are refreshed on every bind, so a recycled row's clicks reach
     * the item it now shows.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_rechazado, parent, false);
            holder = new ViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.rechazado_titulo);
            holder.codeView = (TextView) convertView.findViewById(R.id.rechazado_codigo);
            holder.addressView = (TextView) convertView.findViewById(R.id.rechazado_direccion);
            holder.phoneView = (TextView) convertView.findViewById(R.id.rechazado_telefono);
            holder.mobileView = (TextView) convertView.findViewById(R.id.rechazado_celular);
            holder.reasonView = (TextView) convertView.findViewById(R.id.rechazado_motivo);
            holder.statusView = (TextView) convertView.findViewById(R.id.rechazado_estado);
            holder.channelView = (TextView) convertView.findViewById(R.id.canal);
            holder.deleteView = (TextView) convertView.findViewById(R.id.rechazado_eliminar);
            holder.deleteView.setOnClickListener(this);
            holder.newView = (TextView) convertView.findViewById(R.id.rechazado_nuevo);
            holder.newView.setOnClickListener(this);

            holder.phoneView.setOnClickListener(this);
            holder.mobileView.setOnClickListener(this);



            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.avatarView.setOnClickListener(this);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(((ModeloCliente) items.get(position)).getRazonsocial());

        holder.codeView.setText("Codigo : " +((ModeloCliente) items.get(position)).getCodclienteerp() );
        holder.addressView.setText("Direccion : " +((ModeloCliente) items.get(position)).getDireccion() );
        holder.phoneView.setText(((ModeloCliente) items.get(position)).getTelefono());
        holder.mobileView.setText(((ModeloCliente) items.get(position)).getCelular());
        holder.reasonView.setText(((ModeloCliente) items.get(position)).getMotivo());
        holder.statusView.setText(((ModeloCliente) items.get(position)).getEstadoEnvio());
        holder.channelView.setText(((ModeloCliente) items.get(position)).getCanal());
        // These tags are the only way onClick finds the row's item.
        holder.phoneView.setTag(position);
        holder.mobileView.setTag(position);
        holder.deleteView.setTag(position);
        holder.newView.setTag(position);

        holder.avatarView.setTag(position);
        // PENDIENTE rows show the delete action and hide the new-visit action; ENVIADO rows do the
        // opposite and show their state in green.
        if(((ModeloCliente) items.get(position)).getEstadoEnvio().equals("PENDIENTE")){
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.newView.setVisibility(View.INVISIBLE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.main_color_grey_900));
        }else if(((ModeloCliente) items.get(position)).getEstadoEnvio().equals("ENVIADO")){
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.newView.setVisibility(View.VISIBLE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.cpb_green_dark));
        }

        // A local copy under Mbusinessapp/img/clientes is used when it exists. Otherwise the image
        // is downloaded into that path through the ImageSaver target, and a delayed load reads the
        // file one second later.
        if (((ModeloCliente) items.get(position)).getImg() != null && !((ModeloCliente) items.get(position)).getImg().isEmpty()){

            // Built from ApiConfig's base URL followed by the image name.
            imageUrl = ApiConfig.getInstance().getBaseUrl() + "private/clientes/download-image/" + ((ModeloCliente) items.get(position)).getImg() ;
            File file = new File(Environment.getExternalStorageDirectory().getPath()+"/Mbusinessapp/img/clientes/"+((ModeloCliente) items.get(position)).getImg());

            if(file.exists()){
                VisitaActivity.picasso.load(new File(Environment.getExternalStorageDirectory().getPath()+"/Mbusinessapp/img/clientes/"+((ModeloCliente) items.get(position)).getImg())).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(holder.avatarView);
            }else{
                VisitaActivity.picasso.load(imageUrl).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(ImageSaver.createExternalStorageTarget("Mbusinessapp/img/clientes/"+((ModeloCliente) items.get(position)).getImg()));

                // The delayed load targets the holder's ImageView, and is skipped if the row has
                // been recycled for another position within that second.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if (Integer.valueOf(position).equals(holder.avatarView.getTag()))
                            VisitaActivity.picasso.load(file).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(holder.avatarView);
                    }
                }, 1000);
            }

        }else{
            // Without an image name the row shows the default client icon, which also replaces any
            // image left from an earlier binding of a recycled row.
            holder.avatarView.setImageResource(R.drawable.ic_clientes);
        }

        return convertView;
    }

    /**
     * All row clicks arrive here; the tag set in getView gives the position and the view id picks
     * the action.
     */
    @Override
    public void onClick(View v) {
        // The position was read when the row was clicked and is used again inside the dialog
        // callbacks below.
        final int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rechazado_telefono:
                final AlertDialog.Builder builderTel = new AlertDialog.Builder(v.getContext());
                builderTel.setMessage("¿Deseas llamar al "+((ModeloCliente) items.get(position)).getTelefono()+"?");
                builderTel.setCancelable(false);
                builderTel.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        Intent in = new Intent(Intent.ACTION_CALL);
                        in.setData(Uri.parse("tel:" + ((ModeloCliente) items.get(position)).getTelefono()));
                        // Without the CALL_PHONE permission a "Si" tap does nothing at all.
                        if (ContextCompat.checkSelfPermission(v.getContext(),
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        v.getContext().startActivity(in);
                    }
                });
                builderTel.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                // Declining only closes the dialog.
                builderTel.show();
                break;
            case R.id.rechazado_celular:
                final AlertDialog.Builder builderCel = new AlertDialog.Builder(v.getContext());
                builderCel.setMessage("¿Deseas llamar al "+((ModeloCliente) items.get(position)).getCelular()+"?");
                builderCel.setCancelable(false);
                builderCel.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        Intent in = new Intent(Intent.ACTION_CALL);
                        in.setData(Uri.parse("tel:" + ((ModeloCliente) items.get(position)).getCelular()));
                        if (ContextCompat.checkSelfPermission(v.getContext(),
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        v.getContext().startActivity(in);
                    }
                });
                builderCel.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                builderCel.show();
                break;
            // setContentView is called on every tap, so each time the dialog opens with a freshly
            // inflated layout and only one avatar is added to it.
            case R.id.avatar:
                if (dialog == null) {
                    dialog = new Dialog(v.getContext(), R.style.CustomDialogTheme);
                }

                dialog.setContentView(R.layout.dialog_universal_warning);
                dialog.setCancelable(true);

                dialog.show();

                LinearLayout dialogoLayout = (LinearLayout) dialog.findViewById(R.id.layout_dialogo);

                RelativeLayout rl = new RelativeLayout(dialog.getContext()) ;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
                // These layout params are built but never applied to a view.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                okButton = (TextView) dialog.findViewById(R.id.dialogo_ok);
                cancelButton = (TextView) dialog.findViewById(R.id.dialogo_cancel);
                titleView = (TextView) dialog.findViewById(R.id.dialogo_titulo);
                 avatarView = new ImageView(dialog.getContext());

                if (((ModeloCliente) items.get(position)).getImg() != null && !((ModeloCliente) items.get(position)).getImg().isEmpty()){

                    // Only the local copy is loaded here, with no download, so a missing file
                    // shows the error icon.
                    VisitaActivity.picasso.load(new File(Environment.getExternalStorageDirectory().getPath()+"/Mbusinessapp/img/clientes/"+((ModeloCliente) items.get(position)).getImg())).placeholder(R.drawable.ic_clientes).error(R.drawable.ic_clientes).into(avatarView);
                }else{
                    avatarView.setImageResource(R.drawable.ic_clientes);
                }

                titleView.setText(((ModeloCliente) items.get(position)).getRazonsocial());
                titleView.setTextSize(15);

                dialogoLayout.addView(avatarView);
                // Both buttons just close the dialog.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rechazado_eliminar:
                // The state is checked again at tap time; rows in any other state only show the
                // "Pedido enviado" toast.
                if(((ModeloCliente) items.get(position)).getEstadoEnvio().equals("PENDIENTE")){
                    final AlertDialog.Builder builderEliminar = new AlertDialog.Builder(v.getContext());
                    builderEliminar.setMessage("¿Deseas eliminar ?");
                    builderEliminar.setCancelable(false);
                    builderEliminar.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            visitaRepo = new VisitaRepository(context);
                            // The stored visit is deleted by the row's mId before the row is
                            // removed from the adapter.
                            visitaRepo.deleteVisita(((ModeloCliente) items.get(position)).getMId().intValue());
                            remove((ModeloCliente) items.get(position));
                            notifyDataSetChanged();
                            // The three counters and the three static lists on VisitaActivity are
                            // reloaded through SalesListLoader, so every tab reflects the
                            // deletion, not only this one.
                            VisitaActivity.cantidadVisita.setText(String.valueOf(SalesListLoader.loadPendingVisitClients(v.getContext()).size()));
                            VisitaActivity.cantidadAprobado.setText(String.valueOf(SalesListLoader.loadTodayVisits(v.getContext()).size()));
                            VisitaActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadClosedVisits(v.getContext()).size()));

                            VisitaActivity.visitasData.replaceItems(SalesListLoader.loadPendingVisitClients(v.getContext()));
                            VisitaActivity.aprobadosData.replaceItems(SalesListLoader.loadTodayVisits(v.getContext()));
                            VisitaActivity.rechazadosData.replaceItems(SalesListLoader.loadClosedVisits(v.getContext()));
                        }
                    });
                    builderEliminar.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    builderEliminar.show();
                }else{
                    Toast.makeText(v.getContext(), "Pedido enviado", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rechazado_nuevo:
                // Looks for visits in INICIADO state that belong to any other client.
                String estado = RecordStatus.INICIADO.name();
                int codCliente = ((ModeloCliente) items.get(position)).getCodcliente();
                List<ClientRecord> visitasSinProcesar = SugarRecord.findWithQuery(ClientRecord.class," SELECT * FROM VISITAS WHERE ESTADOENVIO = '"+estado+"' AND CODCLIENTE NOT IN("+codCliente+")" );

                if(visitasSinProcesar != null && visitasSinProcesar.size()>0){
                    String msj = "Finalizar visita al cliente "+ visitasSinProcesar.get(0).getLabel();
                    // -1 is Snackbar.LENGTH_SHORT; the message names the first unfinished visit
                    // found.
                    Snackbar.make(v, msj, -1).show();
                }else{

                    // When the repository reports a started visit with a label, the operations
                    // screen reopens and no new record is created.
                    if(visitaRepo.getVisitaIniciada().getLabel() != null){
                        Intent intentVisita = new Intent(context, VisitasOperaciones.class);
                        context.startActivity(intentVisita);
                    }else{
                        // location and configRepo are assigned here because insertVisita reads
                        // both of them.
                        location = new GpsTracker(v.getContext());
                        location.isLocationAvailable();

                        configRepo = new ConfigDao(getContext());
                        Usuario config = configRepo.findFirstConfig();
                        Cliente cliente = clientRepo.getClientById(((ModeloCliente) items.get(position)).getCodcliente());

                        // Today's route entries for this client; the distance check below reads
                        // only the first entry.
                        List<RouteDetail> routeDetails = SugarRecord.find(RouteDetail.class, "cliente = ? and fecha = ?",  cliente.getCodcliente().toString(), DateUtil.formatDate(new Date()));

                        // Check if GPS enabled
                        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        // GPS off: the prompt is shown, and when bloqueodist is false the visit is
                        // inserted right away with whatever coordinates the tracker holds. When
                        // bloqueodist is true nothing starts until the user taps again with GPS
                        // on.
                        Boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        if (!isGPSEnabled) {
                            // no hay GPS solicito su acrivacion
                            showGpsDialog();
                            if(!config.getBloqueodist()){
                                if (insertVisita(cliente.getCodclienteerp(), cliente.getCodcliente())) {
                                    Intent intentVisita = new Intent(v.getContext(), VisitasOperaciones.class);
                                    v.getContext().startActivity(intentVisita);
                                }
                            }
                        }else{
                            // hay GPS
                            if(config.getBloqueodist() && routeDetails.get(0).isControlDistancia()){
                                // A client without stored coordinates does not pass the distance check.
                                boolean conCoordenadas = NumeroUtil.hasValue(cliente.getLatitud()) && NumeroUtil.hasValue(cliente.getLongitud());
                                // Placeholder zeros for clients without coordinates; the distance
                                // below does not use them.
                                Double latitud = conCoordenadas ? Double.valueOf(cliente.getLatitud()) : 0;
                                Double longitud = conCoordenadas ? Double.valueOf(cliente.getLongitud()) : 0;

                                // A client without coordinates gets Float.MAX_VALUE, which
                                // Math.round turns into Integer.MAX_VALUE and which therefore
                                // fails any smaller limit.
                                float distanceMeters = conCoordenadas
                                        ? (float) GpsTracker.distanceBetween(latitud, longitud,location.getLatitude(), location.getLongitude())
                                        : Float.MAX_VALUE;
                                // Rounded to whole metres before the comparison: with a 100 m
                                // limit, 99.6 m rounds to 100 and passes, while 100.5 m rounds to
                                // 101 and brings up the alert.
                                long distanceMetersTotal = Math.round(distanceMeters);

                                if(distanceMetersTotal <= config.getMtsdist().longValue()){
                                    if (insertVisita(cliente.getCodclienteerp(), cliente.getCodcliente())) {
                                        Intent intentVisita = new Intent(v.getContext(), VisitasOperaciones.class);
                                        v.getContext().startActivity(intentVisita);
                                    }
                                }else{
                                    // Shows the configured limit; no visit is created on this
                                    // path.
                                    final AlertDialog.Builder builderAlert = new AlertDialog.Builder(v.getContext());
                                    builderAlert.setTitle("Verificar Distancia");
                                    builderAlert.setMessage("Distancia maxima de " +config.getMtsdist() +" mts." );
                                    builderAlert.setCancelable(false);
                                    builderAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    builderAlert.show();
                                }

                            }else{
                                // Without distance control the visit starts as soon as the insert
                                // succeeds.
                                if (insertVisita(cliente.getCodclienteerp(), cliente.getCodcliente())) {
                                    Intent intentVisita = new Intent(v.getContext(), VisitasOperaciones.class);
                                    v.getContext().startActivity(intentVisita);
                                }
                            }
                        }

                    }
                }


        }
    }

    /**
     * Caches one row's views so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {

        public TextView titleView, addressView, codeView, phoneView, mobileView, reasonView, statusView, channelView,  deleteView, newView;

        public ImageView avatarView;
    }
}
