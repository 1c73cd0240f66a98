/*
 * Backs a list of collected delivery entries (RepartoCobranzaModel). Each row shows the client,
 * document number, phones, collected total, balance and sync state, and has delete, call,
 * collect-balance and print actions. Every click goes through one onClick, which reads the row
 * position that getView stores as the clicked view's tag. Delete runs its database work on a
 * background thread, then a main-looper Handler refreshes static adapters and totals held by other
 * screens. Filtering keeps the unfiltered list in filteredItems and points items at the matched
 * subset; replaceItems clears that saved list so the next filter starts from the new data.
 */
package adapters;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.model.DocEntry;
import app.model.CollectionDetail;
import app.model.CollectionRecord;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;

import app.model3.RepartoCobranzaModel;

import app.reparto.fragment.PanelEntregados;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.reparto.fragment.RepartoViewsC;

import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaImpresion;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;

import com.orm.SugarRecord;
import cobro.CobroRepository;
import androidx.core.content.ContextCompat;

/**
 * The adapter is its own click listener, so one instance serves every button in every row, and the
 * button is told apart by view id.
 */
public class RepartoCobradoAdapter extends ArrayAdapter implements Filterable, View.OnClickListener {


    /**
     * The list shown right now: getCount, getView, getItem and onClick all index it, and
     * publishResults can swap it for a filtered subset.
     */
    private List<RepartoCobranzaModel> items;
    /**
     * The full list saved on the first filter. It is null until performFiltering first runs and is
     * set back to null by replaceItems.
     */
    private List filteredItems;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Stays null until the delete thread creates it. The handler callback uses it for the day's
     * REPARTO total, so that callback must run after the thread.
     */
    private CobroRepository cobranzaManager;
    private EntradaDao cobranzaDao;
    private DetalleEntradaDao detalleDao;
    /**
     * Both this dialog and the handler below are replaced on every confirmed delete; the handler
     * callback dismisses whichever dialog was shown last.
     */
    private ProgressDialog progressDialog;
    private Handler handler;


    /**
     * The superclass gets the same list object. The two DAOs are built once and shared by every
     * delete action of this adapter.
     */
    public RepartoCobradoAdapter(Context context, List items) {
        super(context, 0, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
        cobranzaDao = new EntradaDao(context );
        detalleDao = new DetalleEntradaDao(context);
    }

    @Override
    public int getCount() {
        // Counts items rather than the superclass list, so after filtering the count follows the
        // subset that is shown.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // The BARCODE_SEARCH flag read through this instance picks exact client-code matching or
        // name substring matching.
        final RepartoViewsC viewsC = new RepartoViewsC();

        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<RepartoCobranzaModel> FilteredArrayNames = new ArrayList<RepartoCobranzaModel>();
                // On the first filter the current list is saved. Later filters search that saved
                // list, not the subset on screen, so typing a shorter text widens the results
                // again.
                if( filteredItems == null )
                    filteredItems = items;

                // A barcode search needs an exact match of the lowercased client code with the
                // lowercased constraint.
                if(viewsC.BARCODE_SEARCH) {
                    // With a null constraint, results.values stays null. publishResults then falls
                    // back to the full list in filteredItems.
                    if (constraint != null) {
                        // An empty or missing source list still sets an empty, non-null result, so
                        // the list is shown empty rather than restored.
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (RepartoCobranzaModel p : (List<RepartoCobranzaModel>) filteredItems) {
                                if (p.getCodclienteerp() != null &&
                                        p.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase()))
                                    FilteredArrayNames.add(p);
                            }
                        }
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                }else
                {
                    // Name search is a case-insensitive substring match. For example, the
                    // constraint "ana" matches a name "Mariana" but not "Juan".
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (RepartoCobranzaModel p : (List<RepartoCobranzaModel>) filteredItems) {
                                if (p.getNombre() != null &&
                                        p.getNombre().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    FilteredArrayNames.add(p);
                            }
                        }
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                }
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null values field, from a null constraint, restores the saved full list. An
                // empty match list is not null, so the screen shows no rows.
                items = results.values != null ? (ArrayList<RepartoCobranzaModel>) results.values : filteredItems;
                notifyDataSetChanged();
            }
        };
        return filter;

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a given record gets a different id after filtering.
        return (long) position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepartoCobradoViewHolder viewHolder;

        // Listeners are attached only when a row is inflated; because the adapter itself is the
        // listener, recycled rows only need their tags updated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_reparto_cobrado, parent, false);
            viewHolder = new RepartoCobradoViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.titulo);
            viewHolder.docNumber = (TextView) convertView.findViewById(R.id.nrodocerp);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.telefono);
            viewHolder.mobile = (TextView) convertView.findViewById(R.id.celular);
            viewHolder.totalCollected = (TextView) convertView.findViewById(R.id.totalcobrado);
            viewHolder.balance = (TextView) convertView.findViewById(R.id.saldo);
            viewHolder.status = convertView.findViewById(R.id.estado);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.eliminar);
            viewHolder.collectButton = (TextView) convertView.findViewById(R.id.cobrarSaldo);
            viewHolder.printButton = convertView.findViewById(R.id.imprimir);

            viewHolder.deleteButton.setOnClickListener(this);
            viewHolder.collectButton.setOnClickListener(this);

            viewHolder.mobile.setOnClickListener(this);

            viewHolder.phone.setOnClickListener(this);

            viewHolder.printButton.setOnClickListener(this);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RepartoCobradoViewHolder) convertView.getTag();
        }

        // Tags are set again on every bind because a recycled view would otherwise carry an
        // earlier row's position into onClick.
        viewHolder.phone.setTag(position);
        viewHolder.mobile.setTag(position);
        viewHolder.deleteButton.setTag(position);
        viewHolder.collectButton.setTag(position);
        viewHolder.printButton.setTag(position);

        viewHolder.title.setText(items.get(position).getCodclienteerp() + " - " + items.get(position).getNombre());
        viewHolder.docNumber.setText(items.get(position).getNrodocerp());
        viewHolder.phone.setText(items.get(position).getTelefono());
        viewHolder.mobile.setText(items.get(position).getCelular());
        viewHolder.totalCollected.setText(RepartoActivity.decimalFormat.format(items.get(position).getTotalcobrado()));
        viewHolder.balance.setText(RepartoActivity.decimalFormat.format(items.get(position).getSaldo()));

        // SYNC records are labelled ENVIADO in green and cannot be deleted; any other state is
        // labelled PENDIENTE and shows the delete button.
        if (items.get(position).getEstado().equals(RecordStatus.SYNC.name())) {
            viewHolder.status.setText(RecordStatus.ENVIADO.name());
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.cpb_green_dark));
        } else {
            viewHolder.status.setText(RecordStatus.PENDIENTE.name());
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.main_color_grey_900));
        }

        // The collect button shows only for a positive balance; a saldo of 0 or less hides it.
        if (items.get(position).getSaldo() > 0) {
            viewHolder.collectButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.collectButton.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public RepartoCobranzaModel getItem(int position) {
        return (RepartoCobranzaModel) items.get(position);
    }

    private static class RepartoCobradoViewHolder {
        public TextView title;
        public TextView docNumber;
        public TextView phone;
        public TextView mobile;
        public TextView totalCollected;
        public TextView balance;
        public TextView status;
        public TextView deleteButton;
        public TextView collectButton;
        public TextView printButton;
    }

    /**
     * The dialog cannot be cancelled by the user and is kept in a field so the handler callback
     * can dismiss it when the refresh ends.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Espera por favor!!");
        progressDialog.setMessage("Espere!!");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Every clickable view in a row carries its position as the tag set in getView, so the
        // cast holds for all handled ids.
        final int position = (int) view.getTag();

        switch (view.getId()) {
            case R.id.eliminar:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("¿Está seguro de eliminar?");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Si", (dialog, id) -> {


                    showProgressDialog();

                    // The handler runs on the main looper because its callback writes to views. It
                    // reloads the delivered and collected lists and recomputes the totals shown on
                    // the other fragments and the activity.
                    handler = new Handler(Looper.getMainLooper(), message -> {
                        PanelEntregados.entregadosAdapter.replaceItems(SalesListLoader.loadDeliveredEntries(view.getContext()));
                        RepartoViewsC.cobradoAdapter.replaceItems(SalesListLoader.loadCollectionsWithBalance(view.getContext()));

                        PanelEntregados.totalEntregado.setText(RepartoActivity.decimalFormat.format(cobranzaDao
                                .getTotalByEstado(RecordStatus.ENTREGADO.name())));

                        RepartoPendienteFragment.totalGeneralView.setText(RepartoActivity.decimalFormat.format(cobranzaDao
                                .getTotalByEstado(RecordStatus.PENDIENTE.name())));

                        RepartoRechazadoFragment.totalGeneralView.setText(RepartoActivity.decimalFormat.format(cobranzaDao
                                .getTotalByEstado(RecordStatus.RECHAZADO.name())));

                        RepartoViewsC.totalReparto.setText(RepartoActivity.decimalFormat.format(cobranzaManager
                                .getTotalByFecha(DateUtil.formatDate(new Date()), "REPARTO")));

                        // Both counts load their lists again from the database instead of reusing
                        // the lists loaded just above.
                        RepartoActivity.cantidadEntregado.setText(String.valueOf(SalesListLoader.loadDeliveredEntries(view.getContext()).size()));
                        RepartoActivity.cantidadCobrado.setText(String.valueOf(SalesListLoader.loadCollectionsWithBalance(view.getContext()).size()));

                        progressDialog.dismiss();
                        return true;
                    });
                    // The database work runs off the UI thread and ends by posting the refresh
                    // message to the handler.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // It is created here, before the message is sent, so the handler
                            // callback finds it set when it asks for the day's total.
                            cobranzaManager = new CobroRepository(context);

                            String query = " CODENTRADA = ? ";
                            String[] parametro = {items.get(position).getCodentrada().toString()};
                            // Collection headers for this entry; the branches below use the first
                            // one found.
                            List<CollectionRecord> collections = SugarRecord.find(CollectionRecord.class, query, parametro);

                            String query_detalle = "CODENTRADA = ? AND ESTADO = ?";
                            String[] parametro_detalle = {items.get(position).getCodentrada().toString(), RecordStatus.SYNC.name()};
                            List<CollectionDetail> details = SugarRecord.find(CollectionDetail.class, query_detalle, parametro_detalle);

                            // Con detalles ya sincronizados se recalculan los montos; si no, se borra la cobranza
                            if (details.size() > 0) {
                                // Example: synced details of 30000 and 20000 give montocobranza
                                // 50000; with a document amount of 80000 the saldo becomes 30000.
                                int montocobranza = details.stream().mapToInt(CollectionDetail::getAmount).sum();
                                int saldo = collections.get(0).getDocAmount().intValue() - montocobranza;
                                if (collections.size() > 0)
                                {
                                    SugarRecord.executeQuery("UPDATE COBRANZAS SET MONTOCOBRANZA = " + montocobranza
                                            + ", SALDO = " + saldo + "   WHERE CODENTRADA = " + items.get(position).getCodentrada());

                                    // After the header totals are rewritten, only the entry's TEMP
                                    // details are removed and the synced ones stay.
                                    SugarRecord.executeQuery("DELETE FROM COBRANZASDETALLE WHERE CODENTRADA = " +
                                            items.get(position).getCodentrada()
                                            + " AND ESTADO = '" + RecordStatus.TEMP.name() + "'");
                                }
                            } else
                            {
                                // With no synced details, the whole collection is undone. All its
                                // details and the header are deleted, and the entry is marked as
                                // not collected.
                                if (collections != null && collections.size() > 0) {
                                    SugarRecord.executeQuery("DELETE FROM COBRANZASDETALLE WHERE CODENTRADA = " +
                                            items.get(position).getCodentrada());
                                    // The header is loaded again by id before delete; only the
                                    // first matching header is removed.
                                    SugarRecord.findById(CollectionRecord.class, collections.get(0).getId()).delete();
                                }

                                query = " CODENTRADA = ?";
                                parametro = new String[]{items.get(position).getCodentrada().toString()};
                                List<DocEntry> entrys = SugarRecord.find(DocEntry.class, query, parametro);

                                if (entrys != null && entrys.size() > 0) {
                                    // The entry is reloaded by id so the change to cobrado is
                                    // saved on a full record.
                                    DocEntry entrada = SugarRecord.findById(DocEntry.class, entrys.get(0).getId());
                                    entrada.setCobrado(false);
                                    entrada.save();
                                }

                                // An entry marked to collect (ACOBRAR = 1) had its states set to
                                // COBRADO when it was collected; they go back to PENDIENTE.
                                query = " CODENTRADA = ? AND ACOBRAR = ?";
                                String[] parametro_entrada = {items.get(position).getCodentrada().toString(), String.valueOf(1)};
                                entrys = SugarRecord.find(DocEntry.class, query, parametro_entrada);

                                if (entrys != null && entrys.size() > 0) {
                                    cobranzaDao.updateEstadoEntrada(RecordStatus.PENDIENTE.name(),
                                            items.get(position).getCodentrada(), RecordStatus.COBRADO.name(), RecordStatus.TEMP.name());

                                    detalleDao.updateEstadoDetalle(RecordStatus.PENDIENTE.name(),
                                            items.get(position).getCodentrada(), RecordStatus.COBRADO.name());
                                }
                            }
                            // The message is sent on both paths; the 200 ms delay only postpones
                            // the UI refresh and the dialog dismissal.
                            handler.sendEmptyMessageDelayed(0, 200);
                        }
                    }.start();


                });
                // Choosing No closes the dialog and changes nothing.
                alertDialogBuilder.setNegativeButton("No", (dialog, id) -> dialog.cancel());

                alertDialogBuilder.show();

                break;
            case R.id.celular:
                AlertDialog.Builder dialogBuilderc = new AlertDialog.Builder(view.getContext());
                dialogBuilderc.setMessage("¿Deseas llamar al " + items.get(position).getCelular() + "?");
                dialogBuilderc.setCancelable(false);
                dialogBuilderc.setPositiveButton("Si", (dialog, id) -> {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + items.get(position).getCelular()));

                    // Without the CALL_PHONE permission, confirming does nothing; no permission
                    // request is made here.
                    if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    view.getContext().startActivity(callIntent);
                });
                dialogBuilderc.setNegativeButton("No", (dialog, id) -> dialog.cancel());
                dialogBuilderc.show();
                break;
            case R.id.telefono:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
                dialogBuilder.setMessage("¿Deseas llamar al " + items.get(position).getTelefono() + "?");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Si", (dialog, id) -> {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + items.get(position).getTelefono()));

                    if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    view.getContext().startActivity(callIntent);
                });
                dialogBuilder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
                dialogBuilder.show();
                break;
            case R.id.cobrarSaldo:
                // Opens collection in partial mode for the same entry and client, so the remaining
                // balance can be collected.
                Intent collectionIntent = new Intent(view.getContext(), CobranzaActivity.class);
                collectionIntent.putExtra("codentrada", items.get(position).getCodentrada());
                collectionIntent.putExtra("actividad", "COBRANZA_PARCIAL");
                collectionIntent.putExtra("codcliente", items.get(position).getCodcliente());
                view.getContext().startActivity(collectionIntent);
                break;
            case R.id.imprimir:
                Intent intent = new Intent(context, CobranzaImpresion.class);
                intent.putExtra("codcliente", items.get(position).getCodcliente());
                // The collection id is passed as an int, so it is narrowed from the model's id
                // type.
                intent.putExtra("codcobranza", items.get(position).getId().intValue());
                intent.putExtra("codentrada", items.get(position).getCodentrada());

                String[] vector = {items.get(position).getCodentrada().toString()};
                // All details of the entry are loaded, whatever their state.
                List<CollectionDetail> collectionDetails = SugarRecord.find(CollectionDetail.class, " CODENTRADA = ?", vector);

                List<CollectionDetail> detailsWithoutSeries = collectionDetails.stream()
                        .filter(new Predicate<CollectionDetail>() {
                            @Override
                            public boolean test(CollectionDetail detail) {
                                return detail.getSeries() == null;
                            }
                        }).collect(Collectors.toList());

                // "tipo" is IMPRIMIR only when no detail lacks a series. One detail with a null
                // series leaves the extra out, and an entry with no details gets IMPRIMIR.
                if (detailsWithoutSeries.size() == 0) {
                    intent.putExtra("tipo", "IMPRIMIR");
                }
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Clears and refills whatever list items points to at this moment, and resets filteredItems so
     * the next filter saves the new data.
     */
    public void replaceItems(List items) {
        filteredItems = null;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
