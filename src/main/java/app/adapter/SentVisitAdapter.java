/*
 * Lists visits already sent, with client data and formatted subtotals, and fetches a visit's order
 * lines from the server when its details button is tapped. getView binds items and tags each
 * details button with its row position. onClick shows a loading dialog that cannot be cancelled
 * and starts a thread that calls loadDetails. loadDetails sends a GET through RestTask with this
 * adapter as listener. onResult closes the dialog, parses the reply into the static detailList,
 * and opens the sent-visit details screen or shows a toast. The Filter swaps items for matches
 * from originalItems, captured on the first filtering pass.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.data.ConfigDao;
import app.model.OrderDetail;
import app.model2.VisitModel;
import app.rest.ResultListener;
import app.rest.RestTask;
import mobile.com.py.mbusinessapp.DetallesVisitasEnviadas;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.VisitasEnviadas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SentVisitAdapter extends ArrayAdapter implements Filterable, View.OnClickListener, ResultListener {

    private static class ViewHolder {
        public TextView title;
        public TextView code;
        public TextView address;
        public TextView phone;
        public TextView cellPhone;
        public TextView saleType;
        public TextView subtotal;
        public TextView netSubtotal;
        public TextView ivaSubtotal;
        public TextView weightSubtotal;
        public TextView status;
        public TextView detailsButton;
    }

    /**
     * Current list the rows are drawn from; each published filter result replaces it.
     */
    private List items;
    private ProgressBar progressBar;
    private LayoutInflater inflater;
    Context context;
    /**
     * Config store created in loadDetails; its first config supplies the auth value sent with the
     * request.
     */
    ConfigDao sessionStore;
    DecimalFormat numberFormat = new DecimalFormat("#,###.###");
    /**
     * Unfiltered list, captured on the first filtering pass; every later search runs against it.
     */
    public  List originalItems;
    /**
     * Shared by every instance; onResult clears and refills it for each reply before passing it to
     * the details screen.
     */
    public static ArrayList<OrderDetail> detailList = new ArrayList<>();
    /**
     * Set by showLoadingDialog and dismissed at the start of onResult, so it must be shown before
     * any reply arrives.
     */
    private AlertDialog loadingDialog;

    public SentVisitAdapter(Context context, List items) {

        super(context, 0, items);

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;

    }

    /**
     * Builds the path from the visit's code, e.g. code 57 gives /private/visitas/57. It then runs
     * RestTask with the method, the path and the auth value as its three arguments. The reply
     * comes back through onResult because the listener is this adapter.
     */
    public void loadDetails(int position) {
        //consultamos la visita seleccionada
        RestTask task = new RestTask(context);
        task.listener = this;
        sessionStore = new ConfigDao(context);
        String url = "/private/visitas/" + ((VisitModel) items.get(position)).getCodVisita();
        task.execute(new String[] { "GET", url, sessionStore.findFirstConfig().getAuth() });
    }

    public VisitModel getItem(int position) {
        return (VisitModel) items.get(position);
    }

    /**
     * Builds the dialog content in code: a horizontal layout with an indeterminate spinner and a
     * wait message. It shows them in a dialog that cannot be cancelled, so only onResult closes
     * it.
     */
    public void showLoadingDialog(){

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(30, 30, 30, 30);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Right padding on the spinner separates it from the message text beside it.
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParamsT.gravity = Gravity.CENTER;
        TextView tvText = new TextView(context);
        tvText.setText("Espere por favor ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(layoutParamsT);

        linearLayout.addView(progressBar);
        linearLayout.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setView(linearLayout);

        loadingDialog = builder.create();
        loadingDialog.show();

        // The window is resized only after show. Its current attributes are copied, and only width
        // and height change, to wrap content, so the dialog fits its contents.
        if(loadingDialog.getWindow() != null){
            WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
            layoutParams2.copyFrom(loadingDialog.getWindow().getAttributes());
            layoutParams2.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            loadingDialog.getWindow().setAttributes(layoutParams2);
        }

    }

    public int getCount() {
        return items.size();
    }
    @Override
    public Filter getFilter() {
        VisitasEnviadas v = new VisitasEnviadas();
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults oReturn = new FilterResults();
                ArrayList<VisitModel> results = new ArrayList<VisitModel>();

                // Captured on the worker thread before any published result replaces items.
                if (originalItems == null){
                    originalItems = SentVisitAdapter.this.items;
                }
                //filtro activo: coincidencia exacta del codigo de cliente
                if (v.visitasEnviadasFilterActive) {
                    // With the screen's flag on, the client ERP code must equal the constraint
                    // ignoring case, e.g. "c01" matches "C01" only.
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final VisitModel g : (List<VisitModel>) originalItems) {
                                if (g.getCodClienteErp()!=null && g.getCodClienteErp().toLowerCase().equals(constraint.toString().toLowerCase()) ) {
                                    results.add(g);
                                }
                            }
                        }
                        // A null constraint leaves values null, which publishResults turns back
                        // into the original list.
                        oReturn.values = results;
                        oReturn.count = results.size();
                    }

                } else {
                    if (constraint != null) {
                        if (originalItems != null && originalItems.size() > 0) {
                            for (final VisitModel g : (List<VisitModel>) originalItems) {
                                // Otherwise a visit matches when its company name contains the
                                // constraint ignoring case; an empty constraint keeps every visit
                                // that has a name.
                                if (g.getRazonSocial()!=null && g.getRazonSocial().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    results.add(g);
                                }
                            }
                        }
                        oReturn.values = results;
                        oReturn.count = results.size();

                    }
                }
                System.out.println("tamaño del filtrado = "+oReturn.count);
                return oReturn;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //mostramos la informacion obtenida del performFiltering en el Adapter
                items = results.values != null ? (ArrayList<VisitModel>) results.values : originalItems;
                // Null values restore originalItems; the notify call then redraws the list from
                // the new items.
                SentVisitAdapter.this.notifyDataSetChanged();

            }};
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;

        // Views are looked up once per new row and cached in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {

            view = inflater.inflate(R.layout.list_item_informe_visita, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.aprobado_titulo);
            viewHolder.code = (TextView) view.findViewById(R.id.codigo);
            viewHolder.address= (TextView) view.findViewById(R.id.direccion);
            viewHolder.phone = (TextView) view.findViewById(R.id.telefono);
            viewHolder.cellPhone= (TextView) view.findViewById(R.id.celular);
            viewHolder.saleType = (TextView) view.findViewById(R.id.tipo_venta);
            viewHolder.subtotal = (TextView) view.findViewById(R.id.subtotal);
            viewHolder.netSubtotal= (TextView) view.findViewById(R.id.subtotalneto);
            viewHolder.ivaSubtotal= (TextView) view.findViewById(R.id.subtotaliva);
            viewHolder.weightSubtotal= (TextView) view.findViewById(R.id.subtotalpeso);
            viewHolder.status = (TextView) view.findViewById(R.id.estado);
            viewHolder.detailsButton = (TextView) view.findViewById(R.id.detalles);
            // The adapter receives every details button click, registered only when the row is
            // created.
            viewHolder.detailsButton.setOnClickListener(this);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.title.setText(((VisitModel) items.get(position)).getRazonSocial());
        viewHolder.code.setText(((VisitModel) items.get(position)).getCodClienteErp());
        viewHolder.address.setText(((VisitModel) items.get(position)).getDireccion());
        viewHolder.phone.setText(((VisitModel) items.get(position)).getTelefono());
        viewHolder.cellPhone.setText(((VisitModel) items.get(position)).getCelular());
        viewHolder.saleType.setText(((VisitModel) items.get(position)).getTipoVenta());
        // Money subtotals go through numberFormat with a " Gs." suffix and the weight with " kg.",
        // e.g. 15000 shows as "15,000 Gs." in a locale with comma grouping.
        viewHolder.subtotal.setText(numberFormat.format( ( (VisitModel) items.get(position)).getSubtotal())+" Gs.");
        viewHolder.netSubtotal.setText(numberFormat.format( ( (VisitModel) items.get(position)).getSubtotalNeto())+" Gs.");
        viewHolder.ivaSubtotal.setText(numberFormat.format( ( (VisitModel) items.get(position)).getSubtotalIva())+" Gs.");
        viewHolder.weightSubtotal.setText(numberFormat.format( ( (VisitModel) items.get(position)).getSubtotalPeso())+" kg.");
        // Status is always the fixed text Enviado, whatever the visit holds.
        viewHolder.status.setText("Enviado");
        // Rewritten on each bind because recycled rows keep the position they showed before.
        viewHolder.detailsButton.setTag(position);

        return view;
    }

    @Override
    public void onClick(View view) {
        final int position = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.detalles:
                // Only a visit with a company name starts the request; any other visit gets a
                // toast.
                if (((VisitModel) items.get(position)).getRazonSocial()!=null) {
                    // The dialog is created on the UI thread before the worker starts, so it
                    // exists when onResult dismisses it.
                    showLoadingDialog();
                    Thread thread = new Thread(){

                        @Override
                        public void run() {
                            try{
                                // Prepares a Looper for this worker thread before loadDetails
                                // creates the task. The thread then sleeps ten seconds, and any
                                // exception is only logged.
                                Looper.prepare();
                                loadDetails(position);
                                Thread.sleep(10000);
                            }catch (Exception e) {
                                Log.e( "error al buscar", e.getMessage());
                            }
                        }
                    };

                    thread.start();

                } else {
                    Toast.makeText(context,"No tiene detalles", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onResult(String result) {

        // The dialog closes first, whatever the reply holds.
        loadingDialog.dismiss();
            // Clearing first keeps lines from an earlier visit out of this reply's list.
            detailList.clear();
            if (result!=null && !result.isEmpty() ) {
                // The reply is a status and a body separated by a pipe, e.g. "200|{...}" gives
                // status "200" and the JSON body. A body that holds another pipe is cut there, and
                // a reply with no pipe parses as an empty object.
                String parts[] = result.split("\\|");

                // Any status other than 200 shows the cannot-connect toast; a null or empty reply
                // shows the connection-error toast.
                if (parts[0].equals("200")) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(parts.length > 1 ? parts[1] : "{}");

                        // A missing or null pedido yields no lines. Otherwise each entry of
                        // pedidodetalle becomes an OrderDetail with product code and name, unit
                        // code, quantity, price, discount and the four subtotals.
                        if (!jsonObject.isNull("pedido")) {
                            JSONArray jsonDetail = jsonObject.getJSONObject("pedido").getJSONArray("pedidodetalle");
                            for (int i = 0; i < jsonDetail.length(); i++) {
                                JSONObject jsonProduct;
                                JSONObject jsonUnit;
                                OrderDetail detail = new OrderDetail();
                                final JSONObject dataDetail = jsonDetail.getJSONObject(i);
                                jsonProduct = dataDetail.getJSONObject("producto");
                                jsonUnit = dataDetail.getJSONObject("unidad");
                                detail.setCodProductoErp(jsonProduct.getString("codproductoerp"));
                                detail.setNombreProducto(jsonProduct.getString("nombreproducto"));
                                detail.setCodUnidad(jsonUnit.getInt("codunidad"));
                                detail.setCantidad(dataDetail.getDouble("cantidad"));
                                detail.setPrecio(dataDetail.getDouble("precio"));
                                detail.setDescuento(dataDetail.getDouble("descuento"));
                                detail.setSubtotal(dataDetail.getDouble("subtotal"));
                                detail.setSubtotalNeto(dataDetail.getDouble("subtotalneto"));
                                detail.setSubtotalIva(dataDetail.getDouble("subtotaliva"));
                                detail.setSubtotalPeso(dataDetail.getDouble("subtotalpeso"));
                                detailList.add(detail);
                            }
                        }

                    } catch (JSONException e) {
                        // On malformed JSON, any lines parsed before the error stay in detailList
                        // and are still shown below.
                        e.printStackTrace();
                    }

                    // Any parsed line opens the details screen with the whole list as the
                    // listaDetalle extra; none shows a toast.
                    if (detailList.size() > 0) {
                        Intent intent = new Intent(context, DetallesVisitasEnviadas.class);
                        intent.putExtra("listaDetalle", detailList);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context,"No tiene detalles", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context,"No se puede conectar al servidor", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context,"Error de conexión", Toast.LENGTH_SHORT).show();
            }

        }

}
