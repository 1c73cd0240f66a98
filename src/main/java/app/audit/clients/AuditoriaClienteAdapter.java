/*
 * Shows a list of audited clients. Each row has contact data, a send status and two actions,
 * modify and delete. Filtering works on a snapshot: the first filter pass saves the current list,
 * then searches it by exact client code or by substring of the concatenated client text, and
 * publishResults swaps the displayed list. Each action reads the row position from the clicked
 * view's tag and looks up that client's TEMP audits started today. After a yes, it lists them in a
 * shared dialog, where picking one reopens it in the form or deletes it and refreshes the counters
 * and static adapters. updateItems clears the snapshot so the next filter starts from the new
 * data.
 */
package app.audit.clients;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaActivity;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaFormulario;
import app.model.Audit;
import app.model.DataRecord;
import app.util.DateUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;
import model.AuditoriaRealizadosModel;
import audits.FilterState;
import audits.CompletedFilterState;
import auditoria.AuditoriaRepository;
import com.orm.SugarRecord;

/**
 * The constructor hands the same list to super, while getCount, getItem and getView read the items
 * field. What is shown follows that field, which publishResults may replace with another list
 * object.
 */
public class AuditoriaClienteAdapter extends ArrayAdapter implements View.OnClickListener, Filterable {

    /**
     * Rows currently displayed. At construction it is the list object passed in, so clearing and
     * refilling it in updateItems changes that caller's list until a filter swaps the field.
     */
    private List<AuditoriaRealizadosModel> items;
    /**
     * Holds the unfiltered snapshot, not filter output. It stays null until the first filter pass
     * and is set back to null by updateItems.
     */
    private List<AuditoriaRealizadosModel> filteredItems;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One Dialog shared by the modify and delete flows. It is created on first use and gets its
     * content view set again on each use.
     */
    private Dialog dialog;
    /**
     * The list inside the shared dialog, looked up again after every setContentView because that
     * call replaces the dialog's views.
     */
    private ListView listView;

    public AuditoriaClienteAdapter(Context ctx, List<AuditoriaRealizadosModel> items) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // base class layout.
        super(ctx, 0, items);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        context = ctx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        final CompletedFilterState filter = new CompletedFilterState();
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering leaves values null when the constraint is null, so the field
                // falls back to the snapshot. Example: filtering "nor" shows 2 rows, and a later
                // null constraint brings back every row.
                items = results.values != null ? (ArrayList<AuditoriaRealizadosModel>) results.values : filteredItems;
                AuditoriaClienteAdapter.this.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();
                ArrayList<AuditoriaRealizadosModel> FilteredArrList = new ArrayList<AuditoriaRealizadosModel>();

                // The snapshot is taken only once, so every later constraint searches the full
                // list and not the previous result. Typing "12" and then "123" both scan the
                // snapshot.
                if (filteredItems == null) {
                    filteredItems = items;
                }
                // Exact match on the ERP client code, otherwise a text search on the client description
                if(filter.filtering){
                    // With a null constraint nothing is assigned, so values stays null, count
                    // stays 0 and publishResults restores the snapshot.
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (AuditoriaRealizadosModel g : filteredItems) {
                                // Both sides are lowercased before equals: "C12" matches "c12" but
                                // not "c1" or "c123". Rows with a null code are skipped.
                                if (g.getCodclienteerp()!=null && g.getCodclienteerp().toLowerCase().equals(constraint.toString().toLowerCase()) ) {
                                    FilteredArrList.add(g);
                                }
                            }
                        }
                        results.values = FilteredArrList;
                        results.count = FilteredArrList.size();
                    }
                }else{
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (AuditoriaRealizadosModel g : filteredItems) {
                                // This branch uses substring matching, so "nor" matches "Cliente
                                // Norte". Rows with null text are skipped.
                                if (g.getConcatcliente() !=null && g.getConcatcliente().toLowerCase().contains(constraint.toString().toLowerCase()) ) {
                                    FilteredArrList.add(g);
                                }
                            }
                        }
                        results.values = FilteredArrList;
                        results.count = FilteredArrList.size();
                    }
                }

                System.out.println("tamaño del filtrado = " + results.count);
                return results;
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position in the current list, so it changes when a filter changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v = convertView;

        // On first inflation the child views are looked up once and stored in a holder. The
        // adapter becomes the click listener of both action views. Recycled rows take the holder
        // back from the tag.
        if (convertView == null) {

            v = inflater.inflate(R.layout.list_item_cliente_auditoria_modificada, parent, false);
            holder = new ViewHolder();

            holder.titulo = (TextView) v.findViewById(R.id.cliente_titulo);
            holder.ruc = (TextView) v.findViewById(R.id.cliente_ruc);
            holder.direccion = (TextView) v.findViewById(R.id.cliente_direccion);
            holder.telefono = (TextView) v.findViewById(R.id.cliente_telefono);
            holder.celular = (TextView) v.findViewById(R.id.cliente_celular);
            holder.estado = (TextView) v.findViewById(R.id.cliente_estado);
            holder.image = (ImageView) v.findViewById(R.id.list_image);
            holder.iniciar = (TextView) v.findViewById(R.id.cliente_iniciar);
            holder.iniciar.setOnClickListener(this);
            holder.eliminar = (TextView) v.findViewById(R.id.cliente_eliminar);
            holder.eliminar.setOnClickListener(this);


            v.setTag(holder);

        } else {

            holder = (ViewHolder) v.getTag();
        }

        // Positions are set again on every bind because a recycled row may now show another item.
        // onClick reads the tag back as an Integer index into items.
        holder.iniciar.setTag(position);
        holder.telefono.setTag(position);
        holder.celular.setTag(position);
        holder.image.setTag(position);
        holder.eliminar.setTag(position);


        // Plain string concatenation prints "null" for any missing field.
        holder.titulo.setText((items.get(position).getCodclienteerp()) + " - " + items.get(position).getRazonsocial());
        holder.ruc.setText("Ruc : "+(items.get(position).getRuc()));
        holder.direccion.setText("Direccion : "+(items.get(position).getDireccion()));
        holder.telefono.setText("Telefono : "+(items.get(position).getTelefono()));
        holder.celular.setText("Celular : "+(items.get(position).getCelular()));

        // Only a status equal to the name of RecordStatus.SYNC shows as sent, in green. A null or
        // any other status shows as pending, in grey.
        if(items.get(position).getEstado() != null){
            if(items.get(position).getEstado().equals(RecordStatus.SYNC.name())){
                    holder.estado.setText("Estado : Enviado");
                    holder.estado.setTextColor(context.getResources().getColor(R.color.cpb_green_dark));
                }else{
                    holder.estado.setText("Estado : Pendiente");
                    holder.estado.setTextColor(context.getResources().getColor(R.color.main_color_grey_900));

            }
        }else{
                holder.estado.setText("Estado : Pendiente");
                holder.estado.setTextColor(context.getResources().getColor(R.color.main_color_grey_900));
        }
            // The first action is labelled for modification on every row, whatever its status.
            holder.iniciar.setText("Modificar");

        return v;
    }

    @Override
    public AuditoriaRealizadosModel getItem(int position) {
        return items.get(position);
    }

    private static class ViewHolder {
        public TextView titulo;
        public TextView ruc;
        public TextView direccion;
        public TextView telefono;
        public TextView celular;
        public TextView estado;
        public ImageView image;
        public TextView iniciar;
        public TextView eliminar;
    }

    /**
     * Permite actualizar los items del listado
     */
    public void updateItems(List<AuditoriaRealizadosModel> items) {
        filteredItems = null;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }
    @Override
    public void onClick(View v) {
        // The tag is the row position set in getView, and both flows use it to index items.
        final int pos = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.cliente_iniciar:
                String codcliente = String.valueOf(items.get(pos).getCodcliente());
                // Today's date formatted for comparison against DATE(FECHAINICIO) in the queries.
                String fechaInicio = DateUtil.formatDate(new Date());
                // Selects audit definitions that have a mobile record for this client in TEMP
                // state started today. The client code goes into the query unquoted.
                final List<DataRecord> audits = SugarRecord.findWithQuery(DataRecord.class,"SELECT * FROM AUDITORIA WHERE CODAUDITORIA IN(SELECT CODAUDITORIA FROM AUDITORIAMOBILE WHERE CODCLIENTE = "+codcliente+" AND ESTADO = 'TEMP' AND DATE(FECHAINICIO) = '"+fechaInicio+"')");


                // An empty result means no TEMP audit from today exists, so the toast is shown
                // instead of a prompt.
                if(audits.size() != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setMessage("¿Desea modificar Auditoria?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog1, int id) {

                            if (dialog == null) {
                                dialog = new Dialog(context, R.style.CustomDialogTheme);
                            }
                            dialog.setContentView(R.layout.dialog_auditoria);
                            dialog.setCancelable(true);
                            dialog.show();
                            listView = (ListView) dialog.findViewById(R.id.list_auditoria);

                            // desc and codigoSeleccionado are parallel, so the position clicked in
                            // the dialog list is the index of the matching audit code.
                            List<String> desc = new ArrayList<String>();
                            final List<Integer> codigoSeleccionado = new ArrayList<Integer>();

                                for (int i = 0; i < audits.size(); i++) {
                                    desc.add(audits.get(i).getDato4());
                                    codigoSeleccionado.add(audits.get(i).getCodigo());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialog.getContext(), R.layout.spinner_item, desc);
                                adapter.setDropDownViewResource(R.layout.spinner_item);

                                listView.setAdapter(adapter);

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                                        // Clears ESTADO and ESTADOIMAGEN on today's TEMP record
                                        // for the chosen audit and client, taking it out of TEMP
                                        // while the form is open.
                                        String query = "UPDATE AUDITORIAMOBILE SET ESTADO = NULL, ESTADOIMAGEN = NULL WHERE CODAUDITORIA = "+codigoSeleccionado.get(i)+" AND CODCLIENTE = '" + items.get(pos).getCodcliente() + "' AND ESTADO = 'TEMP' AND DATE(FECHAINICIO) = '"+DateUtil.formatDate(new Date())+"'";
                                        SugarRecord.executeQuery(query);

                                        String[] where = {String.valueOf(codigoSeleccionado.get(i)),String.valueOf(items.get(pos).getCodcliente()),DateUtil.formatDate(new Date())};
                                        // Finds the mobile record by audit, client and today's
                                        // date. get(0) takes the first match, whose mobile id is
                                        // passed to the form.
                                        final List<Audit> auditMobile = SugarRecord.find(Audit.class,"codauditoria = ? and codcliente = ?  and date(fechainicio) = ? ", where);

                                        // The form gets the audit code, the client code, the class
                                        // name of the activity to return to and the mobile record
                                        // id.
                                        Intent intent = new Intent(dialog.getContext(), AuditoriaFormulario.class);
                                        intent.putExtra("codauditoria", codigoSeleccionado.get(i));
                                        intent.putExtra("codcliente", items.get(pos).getCodcliente());
                                        intent.putExtra("actividad", AuditoriaActivity.class.getName());
                                        intent.putExtra("codauditoriamobile", auditMobile.get(0).getCodAuditoriaMobile());

                                        dialog.getContext().startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });

                            }

                        });
                    // This listener's dialog parameter shadows the adapter field, so cancel closes
                    // only the confirmation prompt.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Devuelve al estado TEMP las auditorias de hoy del cliente
                            String query2 = "UPDATE AUDITORIAMOBILE SET ESTADO = 'TEMP', ESTADOIMAGEN = 'TEMP' WHERE CODCLIENTE = '"+items.get(pos).getCodcliente()+"' AND ESTADO IS NULL AND DATE(FECHAINICIO) = '"+DateUtil.formatDate(new Date())+"'";
                            SugarRecord.executeQuery(query2);
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }else{
                    Toast.makeText(context, "Cliente con Auditoria enviada", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.cliente_eliminar:

                // The delete flow repeats the same lookup of today's TEMP audits for the client,
                // in lowercase SQL.
                String codclienteE = String.valueOf(items.get(pos).getCodcliente());
                String fechaInicioE = DateUtil.formatDate(new Date());
                final List<DataRecord> auditsE = SugarRecord.findWithQuery(DataRecord.class,"select * from Auditoria where codauditoria in(select codauditoria from Auditoriamobile where codcliente = "+codclienteE+" and estado = 'TEMP' and date(fechainicio) = '"+fechaInicioE+"')");


                if(auditsE.size() != 0) {
                    AlertDialog.Builder builderE = new AlertDialog.Builder(v.getContext());
                    builderE.setMessage("¿Desea Eliminar Auditoria?");
                    builderE.setCancelable(false);
                    builderE.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog1, int id) {

                            if (dialog == null) {
                                dialog = new Dialog(context, R.style.CustomDialogTheme);
                            }
                            dialog.setContentView(R.layout.dialog_auditoria);
                            dialog.setCancelable(true);
                            dialog.show();
                            listView = (ListView) dialog.findViewById(R.id.list_auditoria);

                            List<String> desc = new ArrayList<String>();
                            final List<Integer> codigoSeleccionado = new ArrayList<Integer>();

                                for (int i = 0; i < auditsE.size(); i++) {
                                    desc.add(auditsE.get(i).getDato4());
                                    codigoSeleccionado.add(auditsE.get(i).getCodigo());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(dialog.getContext(), R.layout.spinner_item, desc);
                                adapter.setDropDownViewResource(R.layout.spinner_item);

                                listView.setAdapter(adapter);

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                                        // Deletes the audit for the chosen code, client and
                                        // today's date, then calls the static delete for the
                                        // mobile record with both codes as strings.
                                        AuditoriaRepository respositoryA = new AuditoriaRepository(v.getContext());
                                        respositoryA.deleteAuditoria(codigoSeleccionado.get(i),items.get(pos).getCodcliente(),DateUtil.formatDate(new Date()));

                                        AuditoriaRepository.deleteAuditoriaMobile(String.valueOf(items.get(pos).getCodcliente()),String.valueOf(codigoSeleccionado.get(i)));
                                        // remove goes through ArrayAdapter, which drops the row
                                        // from the list it holds.
                                        AuditoriaClienteAdapter.this.remove((items.get(pos)));
                                        AuditoriaClienteAdapter.this.notifyDataSetChanged();
                                        // The counters are static views on AuditoriaActivity. Each
                                        // count runs its query again rather than adjusting the old
                                        // value.
                                        AuditoriaActivity.pendingCountView.setText(String.valueOf(SalesListLoader.queryPendingAuditedClients(v.getContext()).size()));
                                        AuditoriaActivity.doneCountView.setText(String.valueOf(SalesListLoader.loadAuditItems(v.getContext()).size()));

                                        // Refreshes the static list adapters held by FilterState
                                        // and CompletedFilterState, so the pending and completed
                                        // lists match the deletion.
                                        FilterState.adapter.replaceItems(SalesListLoader.queryPendingAuditedClients(v.getContext()));
                                        CompletedFilterState.adapter.updateItems(SalesListLoader.loadAuditItems(v.getContext()));

                                        dialog.dismiss();
                                    }
                                });

                            }

                    });
                    // The No button only closes the prompt, and nothing is deleted or changed.
                    builderE.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builderE.show();
                }else{
                    Toast.makeText(context, "Cliente con Auditoria enviada", Toast.LENGTH_SHORT).show();
                }
                break;

            // Only the two action views register this listener, so other ids do nothing.
            default:
                break;
        }
    }
}
