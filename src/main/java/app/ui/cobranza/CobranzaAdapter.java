/*
 * Backs a list of pending collection clients, one row per PendingCollectionModel showing ERP code,
 * name, phone and mobile. The adapter itself is the click listener for every row's start, phone,
 * mobile and map controls, and each control's tag carries the row position so onClick can find the
 * client in items. Tapping start runs GPS and distance checks, then checkLocationAndOpen either
 * asks for a location update or calls openVisit, which saves a CollectionVisit and opens the
 * detail screen. Filtering swaps items for a subset while filteredItems keeps the full list, and
 * the flow reads shared static state from ListadoCobranzaActivity.
 */
package app.ui.cobranza;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import cobranza.AppConfig;

import app.data.CensusClientDao;

import com.orm.SugarRecord;

import app.pdf.PendingCollectionModel;

import app.model.ClientCenso;
import app.model.Cliente;
import app.model.Company;
import app.model.CollectionVisit;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaDetalleActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaMapsActivity;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoClienteActualizar;

import app.util.DateUtil;
import app.util.GpsTracker;
import app.util.VisitAuditHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ArrayAdapter is used raw; every element is cast to PendingCollectionModel when it is read.
 */
public class CobranzaAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * List currently displayed; getCount, getItem and getView all read it, so replacing it in
     * publishResults is what changes the visible rows.
     */
    private List items;
    // full list kept while a filter is applied
    private List filteredItems;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the caller's list object itself in items, so replaceItems later clears and refills
     * that same list.
     */
    public CobranzaAdapter(Context context, List objects) {
        super(context, 0, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = objects;
        this.context = context;
    }

    /**
     * Reads from items, so positions follow whatever subset the filter last published.
     */
    @Override
    public PendingCollectionModel getItem(int position) {
        return (PendingCollectionModel) items.get(position);
    }

    /**
     * Opens the visit directly when the client has coordinates or a census record; otherwise asks
     * the user to update the location first.
     */
    public void checkLocationAndOpen(final Context context, final PendingCollectionModel client, final Cliente clienteEntity) {
        CensusClientDao censusClientDao = new CensusClientDao(context);
        // Exactly zero for both coordinates is treated as no stored location; a census record for
        // the client counts as having a location.
        if (client.getLatitude() == 0 && client.getLongitude() == 0 && censusClientDao.getCensusClientsByClient(client.getClientCode()).size() == 0) {
            // Reads the block flag from the first Company record: unblocked users may skip the
            // update, blocked users only get the update action.
            if (!SugarRecord.listAll(Company.class).get(0).isBloqueocenso()) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("¿Deseas actualizar ubicacion?");
                // Not cancelable, so the dialog closes only through one of its buttons.
                builder1.setCancelable(false);
                builder1.setPositiveButton(
                        "Si",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent ic = new Intent(context, RepartoClienteActualizar.class);
                                ic.putExtra("codcliente", client.getClientCode());
                                context.startActivity(ic);
                            }
                        });
                builder1.setNegativeButton(
                        "Omitir",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Omitir skips the update and starts the visit without a location.
                                openVisit(context, clienteEntity);
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("¿Deseas actualizar ubicacion?");
                builder1.setCancelable(false);
                // With the block on there is no skip button, so the visit can't be started from
                // this dialog; the only action opens the update screen.
                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent ic = new Intent(context, RepartoClienteActualizar.class);
                                ic.putExtra("codcliente", client.getClientCode());
                                context.startActivity(ic);
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        } else {
            openVisit(context, clienteEntity);
        }

    }

    /**
     * Records a new visit for the client and opens the detail screen tied to that visit.
     */
    public void openVisit(Context context, Cliente cliente1) {
        // Called before the helper's latitude and longitude are read below, which are stored on
        // the visit as strings.
        ListadoCobranzaActivity.cobranzaHelper.getLocation();

        CollectionVisit collectionVisit = new CollectionVisit();
        collectionVisit.setCustomerCode(cliente1.getCodcliente());
        collectionVisit.setCustomerErpCode(cliente1.getCodclienteerp());
        collectionVisit.setBusinessName(cliente1.getRazonsocial());
        collectionVisit.setCompanyCode(cliente1.getCodempresa());
        collectionVisit.setCompanyErpCode(cliente1.getCodempresaerp());
        collectionVisit.setBranchErpCode(cliente1.getCodsucursalerp());
        collectionVisit.setSupervisorErpCode(ListadoCobranzaActivity.usuario.getCodsupervisorerp());
        collectionVisit.setUserCode(ListadoCobranzaActivity.usuario.getCodusuario());
        collectionVisit.setShipmentStatus("");
        collectionVisit.setSellerErpCode(ListadoCobranzaActivity.usuario.getCodpersonaerp());
        collectionVisit.setStatus("");
        // Start and end both get the current time here, formatted by DateUtil.
        collectionVisit.setStartDate(DateUtil.formatDateTime(new Date()));
        collectionVisit.setEndDate(DateUtil.formatDateTime(new Date()));
        collectionVisit.setLatitude(String.valueOf(ListadoCobranzaActivity.cobranzaHelper.getLatitude()));
        collectionVisit.setLongitude(String.valueOf(ListadoCobranzaActivity.cobranzaHelper.getLongitude()));
        // The visit's id is read only after save(), and that id is sent as idvisita so the detail
        // screen works on this record.
        collectionVisit.save();

        Intent ic = new Intent(context, CobranzaDetalleActivity.class);
        ic.putExtra("codcliente", cliente1.getCodcliente());
        ic.putExtra("codclienteerp", cliente1.getCodclienteerp());
        ic.putExtra("razonsocial", cliente1.getRazonsocial());
        ic.putExtra("idvisita", collectionVisit.getId().intValue());
        context.startActivity(ic);
    }

    /**
     * Counts items, so the list shows only the current filter result.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns a fresh Filter on each call; every one of them shares this adapter's items and
     * filteredItems.
     */
    public Filter getFilter() {
        return new Filter() {
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null values only happens for a null constraint, which restores the full list;
                // an empty result list shows no rows.
                items = results.values != null ? (ArrayList) results.values : filteredItems;
                notifyDataSetChanged();
            }

            // Android runs this off the UI thread and then hands the result to publishResults on
            // the UI thread.
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<PendingCollectionModel> filterList = new ArrayList<>();
                // The first pass snapshots the current list as the full set; later passes filter
                // from that snapshot, not from the last result, so widening a search brings rows
                // back.
                if (filteredItems == null) {
                    filteredItems = items;
                }
                // ERP-code mode needs an exact match of the lowercased code against the lowercased
                // constraint; name mode is a case-insensitive substring match.
                if (AppConfig.filterActive) {
                    // With a null constraint results.values stays null, and publishResults then
                    // falls back to the full list in filteredItems.
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {

                            for (PendingCollectionModel client : (List<PendingCollectionModel>) filteredItems) {
                                // Example: constraint "C12" matches code "c12" but not "C123".
                                if (client.getErpClientCode() != null && (client.getErpClientCode().toLowerCase().equals(constraint.toString().toLowerCase()))) {
                                    filterList.add(client);
                                }
                            }
                        }
                        results.values = filterList;
                        results.count = filterList.size();
                    }
                } else {
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {

                            for (PendingCollectionModel client : (List<PendingCollectionModel>) filteredItems) {
                                // Example: constraint "ber" matches a client named "Alberto".
                                if (client.getName() != null && (client.getName().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                                    filterList.add(client);
                                }
                            }
                        }
                        results.values = filterList;
                        results.count = filterList.size();
                    }
                }
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }
        };
    }

    /**
     * Uses the position as id, so ids change when filtering changes positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and wires listeners only for new rows; recycled rows reuse the holder stored in
        // the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_cobranza_pendiente, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.titulo);
            holder.phone = (TextView) convertView.findViewById(R.id.telefono);
            holder.mobile = (TextView) convertView.findViewById(R.id.celular);
            holder.start = (TextView) convertView.findViewById(R.id.iniciar);
            holder.mapButton = (ImageButton) convertView.findViewById(R.id.cobranza_mapa);

            // The adapter is the single listener for all rows; onClick tells controls apart by
            // view id and rows by tag.
            holder.start.setOnClickListener(this);
            holder.phone.setOnClickListener(this);
            holder.mobile.setOnClickListener(this);
            holder.mapButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because a recycled row may now show a different position.
        holder.start.setTag(position);
        holder.phone.setTag(position);
        holder.mobile.setTag(position);
        holder.mapButton.setTag(position);
        // Title reads as ERP code, a dash, then name, e.g. "C12 - Alberto".
        holder.title.setText(((PendingCollectionModel) items.get(position)).getErpClientCode() + " - " + ((PendingCollectionModel) items.get(position)).getName());
        holder.phone.setText(((PendingCollectionModel) items.get(position)).getPhone());
        holder.mobile.setText(((PendingCollectionModel) items.get(position)).getMobile());

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        public TextView title;
        public TextView phone;
        public TextView mobile;
        public TextView start;
        public ImageButton mapButton;
    }

    /**
     * Clears filteredItems so the next filter takes a new snapshot, then empties and refills the
     * list object items currently holds.
     */
    public void replaceItems(List items) {
        filteredItems = null;
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(final View v) {
        // Position comes from the tag set in getView and indexes into items as it stands at click
        // time.
        final int position = (int) v.getTag();
        AlertDialog alert2;
        switch (v.getId()) {
            case R.id.cobranza_mapa:
                // Zero for both coordinates means no location, so no map opens.
                if (((PendingCollectionModel) items.get(position)).getLatitude() == 0.0 && ((PendingCollectionModel) items.get(position)).getLongitude() == 0.0) {
                    Toast.makeText(v.getContext(), "No tiene ubicacion", Toast.LENGTH_SHORT).show();
                } else {
                    // Only warns; the distance is still computed and the map still opens when GPS
                    // is off.
                    if (!ListadoCobranzaActivity.cobranzaHelper.isLocationAvailable()) {
                        Toast.makeText(context, "GPS no esta activo", Toast.LENGTH_SHORT).show();
                    }
                    // Distance uses the client's coordinates from the sync helper, not the list
                    // model's, against the helper's current position, rounded to a whole number
                    // and sent as distancia.
                    Cliente clienteEntity = ListadoCobranzaActivity.syncHelper.getClientById(((PendingCollectionModel) items.get(position)).getClientCode());
                    long distance = Math.round(GpsTracker.distanceBetween(
                            Double.valueOf(clienteEntity.getLatitud()).doubleValue(),
                            Double.valueOf(clienteEntity.getLongitud()).doubleValue(), ListadoCobranzaActivity.cobranzaHelper.getLatitude(),
                            ListadoCobranzaActivity.cobranzaHelper.getLongitude()));
                    Intent ic = new Intent(context, CobranzaMapsActivity.class);
                    ic.putExtra("codclienteerp", ((PendingCollectionModel) items.get(position)).getErpClientCode());
                    ic.putExtra("distancia", distance);
                    v.getContext().startActivity(ic);
                }
                break;
            case R.id.telefono:
                // Confirmation dialog; the call is placed only on Si.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(v.getContext());
                builder1.setMessage("¿Deseas llamar al " + ((PendingCollectionModel) items.get(position)).getPhone() + "?");
                builder1.setCancelable(false);
                builder1.setPositiveButton(
                        "Si",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + ((PendingCollectionModel) items.get(position)).getPhone()));
                                // Without CALL_PHONE permission the handler returns and no call is
                                // placed, with no message to the user.
                                if (ContextCompat.checkSelfPermission(v.getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                    return;
                                v.getContext().startActivity(callIntent);
                            }
                        });
                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
                break;
            case R.id.celular:
                // Same flow as the phone case, using the mobile number.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(v.getContext());
                builder2.setMessage("¿Deseas llamar al " + ((PendingCollectionModel) items.get(position)).getMobile() + "?");
                builder2.setCancelable(false);
                builder2.setPositiveButton(
                        "Si",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + ((PendingCollectionModel) items.get(position)).getMobile()));
                                if (ContextCompat.checkSelfPermission(v.getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
                                    return;
                                v.getContext().startActivity(callIntent);
                            }
                        });

                builder2.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert12 = builder2.create();
                alert12.show();
                break;
            case R.id.iniciar:
                final Cliente clienteEntity;
                ListadoCobranzaActivity.cobranzaHelper.isLocationAvailable();
                // Start flow: checks GPS, then location data, then the distance limit before
                // handing off to checkLocationAndOpen.
                final PendingCollectionModel client = (PendingCollectionModel) items.get(position);

                clienteEntity = ListadoCobranzaActivity.syncHelper.getClientById(((PendingCollectionModel) items.get(position)).getClientCode());
                // Stores the system LocationManager in the static field of ListadoCobranzaActivity
                // before using it.
                ListadoCobranzaActivity.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // With GPS off, the disabled-GPS dialog shows; users without the distance lock
                // still continue to checkLocationAndOpen, locked users stop here.
                if (!ListadoCobranzaActivity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    VisitAuditHelper auditHelper = new VisitAuditHelper(context);
                    auditHelper.showGpsDisabledDialog();
                    if (!ListadoCobranzaActivity.usuario.getBloqueodist()) {
                        checkLocationAndOpen(context, client, clienteEntity);
                    }
                } else {
                    CensusClientDao censusClientDao = new CensusClientDao(context);
                    List<ClientCenso> censusClientList = censusClientDao.getCensusClientsByClient(client.getClientCode());
                    // No coordinates and no census record: checkLocationAndOpen will ask for a
                    // location update.
                    if (client.getLatitude() == 0 && client.getLongitude() == 0 && censusClientList.size() == 0) {
                        checkLocationAndOpen(context, client, clienteEntity);
                    } else {
                        // Distance lock on: the start is allowed only within the user's maximum
                        // distance, which the dialog labels in metres.
                        if (ListadoCobranzaActivity.usuario.getBloqueodist()) {
                            // a census location takes precedence over the client's stored location
                            long distance;
                            // When several census records exist only the first one is used.
                            if (censusClientList.size() != 0) {
                                distance = Math.round(GpsTracker.distanceBetween(
                                        Double.valueOf(censusClientList.get(0).getLatitud()).doubleValue(),
                                        Double.valueOf(censusClientList.get(0).getLongitud()).doubleValue(), ListadoCobranzaActivity.cobranzaHelper.getLatitude(),
                                        ListadoCobranzaActivity.cobranzaHelper.getLongitude()));
                            } else {
                                distance = Math.round(GpsTracker.distanceBetween(
                                        Double.valueOf(clienteEntity.getLatitud()).doubleValue(),
                                        Double.valueOf(clienteEntity.getLongitud()).doubleValue(), ListadoCobranzaActivity.cobranzaHelper.getLatitude(),
                                        ListadoCobranzaActivity.cobranzaHelper.getLongitude()));
                            }

                            // Example: with a limit of 100 and a rounded distance of 150 the
                            // dialog blocks the visit; at 100 or less it proceeds.
                            if (distance > ListadoCobranzaActivity.usuario.getMtsdist()) {
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(v.getContext());
                                builder3.setTitle("Verificar Distancia");
                                builder3.setMessage("Distancia maxima de " + ListadoCobranzaActivity.usuario.getMtsdist() + " mts.");
                                builder3.setCancelable(false);
                                builder3.setPositiveButton(
                                        "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                alert2 = builder3.create();
                                alert2.show();
                            } else {
                                checkLocationAndOpen(context, client, clienteEntity);
                            }
                        } else {
                            // Without the lock no distance check is made.
                            checkLocationAndOpen(context, client, clienteEntity);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
