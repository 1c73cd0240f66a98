/*
 * Lists delivered delivery entries, one row per entry, and lets the user filter them, call the
 * client's phone numbers, open an entry's detail screen, or put a delivery back to pending.
 * getView builds rows from the items field; the filter replaces items with a matching subset,
 * while filteredItems keeps the full list that each search runs over. The delete action updates
 * the database on a background thread, then posts to a main-looper Handler. That Handler reloads
 * the pending, delivered, rejected and collected lists, their totals and counters, which are held
 * in static fields of the fragments and of RepartoActivity. replaceItems resets the filter state
 * and refills the shown list in place.
 */
package adapters;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import com.orm.SugarRecord;
import app.model.CollectionRecord;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.reparto.fragment.PanelEntregados;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.reparto.fragment.RepartoViewsC;
import app.model3.RepartoEntregadoModel;
import cobro.CobroRepository;
import androidx.core.content.ContextCompat;
import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleInfo;

/**
 * Acts as its own click listener for the phone, mobile, details and delete views of every row, and
 * tells rows apart by the position stored in each view's tag.
 */
public class RepartoAdapter extends ArrayAdapter<RepartoEntregadoModel> implements View.OnClickListener, Filterable {
    /**
     * List currently shown; getCount, getItem and getView all read this field. It starts as the
     * list given to the constructor, and publishResults may point it at a filtered list instead.
     */
    private List<RepartoEntregadoModel> items;
    private Context cont;
    private LayoutInflater inflater;
    private EntradaDao repartoDao;
    private DetalleEntradaDao estadoEnvioDao;
    private CobroRepository estadisticas;
    /**
     * Groups thousands and keeps up to three fraction digits, with separators from the default
     * locale; for example 1234.5 becomes "1,234.5" and 2.0 becomes "2" in an English locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.###");
    /**
     * Full list that filtering searches. It is null until the first filtering copies items into
     * it, and replaceItems sets it back to null.
     */
    private List<RepartoEntregadoModel> filteredItems;
    /**
     * Created by showProgress when a delete is confirmed, and dismissed by the Handler callback
     * once the lists are refreshed.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced on every confirmed delete, so it always refers to the callback of the latest
     * delete.
     */
    private Handler handler;

    /**
     * Passes a resource id of 0 to the base class because getView inflates its own row layout.
     */
    public RepartoAdapter(Context context, List<RepartoEntregadoModel> items) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        cont = context;
    }

    /**
     * Counts the items field, so the count follows the filtered subset after filtering.
     */
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Create the filter
        PanelEntregados objP = new PanelEntregados();
        // A new Filter is built on each call, and it reads the search mode from a new
        // PanelEntregados instance when filtering runs.
        Filter deliveredFilter = new Filter() {
            // Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final List<RepartoEntregadoModel> filtroObj = new ArrayList<>();
                // The first filtering run saves the full list here, so later constraints search
                // every entry and not the previous result; typing "ana" and then "an" both search
                // the whole list.
                if (filteredItems == null) {
                    filteredItems = items;
                }
                // The search mode comes from searchByCode. In code mode a row matches only if its
                // lowercased client code equals the lowercased constraint. In name mode a row matches
                // if its name contains the constraint, ignoring case.
                if (objP.searchByCode) {
                    // With a null constraint the results keep a null value and a count of 0, so
                    // publishResults falls back to filteredItems and shows the full list.
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (final RepartoEntregadoModel object : filteredItems) {
                                // Matches only the whole code: the constraint "C12" matches the
                                // code "c12" but not "c123". Rows with a null code are skipped.
                                if (object.getCodclienteerp() != null && object.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase()))
                                    filtroObj.add(object);
                            }
                        }
                        results.values = filtroObj;
                        results.count = filtroObj.size();
                    }
                } else {
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (final RepartoEntregadoModel object : filteredItems) {
                                // Substring match: "ana" matches "Mariana". Rows with a null name
                                // are skipped.
                                if (object.getNombre() != null && object.getNombre().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    filtroObj.add(object);
                            }
                        }
                        results.values = filtroObj;
                        results.count = filtroObj.size();
                    }
                }
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            // Invoked in the UI thread to publish the filtering results in the user interface.
            @Override
            protected void publishResults(CharSequence contraints,
                                          FilterResults results) {
                // The value is the ArrayList built in performFiltering. When it is null, the full
                // list is shown again.
                items = results.values != null ? (ArrayList<RepartoEntregadoModel>) results.values : filteredItems;
                notifyDataSetChanged();
            }
        };
        return deliveredFilter;
    }

    /**
     * Row ids are plain positions, so they change when the list is filtered or replaced.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles convertView through a ViewHolder kept in its tag. Click listeners are attached only
     * when a row is inflated, and every bind then rewrites each field and color, because a
     * recycled row still holds the previous row's values.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_reparto_entregado, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.titulo = (TextView) convertView.findViewById(R.id.titulo);

            holder.nroDocErp = (TextView) convertView.findViewById(R.id.nrodocerp);
            holder.fechaEntrega = (TextView) convertView.findViewById(R.id.fechaentrega);

            holder.telefono = (TextView) convertView.findViewById(R.id.telefono);
            holder.celular = (TextView) convertView.findViewById(R.id.celular);

            holder.totalPedido = (TextView) convertView.findViewById(R.id.totalpedido);
            holder.estado = (TextView) convertView.findViewById(R.id.estado);

            holder.detalles = (TextView) convertView.findViewById(R.id.detalles);
            holder.detalles.setOnClickListener(this);

            holder.eliminar = (TextView) convertView.findViewById(R.id.eliminar);
            holder.eliminar.setOnClickListener(this);

            holder.celular.setOnClickListener(this);
            holder.telefono.setOnClickListener(this);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because a recycled view may now show a different position,
        // and onClick reads the row from these tags.
        holder.telefono.setTag(position);
        holder.celular.setTag(position);
        holder.eliminar.setTag(position);
        holder.detalles.setTag(position);

        holder.titulo.setText(items.get(position).getCodclienteerp() + " - " + items.get(position).getNombre());
        holder.nroDocErp.setText(items.get(position).getNrodocerp());
        try {
            // Parses the stored date and formats it again for display. If parsing fails, the stack
            // trace is printed and the field keeps its current text.
            holder.fechaEntrega.setText(DateUtil.formatDate(DateUtil.parseDate(items.get(position).getFechaentrega())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.telefono.setText(items.get(position).getTelefono());
        holder.celular.setText(items.get(position).getCelular());
        holder.totalPedido.setText(decimalFormat.format(items.get(position).getTotalpedido()));
        // Runs one database query per bind. The row shows ENVIADO and hides its delete button when
        // a DocEntry with this codentrada has ESTADOENVIO SYNC and ESTADO ENTREGADO. Otherwise it
        // shows PENDIENTE and the delete button stays visible.
        String[] args = {items.get(position).getCodentrada().toString(), RecordStatus.SYNC.name(), RecordStatus.ENTREGADO.name()};
        List<DocEntry> entradas = SugarRecord.find(DocEntry.class, " CODENTRADA = ? AND ESTADOENVIO = ? AND ESTADO = ? ", args);
        if (entradas != null && entradas.size() > 0) {
            holder.estado.setText(RecordStatus.ENVIADO.name());
            holder.eliminar.setVisibility(View.INVISIBLE);
            holder.estado.setTextColor(cont.getResources().getColor(R.color.cpb_green_dark));
        } else {
            holder.estado.setText(RecordStatus.PENDIENTE.name());
            holder.eliminar.setVisibility(View.VISIBLE);
            holder.estado.setTextColor(cont.getResources().getColor(R.color.main_color_grey_900));
        }
        // Collected entries get cyan buttons and title, and uncollected ones get grey. Both
        // branches set all three colors so a recycled row shows none of the previous state.
        if (items.get(position).isCobrado()) {
            holder.detalles.setBackgroundColor(ContextCompat.getColor(cont, R.color.material_cyan_600));
            holder.eliminar.setBackgroundColor(ContextCompat.getColor(cont, R.color.material_cyan_600));
            holder.titulo.setTextColor(ContextCompat.getColor(cont, R.color.material_cyan_600));
        } else {
            holder.detalles.setBackgroundColor(ContextCompat.getColor(cont, R.color.material_grey_700));
            holder.eliminar.setBackgroundColor(ContextCompat.getColor(cont, R.color.material_grey_700));
            holder.titulo.setTextColor(ContextCompat.getColor(cont, R.color.material_grey_700));
        }
        return convertView;
    }

    @Override
    public RepartoEntregadoModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView, so it refers to the items list as it was
        // at the last bind.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            // Asks for confirmation before placing a call to the landline number.
            case R.id.telefono:
                AlertDialog.Builder dialogo1 = new AlertDialog.Builder(v.getContext());
                dialogo1.setMessage(("¿Deseas llamar al " + items.get(position).getTelefono() + "?"));
                dialogo1.setCancelable(false);
                dialogo1.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + items.get(position).getTelefono()));
                        // The permission is checked only when the user confirms, right before the
                        // call intent is started.
                        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Without the CALL_PHONE permission no call is placed.
                            return;
                        }
                        v.getContext().startActivity(callIntent);
                    }
                });
                dialogo1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogo1.show();
                break;
            // Same flow as the landline case, using the mobile number.
            case R.id.celular:
                AlertDialog.Builder dialogo2 = new AlertDialog.Builder(v.getContext());
                dialogo2.setMessage(("¿Deseas llamar al " + items.get(position).getCelular() + "?"));
                dialogo2.setCancelable(false);
                dialogo2.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + items.get(position).getCelular()));
                        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Without the CALL_PHONE permission no call is placed.
                            return;
                        }
                        v.getContext().startActivity(callIntent);
                    }
                });
                dialogo2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogo2.show();
                break;
            case R.id.detalles:
                // Opens the detail screen, passing the entry's codentrada as the "codentrada"
                // extra.
                Intent inte = new Intent(v.getContext(), RepartoDetalleInfo.class);
                inte.putExtra("codentrada", items.get(position).getCodentrada());
                v.getContext().startActivity(inte);
                break;
            // After confirmation, puts the delivery back to pending and removes its collection,
            // then refreshes every reparto view.
            case R.id.eliminar:
                AlertDialog.Builder dialogo3 = new AlertDialog.Builder(cont);
                dialogo3.setMessage(("¿Está seguro de eliminar?"));
                dialogo3.setCancelable(false);
                dialogo3.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner blocks input until handleMessage dismisses it after the
                        // background work.
                        showProgress();
                        // Refreshes every reparto list, total and counter once the worker thread is done
                        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // Runs on the main thread because it updates views. It uses
                                // repartoDao and estadisticas, which the worker thread assigns
                                // before it sends the message, so this callback must not run
                                // first.
                                RepartoPendienteFragment.adapter.updateItems(SalesListLoader.loadOpenEntryClients(v.getContext()));
                                PanelEntregados.adapter.replaceItems(SalesListLoader.loadDeliveredEntries(v.getContext()));
                                RepartoRechazadoFragment.adapter.replaceItems(SalesListLoader.loadRejectedEntries(v.getContext()));
                                RepartoViewsC.cobradosAdapter.replaceItems(SalesListLoader.loadCollectionsWithBalance(v.getContext()));

                                // Totals per status are read again from the database, so they
                                // include the status change just written.
                                PanelEntregados.totalGeneralView.setText(decimalFormat.format(repartoDao.getTotalByEstado(RecordStatus.ENTREGADO.name())));
                                RepartoPendienteFragment.totalGeneralView.setText(decimalFormat.format(repartoDao.getTotalByEstado(RecordStatus.PENDIENTE.name())));
                                RepartoRechazadoFragment.totalGeneralView.setText(decimalFormat.format(repartoDao.getTotalByEstado(RecordStatus.RECHAZADO.name())));
                                RepartoViewsC.totalCobrado.setText(decimalFormat.format(estadisticas.getTotalByFecha(DateUtil.formatDate(new Date()), "REPARTO")));
                                PanelEntregados.groupsView.setText(repartoDao.getGruposEntregadosHoy());
                                RepartoPendienteFragment.groupsView.setText(repartoDao.getGruposPendientes());

                                // Each counter loads its list a second time only to read its size.
                                RepartoActivity.cantidadPendiente.setText(String.valueOf(SalesListLoader.loadOpenEntryClients(v.getContext()).size()));
                                RepartoActivity.cantidadEntregado.setText(String.valueOf(SalesListLoader.loadDeliveredEntries(v.getContext()).size()));
                                RepartoActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadRejectedEntries(v.getContext()).size()));
                                RepartoActivity.cantidadCobrado.setText(String.valueOf(SalesListLoader.loadCollectionsWithBalance(v.getContext()).size()));

                                progressDialog.dismiss();
                                return true;
                            }
                        });
                        // Copies the position for the worker thread, which reads the row through
                        // this value.
                        final int pos = position;

                        // Puts the delivery back to pending: restores its items, statuses and removes its collection
                        new Thread() {
                            public void run() {
                                super.run();
                                // The DAOs are created on the worker thread and kept in fields so
                                // the Handler callback can reuse them.
                                repartoDao = new EntradaDao(cont);
                                estadoEnvioDao = new DetalleEntradaDao(cont);
                                estadisticas = new CobroRepository(cont);
                                String[] args = {items.get(pos).getCodentrada().toString()};
                                List<EntryDetail> entradaDet = SugarRecord.find(EntryDetail.class, "CODENTRADA = ?", args);
                                // Each detail is loaded again by id and reset: the confirmed
                                // quantity goes back to the ordered quantity, and the removed flag
                                // is cleared.
                                for (EntryDetail detalle : entradaDet) {
                                    EntryDetail detA = SugarRecord.findById(EntryDetail.class, detalle.getId());
                                    detA.setCantidadconfirmada(detalle.getCantidad());
                                    detA.setItemeliminado(false);
                                    detA.save();
                                }
                                // Moves the entry to PENDIENTE; which current states are matched
                                // depends on updateEstadoEntrada, which is given both ENTREGADO
                                // and TEMP.
                                repartoDao.updateEstadoEntrada(RecordStatus.PENDIENTE.name(), items.get(pos).getCodentrada(), RecordStatus.ENTREGADO.name(), RecordStatus.TEMP.name());
                                estadoEnvioDao.updateEstadoDetalle(RecordStatus.PENDIENTE.name(), items.get(pos).getCodentrada(), RecordStatus.ENTREGADO.name());
                                String[] args1 = {items.get(pos).getCodentrada().toString()};
                                List<CollectionRecord> cobr = SugarRecord.find(CollectionRecord.class, " CODENTRADA = ? ", args1);
                                // When a collection exists for the entry, all its detail rows are
                                // deleted with SQL and then only the first matching
                                // CollectionRecord is deleted.
                                if (cobr != null && cobr.size() > 0) {
                                    SugarRecord.executeQuery(("DELETE FROM COBRANZASDETALLE WHERE CODENTRADA = " + items.get(pos).getCodentrada()));
                                    CollectionRecord aux = SugarRecord.findById(CollectionRecord.class, cobr.get(0).getId());
                                    aux.delete(); // ELIMINAR
                                }
                                String[] arg1 = {items.get(pos).getCodentrada().toString()};
                                List<DocEntry> entry = SugarRecord.find(DocEntry.class, " CODENTRADA = ?", arg1);
                                // Only the first DocEntry found for the codentrada has its
                                // collected flag cleared.
                                if (entry != null && entry.size() > 0) {
                                    DocEntry aux = SugarRecord.findById(DocEntry.class, entry.get(0).getId());
                                    aux.setCobrado(false);
                                    aux.save();
                                }
                                // Sends the refresh message to the main thread after 200 ms, once
                                // every write above has finished.
                                handler.sendEmptyMessageDelayed(0, 200);
                            }
                        }.start();
                    }
                });
                dialogo3.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogo3.show();
                break;
        }
    }

    /**
     * Builds a new, non-cancelable spinner each time and stores it in the field, so a later call
     * replaces the reference that the Handler will dismiss.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(cont);
        progressDialog.setTitle("Espera por favor!!");
        progressDialog.setMessage("Espere!!");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Caches a row's views so getView does not look them up again on every bind.
     */
    private static class ViewHolder {
        public TextView titulo;
        public TextView nroDocErp;
        public TextView fechaEntrega;
        public TextView telefono;
        public TextView celular;
        public TextView totalPedido;
        public TextView estado;
        public TextView detalles;
        public TextView eliminar;
    }

    /**
     * Setting filteredItems to null makes the next filtering run capture the new contents. The
     * list is cleared and refilled in place, so whichever list items refers to, including the
     * constructor's list if no filter was applied, is changed.
     */
    public void replaceItems(List<RepartoEntregadoModel> items) {
        this.filteredItems = null;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


}
