/*
 * Binds collected client records to list rows and lets the user filter, print or delete them. Each
 * row shows the client, the document number, the phones, the total collected and the send state.
 * Filtering keeps the first full list in filteredItems and swaps items for the narrowed copy.
 * getCount, getItem, getView and the click handler all read items, so a row position always refers
 * to the list on screen. Deleting runs the database work on a background thread, then posts to a
 * main-looper handler. That handler reloads the pending and collected lists and refreshes the
 * shared totals and counters on the listing screen.
 */
package app.ui.cobranza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.model.CollectionRecord;
import app.model.DocEntry;
import app.pdf.CollectionPaidModel;
import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;

import cobranza.AppConfig;
import cobranza.ResumenViewsAux;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.cobranza.CobranzaImpresion;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;

import com.orm.SugarRecord;

import cobro.CobroRepository;

public class CobradoAdapter extends ArrayAdapter<CollectionPaidModel> implements Filterable, View.OnClickListener {
    /**
     * Every row method reads this list; a filter result replaces it with a new list, and
     * replaceItems clears and refills whatever list it currently points to.
     */
    private List<CollectionPaidModel> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set on the delete thread before the handler message is sent, then read by the handler
     * callback to get the day's total.
     */
    private CobroRepository sessionHelper;
    private EntradaDao cobranzaDao;
    private DetalleEntradaDao syncQueue;
    /**
     * Rebuilt on each confirmed delete; the worker thread posts to it once its database changes
     * are done.
     */
    private Handler handler;
    /**
     * Snapshot of the unfiltered list, taken on the first filter pass; null means no snapshot has
     * been taken yet.
     */
    private List<CollectionPaidModel> filteredItems;
    /**
     * Kept in a field so the handler callback can dismiss the dialog that showProgressDialog
     * opened.
     */
    private ProgressDialog progressDialog;

    public CobradoAdapter(Context mContext, List<CollectionPaidModel> items) {
        // Resource id 0 works because getView inflates its own layout; the superclass gets the
        // same list that items holds until a filter result replaces it.
        super(mContext, 0, items);
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = mContext;
        this.cobranzaDao = new EntradaDao(mContext);
        this.syncQueue = new DetalleEntradaDao(mContext);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is filtered or replaced.
        return position;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        ResumenViewsAux shaux = new ResumenViewsAux();

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<CollectionPaidModel> FilteredArrayNames = new ArrayList<>();
                // The snapshot is taken only once, so each query searches the full list rather
                // than the previous query's result.
                if (CobradoAdapter.this.filteredItems == null) {
                    CobradoAdapter.this.filteredItems = CobradoAdapter.this.items;
                }
                // In ERP-code mode the code and the query are both lower-cased and must match
                // exactly; an empty query keeps every row. Name mode
                // is a case-insensitive substring match, e.g. "lop" finds "López".
                if(ResumenViewsAux.filterActive){

                    // With a null query results.values stays null, and publishResults falls back
                    // to the full snapshot.
                    if (charSequence != null) {
                        if (CobradoAdapter.this.filteredItems != null && CobradoAdapter.this.filteredItems.size() > 0) {
                            for ( CollectionPaidModel item : CobradoAdapter.this.filteredItems )
                            {
                                if (charSequence.length() == 0 || (item.getErpClientCode()!=null && item.getErpClientCode().toLowerCase().equals(charSequence.toString().toLowerCase()))){
                                    FilteredArrayNames.add(item);
                                }
                            }
                        }
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }
                }else {
                    // Same null-query rule as above: nothing is set, so the snapshot is shown
                    // again.
                    if (charSequence != null) {
                        if (CobradoAdapter.this.filteredItems != null && CobradoAdapter.this.filteredItems.size() > 0) {
                            for ( CollectionPaidModel item : CobradoAdapter.this.filteredItems )
                            {
                                if (item.getName()!=null && item.getName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                                    FilteredArrayNames.add(item);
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

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // A null result restores the full snapshot; otherwise items becomes the new
                // filtered list and the snapshot is left as it was.
                CobradoAdapter.this.items = results.values != null ? (ArrayList<CollectionPaidModel>) results.values : CobradoAdapter.this.filteredItems;
                notifyDataSetChanged();
            }

        };
    }
    @Override
    public CollectionPaidModel getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CobradoHolder holder;
        // Each recycled row is inflated once and its child views are cached in a CobradoHolder;
        // the four clickable views share this adapter as their listener.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_cobranza_cobrado, parent, false);
            holder = new CobradoHolder();
            holder.titulo = (TextView) convertView.findViewById(R.id.titulo);
            holder.nroDocErp = (TextView) convertView.findViewById(R.id.nrodocerp);
            holder.telefono = (TextView) convertView.findViewById(R.id.telefono);
            holder.celular = (TextView) convertView.findViewById(R.id.celular);
            holder.totalCobrado = (TextView) convertView.findViewById(R.id.totalcobrado);
            holder.estado = (TextView) convertView.findViewById(R.id.estado);
            holder.imprimir = (TextView) convertView.findViewById(R.id.imprimir);
            holder.imprimir.setOnClickListener(this);
            holder.eliminar = (TextView) convertView.findViewById(R.id.eliminar);
            holder.eliminar.setOnClickListener(this);
            holder.celular.setOnClickListener(this);
            holder.telefono.setOnClickListener(this);
            convertView.setTag(holder);
        } else
            holder = (CobradoHolder) convertView.getTag();

        // Tags are reset on every bind because a recycled row may now show another position, and
        // onClick reads the position from these tags.
        holder.telefono.setTag(position);
        holder.celular.setTag(position);
        holder.eliminar.setTag(position);
        holder.imprimir.setTag(position);

        holder.titulo.setText(this.items.get(position).getErpClientCode() + " - " + this.items.get(position).getName());
        holder.nroDocErp.setText(this.items.get(position).getErpDocNumber());
        holder.telefono.setText(this.items.get(position).getPhone());
        holder.celular.setText(this.items.get(position).getMobile());
        holder.totalCobrado.setText(RepartoActivity.decimalFormat.format(this.items.get(position).getTotalCollected()));
        // Only rows with status SYNC show ENVIADO and hide the delete button; any other status
        // shows PENDIENTE and can be deleted.
        if (this.items.get(position).getStatus().equals(RecordStatus.SYNC.name())) {
            holder.estado.setText(RecordStatus.ENVIADO.name());
            holder.eliminar.setVisibility(View.INVISIBLE);
            holder.estado.setTextColor(this.context.getResources().getColor(R.color.cpb_green_dark));
        } else {
            holder.estado.setText(RecordStatus.PENDIENTE.name());
            holder.eliminar.setVisibility(View.VISIBLE);
            holder.estado.setTextColor(this.context.getResources().getColor(R.color.main_color_grey_900));
        }
        return convertView;
    }

    public void showProgressDialog()
    {
        // Builds a new non-cancelable spinner on each call, so the user cannot leave it while the
        // delete runs.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setTitle("Espera por favor!!");
        this.progressDialog.setMessage("Espere!!");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.show();
    }

    public void replaceItems(List<CollectionPaidModel> data) {
        // Clearing the snapshot makes the next filter pass take a snapshot of the new data; the
        // incoming rows are copied into items, not stored as the list itself.
        this.filteredItems = null;
        this.items.clear();
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    private static class CobradoHolder {
        public TextView titulo;
        public TextView nroDocErp;
        public TextView telefono;
        public TextView celular;
        public TextView totalCobrado;
        public TextView estado;
        public TextView eliminar;
        public TextView imprimir;


    }

    @Override
    public void onClick(View v) {
        // getView tags every clickable row view with its position, so this cast holds for phone,
        // mobile, print and delete; phone and mobile clicks match no case and do nothing.
        final int position = (Integer) v.getTag();
        switch (v.getId()) {


            case R.id.imprimir:
                // Opens the print screen with the client code, the collection id as an int, the
                // entry code and the mode IMPRIMIR.
                Intent intent = new Intent(this.context, CobranzaImpresion.class);
                intent.putExtra("codcliente", this.items.get(position).getClientCode());
                intent.putExtra("codcobranza", this.items.get(position).getId().intValue());
                intent.putExtra("codentrada", this.items.get(position).getEntryCode());
                intent.putExtra("tipo", "IMPRIMIR");
                context.startActivity(intent);

                break;

            case R.id.eliminar:

                // Deleting asks for confirmation first; answering No only cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("¿Está seguro de eliminar?");
                builder.setCancelable(false);

                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        showProgressDialog();
                        // The callback runs on the main looper so it may touch views. It reloads
                        // the pending and collected lists into the two shared adapters, then
                        // recomputes the pending total and today's COBRANZA total. Finally it
                        // updates both counters and dismisses the progress dialog.
                        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {

                                List<CollectionPaidModel> items = SalesListLoader.loadPendingClients(context);
                                List<CollectionPaidModel> itemsCobrados = SalesListLoader.loadCreditCollections(context);
                                AppConfig.adapter.replaceItems(items);
                                ResumenViewsAux.adapter.replaceItems(itemsCobrados);
                                AppConfig.totalText.setText(ListadoCobranzaActivity.numberFormat.format(ListadoCobranzaActivity.printerHelper.getTotalAcobrar("COBRANZA")));
                                ResumenViewsAux.totalText.setText(ListadoCobranzaActivity.numberFormat.format(sessionHelper.getTotalByFecha(DateUtil.formatDate(new Date()), "COBRANZA")));
                                ListadoCobranzaActivity.pendingCountView.setText(String.valueOf(items.size()));
                                ListadoCobranzaActivity.paidCountView.setText(String.valueOf(itemsCobrados.size()));
                                progressDialog.dismiss();
                                return true;
                            }
                        });

                        // Deletes the collection and sets its entries back to pending
                        new Thread() {
                            public void run() {
                                super.run();
                                // Created here so that the handler callback, which runs only after
                                // this thread posts its message, finds it already set.
                                sessionHelper = new CobroRepository(context);
                                String[] listArgs = {items.get(position).getEntryCode().toString()};
                                // The collection header is found by its entry code; when it
                                // exists, its detail rows are removed before the header itself.
                                List<CollectionRecord> querys = SugarRecord.find(CollectionRecord.class, " CODENTRADA = ? ", listArgs);
                                if (querys !=null && querys.size() >0) {
                                    SugarRecord.executeQuery("DELETE FROM COBRANZASDETALLE WHERE CODENTRADA = " + CobradoAdapter.this.items.get(position).getEntryCode());
                                    CollectionRecord collectionRecord = SugarRecord.findById(CollectionRecord.class, querys.get(0).getId());
                                    collectionRecord.delete();
                                }
                                // Each entry code tied to the collection is reset: a stored
                                // DocEntry, if any, is marked not collected with state PENDIENTE.
                                // Then both DAOs are called with PENDIENTE, COBRADO and the entry
                                // code.
                                for (Integer entrada : items.get(position).getEntryCodes()) {
                                   List<DocEntry> records = SugarRecord.find(DocEntry.class, " CODENTRADA = ?", new String[]{entrada.toString()});
                                   if (records !=null && records.size() >0){
                                       DocEntry simpleEntry = SugarRecord.findById(DocEntry.class, records.get(0).getId());
                                       simpleEntry.setCobrado(false);
                                       simpleEntry.setEstado(RecordStatus.PENDIENTE.name());
                                       simpleEntry.save();
                                   }
                                   cobranzaDao.updateEstadoEntrada(RecordStatus.PENDIENTE.name(), entrada.intValue(), RecordStatus.COBRADO.name(), RecordStatus.TEMP.name());
                                    syncQueue.updateEstadoDetalle(RecordStatus.PENDIENTE.name(), entrada, RecordStatus.COBRADO.name());
                                }
                                // The rows linking the collection id to its entries are removed
                                // last, after every entry has been reset.
                                SugarRecord.executeQuery("DELETE FROM CODENTRADAS WHERE CODCOBRANZA = " + CobradoAdapter.this.items.get(position).getId());
                                // This message is the only signal back to the UI; the 200 ms delay
                                // just postpones the refresh.
                                handler.sendEmptyMessageDelayed(0, 200);
                            }
                        }.start();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();


        }
    }
}
