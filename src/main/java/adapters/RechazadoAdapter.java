/*
 * Lists rejected delivery entries (RepartoEntregadoModel) with client, document number, delivery
 * date, phone numbers, total and a send status that is looked up in the database for each row.
 * Tapping a phone number offers a call, and the details button opens RepartoDetalleInfo. The
 * delete button runs on a worker thread: it resets the entry's confirmed quantities, updates its
 * statuses and deletes it. It then refreshes both the pending and rejected screens through static
 * views of RepartoPendienteFragment, RepartoRechazadoFragment and RepartoActivity. Filtering
 * replaces listaPendiente with rows matching by exact client code or by name substring, and keeps
 * the unfiltered list in filteredPendiente; replaceItems resets that snapshot.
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

import com.orm.SugarRecord;
import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.model3.RepartoEntregadoModel;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleInfo;
import androidx.appcompat.app.AlertDialog;

public class RechazadoAdapter extends ArrayAdapter<RepartoEntregadoModel> implements View.OnClickListener, Filterable {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by all rows and by the delete refresh. It keeps at most three decimals and uses the
     * default locale's grouping, so in an English locale 15000.25 shows as "15,000.25".
     */
    DecimalFormat formatter = new DecimalFormat("#,###.###");
    /**
     * Both DAOs are created inside the delete worker thread, so they stay null until a delete has
     * run. The main-thread handler uses entradaDao only after that thread has assigned it and sent
     * its message.
     */
    private EntradaDao entradaDao;
    private DetalleEntradaDao entradaDetalleDao;
    /**
     * Holds the dialog from the latest showProgressDialog call; the delete handler dismisses
     * whichever dialog this field points to at that moment.
     */
    private ProgressDialog progressDialog;

    /**
     * Recreated on each confirmed delete and bound to the main looper, so the refresh that touches
     * views runs on the UI thread.
     */
    private Handler handler;

    /**
     * Current rows for getCount, getItem, getView and onClick. publishResults can point this at a
     * filtered list, after which positions refer to that list.
     */
    private List<RepartoEntregadoModel> listaPendiente;
    /**
     * Unfiltered list captured at the first filtering. It is null before that and again after
     * replaceItems.
     */
    private List<RepartoEntregadoModel> filteredPendiente;

    public RechazadoAdapter(Context context, List<RepartoEntregadoModel> items) {
        super(context, 0, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listaPendiente = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return listaPendiente.size();
    }

    @Override
    public RepartoEntregadoModel getItem(int position) {
        return listaPendiente.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever filtering removes rows before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechazadoAdapter.RechazadoViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_reparto_rechazado, parent, false);
            viewHolder = new RechazadoAdapter.RechazadoViewHolder();
            viewHolder.titleText = convertView.findViewById(R.id.titulo);
            viewHolder.docNumberText = convertView.findViewById(R.id.nrodocerp);
            viewHolder.deliveryDateText = convertView.findViewById(R.id.fechaentrega);
            viewHolder.phoneText = convertView.findViewById(R.id.telefono);
            viewHolder.mobileText = convertView.findViewById(R.id.celular);
            viewHolder.totalText = convertView.findViewById(R.id.totalpedido);
            viewHolder.statusText = convertView.findViewById(R.id.estado);
            viewHolder.deleteButton = convertView.findViewById(R.id.eliminar);
            viewHolder.deleteButton.setOnClickListener(this);
            viewHolder.detailsButton = convertView.findViewById(R.id.detalles);
            viewHolder.detailsButton.setOnClickListener(this);
            viewHolder.mobileText.setOnClickListener(this);
            viewHolder.phoneText.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else viewHolder = (RechazadoAdapter.RechazadoViewHolder) convertView.getTag();
        // Every clickable view gets the row position again on each bind, because a recycled row
        // may now show another entry; onClick reads it back.
        viewHolder.phoneText.setTag(position);
        viewHolder.mobileText.setTag(position);
        viewHolder.deleteButton.setTag(position);
        viewHolder.detailsButton.setTag(position);
        viewHolder.statusText.setTag(position);

        viewHolder.titleText.setText(listaPendiente.get(position).getCodclienteerp() + " - " + listaPendiente.get(position).getNombre());
        viewHolder.docNumberText.setText(listaPendiente.get(position).getNrodocerp());
        // If the stored delivery date cannot be parsed, the exception is only printed and the date
        // view keeps its old text. On a recycled row, that text belongs to another entry.
        try {
            viewHolder.deliveryDateText.setText(DateUtil.formatDate(DateUtil.parseDate(listaPendiente.get(position).getFechaentrega())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.phoneText.setText(listaPendiente.get(position).getTelefono());
        viewHolder.mobileText.setText(listaPendiente.get(position).getCelular());
        viewHolder.totalText.setText(formatter.format(listaPendiente.get(position).getTotalpedido()));

        // Query arguments, in placeholder order: the entry code, send state SYNC and status
        // RECHAZADO.
        String[] codigo = {listaPendiente.get(position).getCodentrada().toString(), RecordStatus.SYNC.name(), RecordStatus.RECHAZADO.name()};

        // Runs a database query on the UI thread for every row that is bound.
        List<DocEntry> recordset = SugarRecord.find(DocEntry.class, " CODENTRADA = ? AND ESTADOENVIO = ? AND ESTADO = ? ", codigo);

        // A matching record means the rejection has already been synced. The row then shows
        // ENVIADO in green and hides delete; otherwise it shows PENDIENTE in grey with delete
        // visible.
        if (recordset != null && recordset.size() > 0) {
            viewHolder.statusText.setText(RecordStatus.ENVIADO.name());
            viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.cpb_green_dark));
        } else {
            viewHolder.statusText.setText(RecordStatus.PENDIENTE.name());
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.main_color_grey_900));
        }


        return convertView;
    }

    /**
     * Creates and shows a new spinner dialog on each call. Because the dialog is not cancelable,
     * it stays up until the delete handler calls dismiss.
     */
    public void showProgressDialog(){
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Espera por favor!!");
        progressDialog.setMessage("Espere!!");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Dropping the snapshot makes the next filter start from the new rows. The list is changed in
     * place, and after a filter that list is the filtered ArrayList rather than the constructor's
     * list.
     */
    public void replaceItems(List<RepartoEntregadoModel> items){
        filteredPendiente = null;
        listaPendiente.clear();
        listaPendiente.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Position tag set in getView. The dialog listeners below capture it and read
        // listaPendiente when the user confirms, not at tap time.
        final int position = (int) v.getTag();

        switch (v.getId()) {
            case R.id.telefono:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
                alertDialogBuilder.setMessage("¿Deseas llamar al " + listaPendiente.get(position).getTelefono() + "?");
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Si",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Without the CALL_PHONE permission, confirming does nothing: it
                                // returns before startActivity and does not ask for the
                                // permission.
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + listaPendiente.get(position).getTelefono()));
                                if (!(ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                                    return;
                                }
                                v.getContext().startActivity(callIntent);
                            }
                        });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();
                break;
            // Same confirm-then-call flow as the phone case, but with the mobile number.
            case R.id.celular:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(v.getContext());
                dialogBuilder.setMessage("¿Deseas llamar al " + listaPendiente.get(position).getCelular() + "?");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("Si",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + listaPendiente.get(position).getCelular()));
                                if (!(ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                                    return;
                                }
                                v.getContext().startActivity(callIntent);
                            }
                        });
                dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dialogBuilder.show();
                break;
            case R.id.eliminar:
                AlertDialog.Builder alertDeleteBuilder = new AlertDialog.Builder(v.getContext());
                alertDeleteBuilder.setMessage("¿Deseas Eliminar?");
                alertDeleteBuilder.setCancelable(false);
                alertDeleteBuilder.setPositiveButton("Si",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Shows progress dialog while the entry is reverted
                                showProgressDialog();

                                // Creates a new Handler object to process the message from the worker thread
                                handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message inputMessage) {

                                        // Reloads the pending and rejected lists from the
                                        // database. Totals and group labels then come from
                                        // entradaDao, which the worker thread assigned before it
                                        // sent the message.
                                        RepartoPendienteFragment.adapter.updateItems(SalesListLoader.loadOpenEntryClients
                                                (v.getContext()));
                                        RepartoRechazadoFragment.adapter.replaceItems(SalesListLoader.loadRejectedEntries
                                                (v.getContext()));

                                        RepartoRechazadoFragment.totalGeneralView.setText(formatter.format(entradaDao.getTotalByEstado(RecordStatus.RECHAZADO.name())));
                                        RepartoPendienteFragment.totalGeneralView.setText(formatter.format(entradaDao.getTotalByEstado(RecordStatus.PENDIENTE.name())));
                                        RepartoRechazadoFragment.groupsView.setText(entradaDao.getGruposRechazadosHoy());
                                        RepartoPendienteFragment.groupsView.setText(entradaDao.getGruposPendientes());

                                        // The tab counts load each list again instead of reusing
                                        // the lists just passed to the adapters.
                                        RepartoActivity.cantidadPendiente.setText(String.valueOf(SalesListLoader.loadOpenEntryClients
                                                (v.getContext()).size()));
                                        RepartoActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadRejectedEntries
                                                (v.getContext()).size()));

                                        // Dismissed last, so the blocking dialog stays over the
                                        // screen during the whole refresh.
                                        progressDialog.dismiss();

                                        return true;
                                    }
                                });

                                // The database work runs off the UI thread. The handler field is
                                // already set at this point, which the thread needs because it
                                // sends its message through it.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();

                                        entradaDao = new EntradaDao(context);
                                        entradaDetalleDao = new DetalleEntradaDao(context);

                                        // Reads listaPendiente at the captured position from the
                                        // worker thread, so the list must still hold the same row
                                        // at that index.
                                        String[] codigo = {listaPendiente.get(position).getCodentrada().toString()};

                                        List<EntryDetail> items = SugarRecord.find(EntryDetail.class, "CODENTRADA = ?", codigo);

                                        // For each detail of the entry, the confirmed quantity is
                                        // set back to the full quantity. Each record is fetched
                                        // again by id before it is saved.
                                        for (EntryDetail entrada : items) {
                                            EntryDetail entryDetail = SugarRecord.findById(EntryDetail.class, entrada.getId());
                                            entryDetail.setCantidadconfirmada(entrada.getCantidad());

                                            entryDetail.save();
                                        }

                                        // Both status updates run before deleteEntrada. The entry
                                        // update receives PENDIENTE, the entry code, RECHAZADO and
                                        // TEMP; the detail update receives PENDIENTE, the entry
                                        // code and RECHAZADO.
                                        entradaDao.updateEstadoEntrada(RecordStatus.PENDIENTE.name(), listaPendiente.get(position).getCodentrada(), RecordStatus.RECHAZADO.name(), RecordStatus.TEMP.name());
                                        entradaDetalleDao.updateEstadoDetalle(RecordStatus.PENDIENTE.name(), listaPendiente.get(position).getCodentrada(), RecordStatus.RECHAZADO.name());

                                        entradaDao.deleteEntrada(listaPendiente.get(position).getCodentrada());
                                        // Delivers message 0 to the main-thread handler after 200
                                        // ms.
                                        handler.sendEmptyMessageDelayed(0, 200);

                                    }
                                }.start();

                            }
                        });

                alertDeleteBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDeleteBuilder.show();

                break;


            // Opens the detail screen with the entry code passed as the "codentrada" extra.
            case R.id.detalles:
                Intent intent = new Intent(v.getContext(), RepartoDetalleInfo.class);
                intent.putExtra("codentrada", listaPendiente.get(position).getCodentrada());
                v.getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public Filter getFilter() {
        // A new fragment instance is built here only so that performFiltering can read its
        // barcodeSearch field.
        RepartoRechazadoFragment repartoRechazadoFragment = new RepartoRechazadoFragment();
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<RepartoEntregadoModel> FilteredArrayItems = new ArrayList<>();

                // The first filtering takes a snapshot of the current list. Every later constraint
                // is matched against that snapshot, so typing more text never narrows an already
                // filtered result.
                if (filteredPendiente == null) {
                    filteredPendiente = listaPendiente;
                }

                // Barcode mode needs an exact match on the lowercased code against the lowercased
                // constraint.
                if (repartoRechazadoFragment.barcodeSearch) {
                    if (constraint != null) {


                        if (filteredPendiente != null && filteredPendiente.size() > 0) {

                            for (final RepartoEntregadoModel item : filteredPendiente) {

                                // Rows with a null client code are skipped. For example,
                                // constraint "C01" matches code "c01" but not "c010".
                                if (item.getCodclienteerp() != null) {

                                    if ((item.getCodclienteerp().toLowerCase()).equals(constraint.toString().toLowerCase()))

                                        FilteredArrayItems.add(item);
                                }
                            }
                        }

                        results.values = FilteredArrayItems;
                        results.count = FilteredArrayItems.size();
                    }
                } else {
                    // Name mode keeps rows whose lowercased name contains the lowercased
                    // constraint. With rows named "Ana", "Mariana" and "Luis", constraint "ANA"
                    // keeps the first two, and count becomes 2.
                    if (constraint != null) {

                        if (filteredPendiente != null && filteredPendiente.size() > 0) {

                            for (final RepartoEntregadoModel item : filteredPendiente) {

                                if (item.getNombre() != null) {

                                    if ((item.getNombre().toLowerCase()).contains(constraint.toString().toLowerCase()))

                                        FilteredArrayItems.add(item);
                                }
                            }
                        }

                        results.values = FilteredArrayItems;
                        results.count = FilteredArrayItems.size();
                    }
                }

                // With a null constraint neither branch sets a value, so this prints a count of 0
                // and values stays null.
                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint leaves values null, and listaPendiente then gets the full list.
                listaPendiente = results.values != null ? (ArrayList<RepartoEntregadoModel>) results.values : filteredPendiente;
                notifyDataSetChanged();
            }
        };
        return filter;
    }


    private static class RechazadoViewHolder {
        public TextView titleText;
        public TextView docNumberText;

        public TextView deliveryDateText;
        public TextView phoneText;
        public TextView mobileText;

        public TextView statusText;
        public TextView totalText;

        public TextView deleteButton;
        public TextView detailsButton;
    }


}
