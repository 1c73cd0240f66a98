/*
 * Binds a list of visit records to list rows that show the start date, sale type, status and
 * formatted subtotals, and lets the user filter the list or open one visit's details. The items
 * field is the list that every read method (getItem, getCount, getView, onClick) uses. The filter
 * replaces it with a matching subset and keeps the original in filteredItems, so a null query
 * brings it back. Each row's details button carries its row position as a tag. The click handler
 * uses that position to request the visit's details from a REST service, turns the JSON reply into
 * OrderDetail objects in a static list, and starts VisitasDetallesHistoricos with them.
 */
package mobile.com.py.mbusinessapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import app.data.ConfigDao;

import app.model.Usuario;
import app.model.OrderDetail;

import app.model2.VisitModel;

import api.VisitaApi;

import network.ApiConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VisitHistoryAdapter extends ArrayAdapter implements Filterable , View.OnClickListener {

    private LayoutInflater    inflater;    // inflater para crear las vistas
    /**
     * Not final: publishResults swaps this reference for the filtered list, so positions used by
     * getView and onClick always refer to the currently shown subset.
     */
    private List items;           // lista de objetos a mostrar
    Context context;

    ConfigDao session;
    /**
     * Built once in the constructor and sent with every details request, so a later change to the
     * saved user only takes effect in a new adapter.
     */
    private String authHeader;

    /**
     * Shows up to three decimals and drops trailing zeros; in a locale that uses comma grouping,
     * 1234567.5 prints as "1,234,567.5" and 12.3400 as "12.34".
     */
    DecimalFormat amountFormat    = new DecimalFormat( "#,###.###" );



    /**
     * Despite its name, this holds the original unfiltered list once the first filtering pass has
     * run, and every later pass searches it, not the previous result.
     */
    public List filteredItems;

    /**
     * Static, so all adapter instances share it; each details response clears it before filling it
     * again.
     */
    public static ArrayList selectedDetails = new ArrayList();

    /**
     * ProgressDialog
     */
    ProgressDialog progressDialog;

        /*===============================================
    Método Constructor
  ================================================*/

    public VisitHistoryAdapter(Context context, List items) {
        // The super list is the constructor list, but the overridden getItem, getCount and getView
        // read the items field instead, so the filter's swap is what the list view sees.
        super( context,0, items);

        this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.items = items;
        this.context = context;

        // cabecera de autenticacion basica con los datos del usuario guardado

        session        = new ConfigDao( context );
        Usuario usuario    = session.findFirstConfig();
        // Base64 of "usuario:password" with NO_WRAP so no line break ends up in the header value;
        // for user "a" and password "b" the header is "Basic YTpi".
        authHeader    = "Basic " + Base64.encodeToString( (usuario.getUsuario() + ":" + usuario.getPassword()).getBytes(), Base64.NO_WRAP );

    }

    /*===============================================
    Método getItem
    Devuelve el objeto VisitModel seleccionado por la posicion
  ================================================*/
    @Override
    public VisitModel getItem(int position) {
        return (VisitModel) items.get( position );
    }

    /*===============================================
    Método getCount
    Devuelve el numero de objetos VisitModel que hay en la lista
  ================================================*/
    @Override
    public int getCount() {
        return items.size();
    }



    /*===============================================
    Método getFilter
    Devuelve el filtro que busca las visitas por codigo o por nombre
  ================================================*/
    @Override
    public Filter getFilter() {
        // The search mode is read from the filterByCode field of this instance, created fresh each
        // time getFilter is called.
        final VisitasHistoricos visitasFilter = new VisitasHistoricos();

        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList FilteredArrayNames = new ArrayList();

                if (filteredItems == null) {
                    // Keeps a reference to the full list before items is ever replaced; without it
                    // a second query would only search the previous matches.
                    filteredItems = items; // Guardo los valores originales
                }

                // Code mode needs the whole code to match: "c01" matches a client code "C01", but
                // "c0" does not.
                if(visitasFilter.filterByCode == true) {
                    // Buscamos por codigo
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (VisitModel visita : (List<VisitModel>) filteredItems) {
                                if (visita.getCodClienteErp() != null && visita.getCodClienteErp().toLowerCase().equals(constraint.toString().toLowerCase()))
                                    FilteredArrayNames.add(visita);
                            }
                        }
                        // Set only when a constraint was given; for a null constraint values stays
                        // null and publishResults restores the full list.
                        results.values = FilteredArrayNames;
                        results.count = FilteredArrayNames.size();
                    }

                }
                else {
                    if (constraint != null) {
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (VisitModel visita : (List<VisitModel>) filteredItems) {
                                // Name mode is a case-insensitive substring match: "ab" matches
                                // "Abc S.A.". Visits whose name is null are skipped.
                                if (visita.getRazonSocial() != null && visita.getRazonSocial().toLowerCase().contains(constraint.toString().toLowerCase()))
                                    FilteredArrayNames.add(visita);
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
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // A non-null result list, even an empty one, replaces items; only a null result
                // (null constraint) restores the original list kept in filteredItems.
                items = results.values != null ? (ArrayList) results.values : filteredItems;

                // Makes the list view query getCount and getView again against the new items list.
                VisitHistoryAdapter.this.notifyDataSetChanged();
            }
        };
        return filter;
    }

    /*===============================================
    Método getId
    Devuelve la posición del id del articulo seleccionado
  ================================================*/
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the filter changes the list.
        return position;
    }

    /**
     * Caches the row's TextViews in the view's tag so recycled rows skip findViewById.
     */
    private static class VisitViewHolder {
        public TextView startDate;
        public TextView saleType;
        public TextView subtotal;
        public TextView netSubtotal;
        public TextView taxSubtotal;
        public TextView weightSubtotal;
        public TextView status;
        public TextView detailsButton;
    }

    /*===============================================
    Método getView
    Crea o reutiliza la vista de cada fila y
    le asigna los datos de la visita
  ================================================*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VisitViewHolder holder;

        // si no existe la vista, se infla a partir del layout XML
        if (convertView == null) {
            convertView = inflater.inflate( R.layout.list_item_informe_visita_hist, parent, false );

            // create ViewHolder
            holder = new VisitViewHolder();

            holder.startDate = (TextView) convertView.findViewById( R.id.fechainicio );
            holder.saleType = (TextView)convertView.findViewById( R.id.tipo_venta );
            holder.subtotal = (TextView)convertView.findViewById( R.id.subtotal );
            holder.netSubtotal = (TextView)convertView.findViewById( R.id.subtotalneto );
            holder.taxSubtotal = (TextView)convertView.findViewById( R.id.subtotaliva );
            holder.weightSubtotal = (TextView)convertView.findViewById( R.id.subtotalpeso );
            holder.status = (TextView)convertView.findViewById( R.id.estado );
            holder.detailsButton = (TextView) convertView.findViewById( R.id.detalles );

//             anexo a un botton el event listener para cuando lo seleccionen
            holder.detailsButton.setOnClickListener(this);

            // guarda la instancia dentro del view
            convertView.setTag( holder );
        }
        else {
            // obtiene la instancia del view ya existente
            holder = (VisitViewHolder) convertView.getTag();
        }

        // asigna valores de los campos
        holder.startDate.setText(((VisitModel) items.get( position )).getFechaInicio());
        holder.saleType.setText(((VisitModel) items.get( position )).getTipoVenta());
        // Money fields get a " Gs." suffix and the weight field gets " kg.", so 1500 shows as
        // "1,500 Gs." in a locale that uses comma grouping.
        holder.subtotal.setText(amountFormat.format(((VisitModel) items.get( position )).getSubtotal()) + " Gs.");
        holder.netSubtotal.setText(amountFormat.format(((VisitModel) items.get( position )).getSubtotalNeto()) + " Gs.");
        holder.taxSubtotal.setText(amountFormat.format(((VisitModel) items.get( position )).getSubtotalIva()) + " Gs.");
        holder.weightSubtotal.setText(amountFormat.format(((VisitModel) items.get( position )).getSubtotalPeso())+" kg.");
        holder.status.setText(((VisitModel) items.get( position )).getEstado());
        // The tag is reset on every bind because recycled rows get new positions; onClick reads
        // this tag to find the visit.
        holder.detailsButton.setTag( Integer.valueOf( position ) );


        return convertView;
    }

    /*===============================================
    Método onClick
    Metodo  implementado ya que cada vez que seleccionemos
    el button obtendremos la posicion y podremos tomar las demas acciones
  ================================================*/
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.detalles:
                // The position refers to the list that was current when the row was bound, which
                // is the filtered list after a filter pass.
                final int pos = (Integer) view.getTag();

                // A visit with no name gets a toast and no request.
                if(((VisitModel) items.get(pos)).getRazonSocial()!= null) {
                    // Indeterminate and non-cancelable dialog. Both onResponse and onFailure
                    // dismiss it, so it closes whatever the outcome.
                    progressDialog = ProgressDialog.show(view.getContext(), "Espere por favor", "Buscando...", true);

                    // Creamos el servicio Rest para solicitar al servidor los detalles de la visita

                    VisitaApi visitaApiREST = ApiConfig.getClient().create(VisitaApi.class);
                    // Solicito al servicio Rest el envio de un objeto Call que sera una peticion para consumirlo
                    Call visitaDetalles = visitaApiREST.getVisita(authHeader, ((VisitModel) items.get(pos)).getCodVisita());
                    // Enviamos la peticion
                    visitaDetalles.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response rspnsCall) {
                            // Dismissed first so that neither an error status nor a parse
                            // exception below leaves the dialog open.
                            progressDialog.dismiss();
                            selectedDetails.clear();

                            // Si la respuesta fue exitosa
                            if (rspnsCall.isSuccessful()) {

                                try {

                                    // Reading the body as a string can throw IOException, which is
                                    // caught below together with JSON errors.
                                    JSONObject jsonRespBody = new JSONObject(((ResponseBody) rspnsCall.body()).string());
                                    // A missing or null "pedido" key gives the "No Hay detalles"
                                    // toast instead of an exception.
                                    if(!jsonRespBody.isNull("pedido")) {
                                        JSONObject pedidoJson = jsonRespBody.getJSONObject("pedido");
                                        // If "pedidodetalle" is missing or is not an array,
                                        // getJSONArray throws a JSONException; the catch only
                                        // prints it, so the user sees no message.
                                        JSONArray detallespedido = pedidoJson.getJSONArray("pedidodetalle");
                                        if (pedidoJson.length() > 0) {

                                            for (int x = 0; x < detallespedido.length(); x++) {

                                                OrderDetail detail = new OrderDetail();

                                                // Each entry must contain "producto" and "unidad"
                                                // objects. A missing key in any entry aborts the
                                                // whole loop through the catch, so no activity is
                                                // started.
                                                JSONObject pedidodetalleJson = detallespedido.getJSONObject(x);
                                                JSONObject productoJson = pedidodetalleJson.getJSONObject("producto");
                                                JSONObject unidadJson = pedidodetalleJson.getJSONObject("unidad");

                                                detail.setCodProductoErp(productoJson.getString("codproductoerp"));
                                                detail.setNombreProducto(productoJson.getString("nombreproducto"));
                                                detail.setCodUnidad(unidadJson.getInt("codunidad"));
                                                detail.setCantidad(pedidodetalleJson.getDouble("cantidad"));
                                                detail.setPrecio(pedidodetalleJson.getDouble("precio"));
                                                detail.setDescuento(pedidodetalleJson.getDouble("descuento"));
                                                detail.setSubtotal(pedidodetalleJson.getDouble("subtotal"));
                                                detail.setSubtotalNeto(pedidodetalleJson.getDouble("subtotalneto"));
                                                detail.setSubtotalIva(pedidodetalleJson.getDouble("subtotaliva"));
                                                detail.setSubtotalPeso(pedidodetalleJson.getDouble("subtotalpeso"));
                                                // Only the fields set above are filled in; fields of
                                                // OrderDetail that are not set here keep their
                                                // defaults.
                                                selectedDetails.add(detail);
                                            }
                                            // lanzamos la nueva actividad
                                            Intent intent = new Intent(context, VisitasDetallesHistoricos.class);
                                            // The same static list that was just filled is passed
                                            // under the key "listaDetalle".
                                            intent.putExtra("listaDetalle", selectedDetails);
                                            context.startActivity(intent);

                                        }else
                                            Toast.makeText( context, "No Hay detalles", Toast.LENGTH_SHORT ).show();
                                    }else
                                        Toast.makeText( context, "No Hay detalles", Toast.LENGTH_SHORT ).show();

                                } catch (JSONException e)
                                {
                                    // A parse failure is only logged. The dialog is already closed
                                    // and selectedDetails may be partly filled.
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                            else {
                                // Non-2xx replies show only the HTTP status, for example
                                // "Error:401".
                                Toast.makeText(context, "Error:" + rspnsCall.code(), Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Called on network or conversion failures; the toast shows the
                            // Throwable's message, which may be null.
                            progressDialog.dismiss();
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT ).show();
                        }
                    });

                }else{
                    Toast.makeText(context, "No tiene detalles", Toast.LENGTH_SHORT).show();
                }


                break;

        }

    }


}
