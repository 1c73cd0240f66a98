/*
 * Runs the operations screen for the visit currently marked as started: onCreate loads the
 * company, visit, logged user and client from local repositories, and the single pager page, built
 * once in PageAdapter.instantiateItem, fills in the client details, builds the Basic auth header,
 * shows debt and last-order notices, draws the mix coverage wheel and starts the rejection block
 * countdown. Button handlers then sell (create a local order and open Detalle), reject (close the
 * visit with a reason once bloqueado is true), cancel the visit, or fetch visit and invoice
 * history over Retrofit. The history handlers fill the public static lists historicoVisitas and
 * historicoPedidos before starting the screens that list them. One Dialog field is shared by the
 * sell, reject and notice dialogs, and each use replaces its content with setContentView.
 */
package mobile.com.py.mbusinessapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import api.DocEntradaApi;
import api.VisitaApi;

import app.adapter.ClientPopAdapter;
import app.adapter.PopAdapter;

import app.data.CanalRepository;
import app.data.ClientDao;
import app.data.ClientPopRepository;
import app.data.VisitStateDao;
import app.data.ConfigDao;
import app.data.MixClientRepository;
import app.data.PedidoRepository;
import app.data.PriceListDao;
import app.data.PriceRepository;
import app.data.RouteDetailDao;
import app.data.SalesFormDao;
import app.data.TipoRepository;
import app.data.VisitaRepository;

import app.model.Cliente;
import app.model.Company;
import app.model.ClientPop;
import app.model.ClientRecord;
import app.model.ContactInfo;
import app.model.Mix;
import app.model.MixClient;
import app.model.OrderSend;
import app.model.Product;
import app.model.RouteDetail;
import app.model.SalesChannel;
import app.model.SalesForm;
import app.model.Usuario;
import app.model.SerializableRecord;

import app.model2.DocentradaDetalle;
import app.model2.DocentradaModel;
import app.model2.ModeloCliente;
import app.model2.VisitModel;

import app.util.DateUtil;
import app.util.DurationConverter;
import app.util.NumeroUtil;
import app.util.RecordStatus;
import app.util.SalesListLoader;
import app.util.ClientPopStore;

import com.google.android.material.tabs.TabLayout;

import mobile.com.py.mbusinessapp.ventas.CoberturaRubroActivity;
import mobile.com.py.mbusinessapp.view.ProgressWheel;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.orm.SugarRecord;

import network.ApiConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Every handler assumes onCreate has already set visitaActual, clienteActual and usuarioLogueado,
 * and that the page has been built, which is where authHeader, listaPrecio and the button views
 * get assigned.
 */
public class VisitasOperaciones extends AppCompatActivity {

    /**
     * Nothing in this class assigns this adapter, but onActivityResult calls replaceItems on it,
     * so it must be set before a request-code-1 result arrives.
     */
    public static ClientPopAdapter pedidoRefresher;
    /**
     * Shared results: each history request clears its list and then fills it completely before it
     * starts the history screen, so anything that reads the list after that start sees the full
     * set.
     */
    public static List historicoVisitas = new ArrayList(), historicoPedidos = new ArrayList();
    /**
     * Used together with the client code to pick the ClientPop row that onActivityResult updates.
     * No code in this class writes it.
     */
    public static Integer codPop;
    /**
     * Becomes the new image value of the matched ClientPop row in onActivityResult.
     */
    public static String recordKey;
    /**
     * Name of the temporary file that onActivityResult deletes through ClientPopStore after a
     * successful capture.
     */
    public static String popFileName;
    public static List preciosLista;
    public static TextView cantidadClip;
    public static PopAdapter sincronizador;
    /**
     * Supplies the route detail checked during page setup: it decides whether the sell button is
     * hidden, and when no detail exists the visit is deleted.
     */
    private RouteDetailDao estadoRepo;
    OrderSend pedidoNuevo;
    /**
     * Set to the first row returned by empresaRepo.getAllTipos() and left null when that list is
     * empty. Page setup (isMostrarmix) and both history requests (getCantvisitahist) read it.
     */
    Company empresaActual;
    TextView razonSocialView, rucView, direccionView, telefonoView, contactoView, listaPrecioView, fechaUltPedidoView;
    /**
     * textCuentaRegresiva shows the remaining rejection block time and is cleared when the block
     * ends.
     */
    private TextView promedioTrimView, kiloActualView, proyeccionView, textCuentaRegresiva;
    private ProgressWheel pw;
    private TextView botonOk, botonCancel, canalView;
    private EditText campoObservacion;
    private Spinner spinnerMotivo;
    /**
     * Delivery date picked in the sell dialog. mes is zero-based like Calendar.MONTH, so every
     * place that displays it or builds a date string adds 1.
     */
    int anio, mes, dia;
    private TextView tituloDialogo;
    VisitaApi visitasApi;
    private Call llamadaHistFact;
    /**
     * Built once in instantiateItem from the user's credentials. The history requests send it, so
     * they rely on the page having been built first.
     */
    private String authHeader;
    /**
     * Group id of the rejection reason currently selected in the spinner. finalizarVisita receives
     * it.
     */
    int motivoRechazoId;
    Call llamadaHistorico;
    /**
     * A single Dialog instance is reused by the sell, reject and notice flows. Each flow calls
     * setContentView again, which replaces whatever the previous flow put in it.
     */
    private Dialog dialog;
    /**
     * Local order number passed to Detalle as the "nropedido" extra. insertarPedido sets it to the
     * new row id.
     */
    Long nroPedido;
    /**
     * Started visit. Its accessors are used as they stand: getTimestamp as the visit code,
     * getQuantity as the client code, getLabel as the ERP client code, getCity as the visit start
     * time text, and getNote for the invoice history request.
     */
    ClientRecord visitaActual;
    Cliente clienteActual;
    Usuario usuarioLogueado;
    private List canalesList;
    /**
     * motivosRechazo and codigosMotivos are parallel lists: the spinner shows the names, and the
     * selection handler reads the code at the same position.
     */
    List motivosRechazo = new ArrayList();
    List codigosMotivos = new ArrayList();
    /**
     * codigosFormaPago and nombresFormaPago are parallel in the same way: the spinner shows the
     * names, and the OK handler reads the code at posicionFormaPago.
     */
    List codigosFormaPago = new ArrayList();
    List nombresFormaPago = new ArrayList();
    /**
     * Dialog id shared by showDialog and onCreateDialog. It is final so that it can serve as a
     * switch case label.
     */
    final int defaultCode = 0;
    private TextView textoCredito, textoDeuda;
    private List listaPrecio;
    private Button botonVender, btnFinalizar;
    private ImageView iconInfo;
    private TabLayout tabLayout;
    ConfigDao usuarioRepo;
    VisitaRepository visitaRepo = null;
    private ViewPager viewPager;
    /**
     * Uses grouping with up to three decimals and the default locale's symbols. For example,
     * 1234567.5 prints as 1,234,567.5 in an English locale. It formats the credit, the debt and
     * the kilo projection.
     */
    DecimalFormat df = new DecimalFormat("#,###.###");
    SalesFormDao listaPrecioRepo;
    PriceListDao precioProductoRepo;
    PriceRepository formaPagoRepo;
    /**
     * Replaced with the client's sales forms each time the sell dialog opens.
     */
    List formasPagoCliente = new ArrayList();
    /**
     * True means rejection is allowed. It is set false during page setup and becomes true when the
     * block time has passed or the countdown finishes. rechazarOperaciones checks it before
     * opening the reject dialog.
     */
    private boolean bloqueado;
    /**
     * insertarPedido sets this to 1 when it fails, and the sell OK handler opens Detalle only
     * while it is 0.
     */
    int error = 0;
    PedidoRepository pedidoRepo;
    private ClientPopRepository canalRepo;
    private CanalRepository rubroRepo;
    ClientDao clienteRepo;
    private MixClientRepository productoRepo;
    private TipoRepository empresaRepo;
    VisitStateDao mixRepo;
    private PageAdapter pagerAdapter;
    /**
     * Orders handed to PedidoRepository.saveAll. insertarPedido appends the new order here before
     * saving.
     */
    List pedidosNuevos = new ArrayList();
    /**
     * Inflated once and kept, so all the page setup in instantiateItem runs only on the first
     * instantiation for this activity instance.
     */
    private ScrollView pagina1;
    private ProgressDialog progreso;
    private CountDownTimer countDownTimer;

    /**
     * Counts the remaining block time down in one-second ticks and shows it as mm:ss. When it
     * finishes it clears the text and sets bloqueado to true, which lets rechazarOperaciones open
     * the reject dialog.
     */
    private void startBlockCountdown(long block){
        countDownTimer=new CountDownTimer(block,1000){
            @Override
            public void onTick(long l) {
                // l is the milliseconds remaining. For example, l = 125400 gives 125 s, which is 2
                // min 5 s and prints as "02:05". Minutes are not capped at 59, so 90 minutes
                // prints as "90:00".
                long secondes = l/1000;
                long minutos = secondes/60;
                long segundos = secondes%60;
                String formatTiempo = String.format(Locale.getDefault(),"%02d:%02d",minutos,segundos);
                textCuentaRegresiva.setText("Tiempo restante bloqueo: "+formatTiempo);
            }
            @Override
            public void onFinish() {
                textCuentaRegresiva.setText("");
                bloqueado = true;
            }
        }.start();
    }
    /**
     * Serves the legacy showDialog(defaultCode) call from the sell dialog. The picker starts from
     * the current anio, mes and dia. The framework keeps the created dialog for later showDialog
     * calls with the same id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case defaultCode:
                return new DatePickerDialog(this, listener, anio, mes, dia);
        }
        return null;

    }

    /**
     * Writes the date as day-month-year without zero padding and adds 1 to the zero-based month.
     * For example, dia=7 and mes=0 show "7-1-" followed by the year.
     */
    private void showDate() {
        fechaEntregaView.setText(new StringBuilder().append(dia).append("-")
                .append(mes + 1).append("-").append(anio).append(" "));
    }

    /**
     * Finds the order for the visit and, when it has a number, reads that order's products by
     * joining the products table to the order detail on product code. It then deletes the visit,
     * refreshes the visit list screen if its data is present, and calls addMixOrder for each
     * product read.
     */
    public void cancelarPedidoActual() {
        // The order lookup result is used directly. A null order number leaves the product list
        // null, so the addMixOrder loop below is skipped.
        nroPedido = pedidoRepo.findByVisita(visitaActual.getTimestamp()).getOrderNumber();
        List listaProductoPedido = null;
        if (nroPedido != null) {
            listaProductoPedido = SugarRecord.findWithQuery(Product.class, "SELECT P.* FROM PRODUCTOS P INNER JOIN DETALLEPEDIDO DP ON P.CODPRODUCTO = DP.CODPRODUCTO WHERE DP.NROPEDIDO = "+nroPedido);
        }
        // The visit code is a Long that is converted through its text to an int. Integer.parseInt
        // throws NumberFormatException for values outside the int range.
        visitaRepo.deleteVisita(Integer.parseInt(String.valueOf(visitaActual.getTimestamp())));
        // A non-null visitasData is taken to mean the list screen has set its static views. The
        // counts and all three lists (pending, today, closed) are reloaded from SalesListLoader so
        // they match the deletion.
        if(VisitaActivity.visitasData != null){
            VisitaActivity.cantidadVisita.setText(String.valueOf(SalesListLoader.loadPendingVisitClients(this).size()));
            VisitaActivity.cantidadAprobado.setText(String.valueOf(SalesListLoader.loadTodayVisits(this).size()));
            VisitaActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadClosedVisits(this).size()));
            VisitaActivity.visitasData.replaceItems(SalesListLoader.loadPendingVisitClients(this));
            VisitaActivity.aprobadosData.replaceItems(SalesListLoader.loadTodayVisits(this));
            VisitaActivity.rechazadosData.replaceItems(SalesListLoader.loadClosedVisits(this));
        }
        if (listaProductoPedido != null) {
            Iterator iterator = listaProductoPedido.iterator();
            while (iterator.hasNext()){
                Product next = (Product) iterator.next();
                productoRepo.addMixOrder(clienteActual,next);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler. The confirmation cannot be dismissed by
     * tapping outside. Only "Si" cancels the order and visit and closes the screen, while "No"
     * just closes the dialog.
     */
    public void cancelarVisitasOperaciones(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("¿Desea cancelar la visita? Se cancelará el pedido")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        cancelarPedidoActual();
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private DocEntradaApi pedidosApi;

    /**
     * Requests the client's invoice history, sending the auth header, the visit's note, the ERP
     * client code and the company's history count. It then parses the raw JSON array into
     * DocentradaModel rows with their detail lines and opens DocentradaHistoricos once every row
     * has been parsed.
     */
    public void histFactOperaraciones(View v) {
        historicoPedidos.clear();
        // The progress dialog is indeterminate and blocks the screen until one of the callbacks
        // dismisses it.
        progreso = ProgressDialog.show(this, "Espere por favor", "Buscando...", true);
        pedidosApi = ApiConfig.getInstance().create(DocEntradaApi.class);
        llamadaHistFact = pedidosApi.getHistDocEntrada(authHeader, visitaActual.getNote(),visitaActual.getLabel(),empresaActual.getCantvisitahist());
        llamadaHistFact.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The progress dialog is dismissed first, so it closes whether parsing then
                // succeeds or fails.
                progreso.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // The body is read once as a whole string and parsed as a JSON array of
                        // documents.
                        JSONArray histDocEntrada = new JSONArray(((ResponseBody) response.body()).string());
                        if (histDocEntrada.length() > 0) {
                            for (int i = 0; i < histDocEntrada.length(); i++) {
                                DocentradaModel hdrow = new DocentradaModel();
                                JSONObject pedido = histDocEntrada.getJSONObject(i);
                                // The getInt, getString and getDouble calls throw JSONException
                                // when a key is missing or has the wrong type. The catch below
                                // then stops the parse, leaving historicoPedidos partly filled and
                                // no screen opened.
                                hdrow.setCodEntrada(pedido.getInt("codentrada"));
                                hdrow.setCodAlmacenErp(pedido.getString("codalmacenerp"));
                                // The numeric client code comes from the nested "cliente" object,
                                // while the ERP codes sit at the top level.
                                hdrow.setCodCliente(pedido.getJSONObject("cliente").getInt("codcliente"));
                                hdrow.setCodClienteErp(pedido.getString("codclienteerp"));
                                hdrow.setCodEmpresaErp(pedido.getString("codempresaerp"));
                                hdrow.setCodFormaVentaErp(pedido.getString("codformaventaerp"));
                                hdrow.setCodGrupoFormaVentaErp(pedido.getString("codgrupoformaventaerp"));
                                hdrow.setCodMonedaErp(pedido.getString("codmonedaerp"));
                                hdrow.setCodSucursalErp(pedido.getString("codsucursalerp"));
                                hdrow.setCodTrans(pedido.getString("codtrans"));
                                hdrow.setCodUsuarioPedido(pedido.getString("codusuariopedido"));
                                hdrow.setCodVendedorErp(pedido.getString("codvendedorerp"));
                                hdrow.setDescuento(pedido.getInt("descuento"));
                                hdrow.setDescuentoAdic(pedido.getInt("descuentoadic"));
                                hdrow.setEstado(pedido.getString("estado"));
                                // Date fields arrive as epoch milliseconds and are stored as text
                                // formatted by DateUtil.formatDateTime. A field that is JSON null
                                // leaves the matching setter uncalled.
                                if (!pedido.isNull("fechacopia"))
                                    hdrow.setFechaCopia(DateUtil.formatDateTime(new Date(pedido.getLong("fechacopia"))));

                                if (!pedido.isNull("fecharechazo"))
                                    hdrow.setFechaRechazo(DateUtil.formatDateTime(new Date(pedido.getLong("fecharechazo"))));

                                hdrow.setRechazado(pedido.getString("rechazado"));
                                hdrow.setRechazadoPor(pedido.getString("rechazadopor"));
                                hdrow.setMotivoRechazo(pedido.getString("motivorechazo"));

                                if (!pedido.isNull("fechaentrega"))
                                    hdrow.setFechaEntrega(DateUtil.formatDateTime(new Date(pedido.getLong("fechaentrega"))));
                                if (!pedido.isNull("fechapedido"))
                                    hdrow.setFechaPedido(DateUtil.formatDateTime(new Date(pedido.getLong("fechapedido"))));

                                hdrow.setNombreVendedorErp(pedido.getString("nombrevendedorerp"));
                                hdrow.setNroDocErp(pedido.getString("nrodocerp"));
                                hdrow.setNroPedidoErp(pedido.getString("nropedidoerp"));
                                hdrow.setNroPedidoRef(pedido.getString("nropedidoref"));
                                hdrow.setNroEntregaErp(pedido.getString("nroentregaerp"));
                                hdrow.setObs(pedido.getString("obs"));
                                hdrow.setTipoTrans(pedido.getString("tipotrans"));
                                hdrow.setTotalDoc(pedido.getDouble("totaldoc"));
                                hdrow.setTotalIva(pedido.getDouble("totaliva"));
                                hdrow.setTotalNeto(pedido.getDouble("totalneto"));
                                hdrow.setTotalPeso(pedido.getDouble("totalpeso"));
                                hdrow.setReferenciaErp(pedido.getString("referenciaerp"));
                                hdrow.setClaseDocErp(pedido.getString("clasedocerp"));
                                hdrow.setDestinatarioErp(pedido.getString("destinatarioerp"));
                                hdrow.setGrupoErp(pedido.getString("grupoerp"));
                                if (!pedido.isNull("fechafin"))
                                    hdrow.setFechaFin(DateUtil.formatDateTime(new Date(pedido.getLong("fechafin"))));
                                if (!pedido.isNull("fechainicio"))
                                    hdrow.setFechaInicio(DateUtil.formatDateTime(new Date(pedido.getLong("fechainicio"))));
                                if (!pedido.isNull("fechaenvio"))
                                    hdrow.setFechaEnvio(DateUtil.formatDateTime(new Date(pedido.getLong("fechaenvio"))));

                                hdrow.setGeocode(pedido.getString("geocode"));
                                hdrow.setCodChoferErp(pedido.getString("codchofererp"));
                                hdrow.setCodCamionErp(pedido.getString("codcamionerp"));
                                hdrow.setCodCanalErp(pedido.getString("codcanalerp"));
                                hdrow.setCanalDescErp(pedido.getString("canaldescerp"));
                                hdrow.setCodSubCanalErp(pedido.getString("codsubcanalerp"));
                                hdrow.setSubCanalDescErp(pedido.getString("subcanaldescerp"));
                                hdrow.setCodZonaErp(pedido.getString("codzonaerp"));
                                hdrow.setZonaDescErp(pedido.getString("zonadescerp"));
                                hdrow.setCodSubZonaErp(pedido.getString("codsubzonaerp"));
                                hdrow.setClienteDescErp(pedido.getString("clientedescerp"));
                                hdrow.setDestinatarioDescErp(pedido.getString("destinatariodescerp"));
                                hdrow.setTimbrado(pedido.getString("timbrado"));

                                // Detail lines for each document come from its "docentradadet"
                                // array. A missing array throws and ends the parse as above.
                                JSONArray pedidosDet = pedido.getJSONArray("docentradadet");

                                DocentradaDetalle docEntradaDetalle;
                                // A new list is created for each document so that each
                                // DocentradaModel keeps its own details instead of sharing the
                                // field's previous list.
                                detallesEntrada = new ArrayList();
                                for (int y = 0; y < pedidosDet.length(); y++) {
                                    docEntradaDetalle = new DocentradaDetalle();

                                    JSONObject detalles2 = pedidosDet.getJSONObject(y);

                                    docEntradaDetalle.setCodDetalle(detalles2.getInt("codentradadet"));
                                    docEntradaDetalle.setCantidad(detalles2.getInt("cantidad"));
                                    docEntradaDetalle.setCodProductoErp(detalles2.getString("codproductoerp"));
                                    docEntradaDetalle.setCodUnidad(detalles2.getString("codunidaderp"));
                                    docEntradaDetalle.setPrecio(detalles2.getDouble("precio"));
                                    docEntradaDetalle.setSubtotal(detalles2.getDouble("subtotal"));
                                    docEntradaDetalle.setSubtotalIva(detalles2.getDouble("subtotaliva"));
                                    docEntradaDetalle.setSubtotalNeto(detalles2.getDouble("subtotalneto"));
                                    docEntradaDetalle.setSubtotalPeso(detalles2.getDouble("subtotalpeso"));
                                    docEntradaDetalle.setPosicion(detalles2.getString("posicion"));
                                    docEntradaDetalle.setCantidadConfirmada(detalles2.getInt("cantidadconfirmada"));

                                    detallesEntrada.add(docEntradaDetalle);

                                }

                                hdrow.setDetalles(detallesEntrada);
                                historicoPedidos.add(hdrow);
                            }
                            // The history screen starts only after the whole array has been
                            // converted.
                            Intent intent = new Intent(VisitasOperaciones.this, DocentradaHistoricos.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(VisitasOperaciones.this, "No hay historico de facturas", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // For a non-2xx response only the HTTP status code is shown, and
                    // historicoPedidos stays cleared.
                    Toast.makeText(VisitasOperaciones.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // On a transport failure the message is shown and the progress dialog is closed,
                // leaving the history list empty.
                Toast.makeText(VisitasOperaciones.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                progreso.dismiss();
            }
        });

    }

    /**
     * Requests the visit history for the client code held in visitaActual.getQuantity(), limited
     * by the company's history count. It converts each JSON visit into a VisitModel and opens
     * VisitasHistoricos once all of them have been parsed.
     */
    public void historicoOperaciones(View v) {
        historicoVisitas.clear();
        progreso = ProgressDialog.show(this, "Espere por favor", "Buscando...", true);
        visitasApi = ApiConfig.getInstance().create(VisitaApi.class);
        llamadaHistorico = visitasApi.getVisitasHist(authHeader, visitaActual.getQuantity(), empresaActual.getCantvisitahist());
        llamadaHistorico.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                progreso.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONArray listaVisitas = new JSONArray(((ResponseBody) response.body()).string());
                        if (listaVisitas.length() > 0) {
                            for (int i = 0; i < listaVisitas.length(); i++) {
                                VisitModel vmrow = new VisitModel();
                                JSONObject visita = listaVisitas.getJSONObject(i);
                                vmrow.setCodVisita(visita.getInt("codvisita"));
                                JSONObject usuario = visita.getJSONObject("usuario");
                                vmrow.setCodUsuario(usuario.getInt("codusuario"));
                                JSONObject cliente = visita.getJSONObject("cliente");
                                vmrow.setRazonSocial(cliente.getString("razonsocial"));
                                vmrow.setCodClienteErp(cliente.getString("codclienteerp"));
                                vmrow.setDireccion(cliente.getString("direccion"));
                                vmrow.setTelefono(cliente.getString("telefono"));
                                vmrow.setCelular(cliente.getString("celular"));
                                // fechainicio is required. A missing or null value makes getLong
                                // throw, and the catch below ends the parse.
                                vmrow.setFechaInicio(DateUtil.formatDateTime(new Date(visita.getLong("fechainicio"))));
                                // Visits without an order still get an empty sale type and zero
                                // totals, so every row has values for the history screen.
                                if (!visita.isNull("pedido")) {
                                    JSONObject pedido = visita.getJSONObject("pedido");
                                    JSONObject formaVenta = pedido.getJSONObject("formaventa");
                                    vmrow.setTipoVenta(formaVenta.getString("nombreformaventa"));
                                    vmrow.setSubtotal(pedido.getDouble("totalpedido"));
                                    vmrow.setSubtotalNeto(pedido.getDouble("totalneto"));
                                    vmrow.setSubtotalPeso(pedido.getDouble("totalpeso"));
                                    vmrow.setSubtotalIva(pedido.getDouble("totaliva"));
                                } else {
                                    vmrow.setTipoVenta("");
                                    vmrow.setSubtotal(new Double(0));
                                    vmrow.setSubtotalNeto(0.0);
                                    vmrow.setSubtotalPeso(0.0);
                                    vmrow.setSubtotalIva(0.0);
                                }

                                // The state text comes from the nested "estadosvisita" object's
                                // description.
                                JSONObject estado = visita.getJSONObject("estadosvisita");
                                vmrow.setEstado(estado.getString("descripcion"));

                                historicoVisitas.add(vmrow);
                            }
                            Intent intent = new Intent(VisitasOperaciones.this, VisitasHistoricos.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(VisitasOperaciones.this, "No hay historico de visitas", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(VisitasOperaciones.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Toast.makeText(VisitasOperaciones.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                progreso.dismiss();
            }
        });
    }

    private List detallesEntrada;
    /**
     * Stores the picked date and refreshes the delivery date text. The month from the picker is
     * zero-based, just like mes.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            anio = year;
            mes = month;
            dia = day;
            showDate();
        }
    };

    /**
     * Builds an OrderSend from the visit, the logged user, the client and the client's price list,
     * and saves it with PedidoRepository.saveAll. It then sets the order number to the generated
     * row id and stores the delivery date on the visit. On any failure it marks error, deletes the
     * visit and closes the dialog and the screen.
     */
    public void insertarPedido(int idFormaVenta) throws ParseException {
        pedidoNuevo = new OrderSend();
        SalesFormDao salesFormDao = new SalesFormDao(getApplicationContext());
        StringBuilder dateStr=null;
        System.out.println("AÑO : " + anio);
        System.out.println("MES : " + mes);
        System.out.println("DIA : " + dia);
        // Zero-pads the month and day to build "yyyy-MM-dd 00:00:00". For example, mes=2 and dia=5
        // produce "-03-05", while mes=10 and dia=12 produce "-11-12".
        if (mes + 1 > 9) {
            if (dia > 9) {
                dateStr = new StringBuilder().append(anio).append("-").append(mes + 1).append("-").append(dia).append(" ").append("00:00:00");
            } else {
                dateStr = new StringBuilder().append(anio).append("-").append(mes + 1).append("-0").append(dia).append(" ").append("00:00:00");
            }
        } else {
            if (dia > 9) {
                dateStr = new StringBuilder().append(anio).append("-0").append(mes + 1).append("-").append(dia).append(" ").append("00:00:00");
            } else {
                dateStr = new StringBuilder().append(anio).append("-0").append(mes + 1).append("-0").append(dia).append(" ").append("00:00:00");
            }
        }
        try {
            // The visit code is the int value of the visit timestamp, so any bits above the int
            // range are dropped.
            pedidoNuevo.setVisitCode(visitaActual.getTimestamp().intValue());
            pedidoNuevo.setClientCode(visitaActual.getQuantity());
            pedidoNuevo.setClientCodeErp(visitaActual.getLabel());
            pedidoNuevo.setDepositCode("");
            pedidoNuevo.setCompanyCode(usuarioLogueado.getCodempresa());
            pedidoNuevo.setCompanyCodeErp(usuarioLogueado.getCodempresaerp());
            pedidoNuevo.setSalesFormCode(idFormaVenta);
            // Uses the ERP code of the first sales form matching the chosen id. An empty result
            // throws and ends in the catch below.
            pedidoNuevo.setSalesFormCodeErp(((SalesForm) salesFormDao.findSalesForms(idFormaVenta).get(0)).getErpCode());
            // The currency code and its ERP code are read from the first entry of the client's
            // price list, through getDays and getNotes respectively.
            pedidoNuevo.setCurrencyCode(((ContactInfo) precioProductoRepo.findPriceListsByCode(clienteActual.getCodlistaprecio()).get(0)).getDays());
            pedidoNuevo.setCurrencyCodeErp(((ContactInfo) precioProductoRepo.findPriceListsByCode(clienteActual.getCodlistaprecio()).get(0)).getNotes());
            pedidoNuevo.setBranchCode(clienteActual.getCodsucursal());
            pedidoNuevo.setBranchCodeErp(clienteActual.getCodsucursalerp());
            // The order type is fixed at 1 for orders created here.
            pedidoNuevo.setOrderTypeCode(1);
            pedidoNuevo.setUserCode(usuarioLogueado.getCodusuario());
            // The seller is the assigned ERP seller code when it is non-empty, otherwise the
            // user's ERP person code. Both are parsed with Integer.valueOf, so a non-numeric code
            // throws and ends in the catch.
            if(usuarioLogueado.getCodvendedorerpasign() != null && !usuarioLogueado.getCodvendedorerpasign().isEmpty()){
                pedidoNuevo.setSellerCode(Integer.valueOf(usuarioLogueado.getCodvendedorerpasign()));
                pedidoNuevo.setSellerCodeErp(usuarioLogueado.getCodvendedorerpasign());
            }else{
                pedidoNuevo.setSellerCode(Integer.valueOf(usuarioLogueado.getCodpersonaerp()));
                pedidoNuevo.setSellerCodeErp(usuarioLogueado.getCodpersonaerp());
            }
            pedidoNuevo.setDiscount(clienteActual.getDescuento());
            // The order date is the visit start text, and the delivery date is the string built
            // above.
            pedidoNuevo.setOrderDate(visitaActual.getCity());
            pedidoNuevo.setDeliveryDate(dateStr.toString());
            pedidoNuevo.setRemarks("");
            // The total and the extra discount start at zero when the order is created.
            pedidoNuevo.setTotalOrder(new Double(0));
            pedidoNuevo.setExtraDiscount(new Double(0));
            // The boca code comes from the client when it is set, otherwise from the logged user.
            if(clienteActual.getCodbocaerp() != null){
                pedidoNuevo.setBocaCodeErp(clienteActual.getCodbocaerp());
            }else{
                pedidoNuevo.setBocaCodeErp(usuarioLogueado.getCodbocaerp());
            }

            pedidosNuevos.add(pedidoNuevo);
            // Saves every order in pedidosNuevos. The lookup below needs pedidoNuevo's id to be
            // set by this save in order to find the stored row.
            PedidoRepository.saveAll(getApplicationContext(),pedidosNuevos);
            // The order number is made equal to the row id and saved again. For example, an order
            // stored with id 57 gets order number 57, and Detalle receives 57.
            OrderSend pedidoTmp = SugarRecord.findById(OrderSend.class,pedidoNuevo.getId());
                    pedidoTmp.setOrderNumber(pedidoTmp.getId());
                    pedidoTmp.save();

            nroPedido = pedidoTmp.getId();
            // The same delivery date string is also written to the visit, keyed by its timestamp.
            visitaRepo.updateFechaEntrega(dateStr.toString(), visitaActual.getTimestamp());
        } catch (Exception e) {
            // Any exception, including a NumberFormatException or an empty lookup, sets error so
            // the OK handler skips Detalle, deletes the visit and closes the screen.
            error = 1;
            Log.e("sqlite", "Error al insertar pedido " + e.getMessage());
            Toast.makeText(this, "Error al insertar pedidos", Toast.LENGTH_SHORT).show();
            visitaRepo.deleteVisita(Integer.parseInt(String.valueOf(visitaActual.getTimestamp())));
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Spinner position last reported by the sales form spinner. It indexes codigosFormaPago in the
     * OK handler.
     */
    int posicionFormaPago;
    private TextView textoFormaPago, textoAviso, textoFechaEntrega, textoMotivo, textoObservacion, fechaEntregaView, textoUltimoPedido;
    private Spinner spinnerFormaPago;

    /**
     * Disables the sell button while the flow runs, and only the dialog's Cancel button enables it
     * again. If the visit already has an order number, Detalle opens for it. Otherwise a dialog is
     * built in code to choose the sales form and the delivery date.
     */
    public void venderOperaciones(View v) {
        botonVender.setEnabled(false);
        // Selling needs the client's price list, which is loaded during page setup.
        if (listaPrecio != null && listaPrecio.size() > 0) {
            if (pedidoRepo.findByVisita(visitaActual.getTimestamp()).getOrderNumber() != null) {
                nroPedido = pedidoRepo.findByVisita(visitaActual.getTimestamp()).getOrderNumber();
                Intent intent = new Intent(VisitasOperaciones.this, Detalle.class);
                intent.putExtra("nropedido", nroPedido);
                startActivity(intent);
                finish();
            } else {
                // The shared dialog is created on first use and then given the warning layout
                // again, replacing any earlier content.
                if (dialog == null)
                    dialog = new Dialog(this, R.style.CustomDialogTheme);
                dialog.setContentView(R.layout.dialog_universal_warning);
                dialog.setCancelable(true);
                dialog.show();
                // The names are rebuilt from the client's sales forms every time the dialog opens.
                nombresFormaPago.clear();
                formasPagoCliente.clear();
                formasPagoCliente = listaPrecioRepo.loadSalesFormsForClient(clienteActual.getCodcliente());
                for (int i = 0; i < formasPagoCliente.size(); i++) {
                    nombresFormaPago.add(((SalesForm) formasPagoCliente.get(i)).getName());
                    codigosFormaPago.add(((SalesForm) formasPagoCliente.get(i)).getCode());
                }
                // The labels, spinner and date view are created in code and appended to the
                // layout's layout_dialogo container.
                LinearLayout layout = dialog.findViewById(R.id.layout_dialogo);
                RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout = new RelativeLayout(dialog.getContext());
                paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                textoFormaPago = new TextView(dialog.getContext());
                textoAviso = new TextView(dialog.getContext());
                textoFechaEntrega = new TextView(dialog.getContext());
                fechaEntregaView = new TextView(dialog.getContext());
                spinnerFormaPago = new Spinner(dialog.getContext());
                botonOk = dialog.findViewById(R.id.dialogo_ok);
                botonCancel = dialog.findViewById(R.id.dialogo_cancel);
                tituloDialogo = dialog.findViewById(R.id.dialogo_titulo);
                // The default delivery date is tomorrow. Calendar.add rolls over month and year,
                // so the last day of a month becomes the 1st of the next.
                final Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                anio = c.get(Calendar.YEAR);
                mes = c.get(Calendar.MONTH);
                dia = c.get(Calendar.DAY_OF_MONTH);
                showDate();

                tituloDialogo.setText("Vender");
                textoFormaPago.setText("Seleccione forma de pago");
                textoFechaEntrega.setText("Seleccione fecha de entrega");
                textoFormaPago.setTextSize(15);
                textoFechaEntrega.setTextSize(15);
                textoAviso.setTextSize(15);
                fechaEntregaView.setTextSize(15);
                LinearLayout.LayoutParams paramsTexto = new LinearLayout.LayoutParams((LinearLayout.LayoutParams.MATCH_PARENT), 100);
                fechaEntregaView.setLayoutParams(paramsTexto);
                fechaEntregaView.setGravity(Gravity.CENTER);
                fechaEntregaView.setBackgroundResource(R.drawable.fab_cuadrado_blanco2);
                fechaEntregaView.setText(new StringBuilder().append(dia).append("-").append(mes + 1).append("-").append(anio).append(" "));
                ArrayAdapter aa = new ArrayAdapter(dialog.getContext(), R.layout.spinner_item, nombresFormaPago);
                aa.setDropDownViewResource(R.layout.spinner_item);
                //Setting the ArrayAdapter data on the Spinner
                spinnerFormaPago.setAdapter(aa);
                // Starting from index 1, each name other than "CONTADO" becomes the selection, so
                // the last such name wins. For example, [CONTADO, CREDITO 30, CREDITO 60] selects
                // index 2, while a single entry stays at index 0.
                for (int i = 1; i < nombresFormaPago.size(); i++) {
                    if (!nombresFormaPago.get(i).equals("CONTADO"))
                        spinnerFormaPago.setSelection(i);
                }
                paramsRL.addRule(RelativeLayout.RIGHT_OF, fechaEntregaView.getId());
                layout.addView(textoFormaPago);
                layout.addView(spinnerFormaPago);
                layout.addView(textoFechaEntrega);
                layout.addView(fechaEntregaView);
                layout.addView(relativeLayout);

                // Records the chosen position. The spinner also reports its initial selection,
                // which sets posicionFormaPago before the user taps OK.
                spinnerFormaPago.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Object item = parent.getItemAtPosition(position);
                        posicionFormaPago = position;
                        item.toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Creates the order with the sales form code at the selected position and opens
                // Detalle with the new number only if insertarPedido did not flag an error. The
                // screen closes in either case.
                botonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            insertarPedido((Integer) codigosFormaPago.get(posicionFormaPago));
                            if (error == 0) {
                                Intent intent = new Intent(VisitasOperaciones.this, Detalle.class);
                                intent.putExtra("nropedido", nroPedido);
                                startActivity(intent);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        finish();
                        dialog.dismiss();
                    }
                });
                // Cancel is the only path in the sell dialog that enables the sell button again.
                botonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        botonVender.setEnabled(true);
                        dialog.dismiss();
                    }
                });
                // Tapping the date opens the picker through showDialog, which reaches
                // onCreateDialog with defaultCode.
                fechaEntregaView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showDialog(defaultCode);
                    }
                });
            }
        } else {
            Toast.makeText(getApplicationContext(), "Verificar Lista de precio", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the reject dialog only once the block has ended (bloqueado true). Otherwise it shows a
     * "Bloqueado" alert whose OK button simply closes it.
     */
    public void rechazarOperaciones(View v) {
        if (bloqueado) {
            List<ModeloCliente> clientesVendidos = SalesListLoader.loadTodayVisits(this);
            for (int i = 0; i < clientesVendidos.size(); i++) {
                visitaActual.getQuantity().intValue();
                ((ModeloCliente) clientesVendidos.get(i)).getCodcliente();
            }
            List<ModeloCliente> clientesRechazados = SalesListLoader.loadClosedVisits(this);
            for (int i = 0; i < clientesRechazados.size(); i++) {
                visitaActual.getQuantity().intValue();
                ((ModeloCliente) clientesRechazados.get(i)).getCodcliente();
            }
            // Reuses the shared dialog with the warning layout, replacing whatever it showed
            // before.
            if (dialog == null)
                dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.setContentView(R.layout.dialog_universal_warning);
            dialog.setCancelable(true);
            dialog.show();
            // Rejection reasons are the visit states whose group id is not 1. The names fill the
            // spinner, and the group ids are kept as strings at matching positions.
            motivosRechazo = new ArrayList();
            for (SerializableRecord estado:(List<SerializableRecord>) mixRepo.listVisitStates()) {
                if(estado.getGroupId() != 1){
                    motivosRechazo.add(estado.getName());
                    codigosMotivos.add(estado.getGroupId().toString());
                }
            }

            LinearLayout layout = dialog.findViewById(R.id.layout_dialogo);
            textoMotivo = new TextView(dialog.getContext());
            textoObservacion = new TextView(dialog.getContext());
            spinnerMotivo = new Spinner(dialog.getContext());
            campoObservacion = new EditText(dialog.getContext());
            botonOk = dialog.findViewById(R.id.dialogo_ok);
            botonCancel = dialog.findViewById(R.id.dialogo_cancel);
            tituloDialogo = dialog.findViewById(R.id.dialogo_titulo);
            tituloDialogo.setText("Rechazar");
            textoMotivo.setText("Motivo");
            textoObservacion.setText("Observacion");

            // The items come from motivosRechazo, so a spinner position maps to the same index in
            // codigosMotivos.
            ArrayAdapter aa = new ArrayAdapter(dialog.getContext(), R.layout.spinner_item, motivosRechazo);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerMotivo.setAdapter(aa);

            layout.addView(textoMotivo);
            layout.addView(spinnerMotivo);
            layout.addView(textoObservacion);
            layout.addView(campoObservacion);

            // Converts the stored string code back to an int for finalizarVisita.
            spinnerMotivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    motivoRechazoId = Integer.valueOf((String) codigosMotivos.get(position));
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // An observation longer than 90 characters only shows a toast and keeps the dialog
            // open. Otherwise the visit's order rows are removed, the elapsed time is computed,
            // the visit is closed with the reason and observation, and the list screen is
            // refreshed.
            botonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (campoObservacion.getText().length() > 90){
                            Toast.makeText(view.getContext(), "Observacion menor a 90 carateres", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Date fechaActual = new GregorianCalendar().getTime();
                            // Order rows for the visit are removed both through the repository and
                            // with a direct delete on the pedidos table keyed by the visit code.
                            pedidoRepo.deleteByVisita(visitaActual.getTimestamp().intValue());
                            SugarRecord.executeQuery("delete from pedidos where codvisita = " + visitaActual.getTimestamp());
                            // elapsed visit time, reduced to less than one day
                            long milisegundos = (fechaActual.getTime() - DateUtil.parseDateTime(visitaActual.getCity()).getTime()) % (1000 * 60 * 60 * 24);
                            // For example, 3,725,000 ms gives 1 hour, leaving 125,000 ms, which is
                            // 2 minutes and 5 seconds. These three parts go to
                            // DurationConverter.toDecimalMinutes.
                            long horas = milisegundos / (1000 * 60 * 60);
                            long minutos = (milisegundos % (1000 * 60 * 60)) / (1000 * 60);
                            long segundos = ((milisegundos % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

                            // Passes the current time as the close time, together with the
                            // observation, the selected reason id and the converted duration.
                            visitaRepo.finalizarVisita(fechaActual, campoObservacion.getText().toString(), motivoRechazoId,DurationConverter.toDecimalMinutes(horas,minutos,segundos));
                                Toast.makeText(VisitasOperaciones.this, "Pedido finalizado", Toast.LENGTH_SHORT).show();
                            // Refreshes the visit list screen's counts and lists in the same way
                            // cancelarPedidoActual does, but uses the view's context.
                            if(VisitaActivity.visitasData != null){
                                VisitaActivity.cantidadVisita.setText(String.valueOf(SalesListLoader.loadPendingVisitClients(view.getContext()).size()));
                                VisitaActivity.cantidadAprobado.setText(String.valueOf(SalesListLoader.loadTodayVisits(view.getContext()).size()));
                                VisitaActivity.cantidadRechazado.setText(String.valueOf(SalesListLoader.loadClosedVisits(view.getContext()).size()));
                                VisitaActivity.visitasData.replaceItems(SalesListLoader.loadPendingVisitClients(view.getContext()));
                                VisitaActivity.aprobadosData.replaceItems(SalesListLoader.loadTodayVisits(view.getContext()));
                                VisitaActivity.rechazadosData.replaceItems(SalesListLoader.loadClosedVisits(view.getContext()));
                            }
                            finish();
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("sqlite", "error al realizar el update" + e.getMessage());
                    }
                }
            });

            botonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder
                    .setCancelable(false)
                    .setIcon(R.drawable.alert)
                    .setTitle("Bloqueado")
                    .setMessage("Esperar el tiempo de bloqueo!!!")
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * Handles only request code 1 with RESULT_OK. It deletes the temporary POP file, replaces the
     * image of the client's matching ClientPop row with recordKey after deleting the old image
     * file, marks the row TEMP, and refreshes the POP list adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                new ClientPopStore(this).deleteFile(popFileName);
                ClientPop searchModel = null;
                // The arguments match the two placeholders in order: client code first, then
                // codPop.
                String[] params = new String[]{this.clienteActual.getCodcliente().toString(), codPop.toString()};
                List<ClientPop> supprimir = SugarRecord.find(ClientPop.class, " CODCLIENTE = ? AND CODPOP = ?", params);
                if (supprimir != null && supprimir.size() > 0) {
                    // Only the first matching row is updated, and its old image file is looked up
                    // under Login.POP_DIR in the app's external pictures folder.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.POP_DIR + File.separator + supprimir.get(0).getImage());
                    file.delete();
                    searchModel = supprimir.get(0);
                    searchModel.setImage(recordKey);
                    searchModel.setModifiedDate(DateUtil.formatDateTime(new Date()));
                    // The TEMP status, the modification date and the user name are stored together
                    // with the new image value.
                    searchModel.setImageStatus(RecordStatus.TEMP.name());
                    searchModel.setModifiedBy(usuarioLogueado.getUsuario());
                    searchModel.save();
                }else{
                    Toast.makeText(this, "No existe pop para el cliente", Toast.LENGTH_SHORT).show();
                }
                // The list is reloaded from canalRepo.listPopsByClient whether or not a row
                // matched.
                pedidoRefresher.replaceItems(canalRepo.listPopsByClient(clienteActual.getCodcliente()));
            }
        }
    }

    /**
     * Supplies the single page of the pager. All client-dependent setup for the screen happens in
     * this adapter.
     */
    public class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page, so setupWithViewPager creates exactly one tab, and onCreate customizes tab
            // 0.
            return 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case 0:
                    if (pagina1 == null) {
                        pagina1 = (ScrollView) LayoutInflater.from(VisitasOperaciones.this).inflate(R.layout.page_visitas_operaciones, container, false);
                        razonSocialView = pagina1.findViewById(R.id.razon_social);
                        rucView = pagina1.findViewById(R.id.ruc);
                        direccionView = pagina1.findViewById(R.id.direccion);
                        telefonoView = pagina1.findViewById(R.id.telefono);
                        contactoView = pagina1.findViewById(R.id.contacto);
                        listaPrecioView = pagina1.findViewById(R.id.listadeprecio);
                        canalView = pagina1.findViewById(R.id.canal);
                        botonVender = pagina1.findViewById(R.id.operacion_vender);
                        btnFinalizar = pagina1.findViewById(R.id.operacion_finalizar);
                        fechaUltPedidoView = pagina1.findViewById(R.id.fechaultpedido);
                        kiloActualView = pagina1.findViewById(R.id.kiloactual);
                        promedioTrimView = pagina1.findViewById(R.id.promediotrimestralkg);
                        proyeccionView = pagina1.findViewById(R.id.proyeccionkgprom);
                        pw = pagina1.findViewById(R.id.progresswhelMix);
                        // listaPrecio stays null until this runs, and venderOperaciones checks it
                        // before selling.
                        listaPrecio = precioProductoRepo.findPriceListsByCode(clienteActual.getCodlistaprecio());
                        // The channel is looked up by the client's channel code through a bound
                        // parameter. Only the first row is shown.
                        canalesList = SugarRecord.findWithQuery(SalesChannel.class,"SELECT * FROM CANALESERP WHERE CODCANALERP = ?",new String[]{clienteActual.getCanal()});
                        String datosAuth = usuarioLogueado.getUsuario() + ":" + usuarioLogueado.getPassword();
                        // Encodes "user:password" in Base64 with NO_WRAP so that no line break
                        // ends up in the header. For example, "u:p" becomes "Basic dTpw".
                        authHeader = "Basic "+ Base64.encodeToString(datosAuth.getBytes(), Base64.NO_WRAP);
                        RouteDetail routeDetail = estadoRepo.getRouteDetailByClient(clienteActual.getCodcliente());
                        // With a route detail, the sell button is hidden when the user may not
                        // load orders or the detail is active. Without one, the visit is deleted
                        // and the screen is finished.
                        if(routeDetail != null) {
                            if (!usuarioLogueado.getCargapedido() || routeDetail.isActive()) {
                                botonVender.setVisibility(View.GONE);
                            }
                        }else{
                            visitaRepo.deleteVisita(Integer.parseInt(String.valueOf(visitaActual.getTimestamp())));
                            finish();
                        }
                        // The last-order notice appears only while
                        // VisitaActivity.mostrarAvisoPedido is true. Its OK button clears the
                        // flag, so the notice is not shown again until the flag is set to true
                        // once more.
                        if (VisitaActivity.mostrarAvisoPedido) {
                            if (dialog == null)
                                dialog = new Dialog(VisitasOperaciones.this, R.style.CustomDialogTheme);
                            dialog.setContentView(R.layout.dialog_universal_informacion);
                            dialog.setCancelable(false);
                            dialog.show();
                            LinearLayout layout = dialog.findViewById(R.id.layout_dialogo);
                            RelativeLayout.LayoutParams paramsRL = new RelativeLayout.LayoutParams
                                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            paramsRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                            textoUltimoPedido = new TextView(dialog.getContext());

                            textoUltimoPedido.setText("Este cliente realizó su último pedido en la fecha " + clienteActual.getFechaultpedido());
                            textoUltimoPedido.setTextColor(ContextCompat.getColor(textoUltimoPedido.getContext(), R.color.main_color_grey_900));
                            botonOk = dialog.findViewById(R.id.dialog_universal_info_ok);

                            layout.addView(textoUltimoPedido);

                            botonOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VisitaActivity.mostrarAvisoPedido = false;
                                    dialog.dismiss();
                                }
                            });
                        }

                        // The debt warning needs both values present. It is shown when the debt is
                        // above zero and at least the credit. For example, a credit of 500000 and
                        // a debt of 500000 show it, while a debt of 0 does not.
                        if ((NumeroUtil.hasValue(clienteActual.getDeuda()) && NumeroUtil.hasValue(clienteActual.getCredito()))) {
                            if (Double.parseDouble(clienteActual.getDeuda()) > 0 && Double.parseDouble(clienteActual.getDeuda()) >= Double.parseDouble(clienteActual.getCredito())) {
                                if (dialog == null)
                                    dialog = new Dialog(VisitasOperaciones.this, R.style.CustomDialogTheme);
                                dialog.setContentView(R.layout.dialog_universal_info);
                                dialog.setCancelable(false);
                                dialog.show();

                                iconInfo = dialog.findViewById(R.id.dialog_universal_info_image);
                                botonOk = dialog.findViewById(R.id.dialog_universal_info_ok);
                                textoCredito = dialog.findViewById(R.id.credito);
                                textoDeuda = dialog.findViewById(R.id.deuda);

                                // Amounts are formatted with df and suffixed with " Gs.".
                                textoCredito.setText(df.format(Double.parseDouble(clienteActual.getCredito())) + " Gs.");
                                textoDeuda.setText(df.format(Double.parseDouble(clienteActual.getDeuda())) + " Gs.");

                                botonOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }

                        // A null ERP label is treated as a missing client: a toast is shown, Menu
                        // opens and this screen finishes.
                        if (visitaActual.getLabel() != null) {
                            razonSocialView.setText(visitaActual.getLabel() + " - "
                                    + visitaActual.getSecond());
                            rucView.setText(visitaActual.getContactName());
                            direccionView.setText(clienteActual.getDireccion());
                            telefonoView.setText(clienteActual.getTelefono() + " | "
                                    + clienteActual.getCelular());
                            contactoView.setText(clienteActual.getContacto());
                            // Without a price list the label stays bare and a long toast is shown.
                            // Selling is refused later for the same reason.
                            if (listaPrecio != null && listaPrecio.size() > 0)
                                listaPrecioView.setText("LISTA DE PRECIO : " + clienteActual.getCodlistaprecioerp()
                                        + " - " + ((ContactInfo) listaPrecio.get(0)).getAddress());
                            else {
                                listaPrecioView.setText("LISTA DE PRECIO : ");
                                Toast.makeText(VisitasOperaciones.this, "Verificar Lista de precio", Toast.LENGTH_LONG).show();
                            }

                            if (canalesList != null && canalesList.size() > 0)
                                canalView.setText("CANAL : " + clienteActual.getCanal() + " - " + ((SalesChannel)canalesList.get(0)).getNombreCanal()
                                        + "\n SUBCANAL :" + ((SalesChannel)canalesList.get(0)).getCodSubcanalErp() + " - " + ((SalesChannel)canalesList.get(0)).getNombreSubcanal());
                            else {
                                canalView.setText("CANAL : ");
                                Toast.makeText(VisitasOperaciones.this, "Verificar Canal", Toast.LENGTH_LONG).show();
                            }

                            fechaUltPedidoView.setText("FECHA ULTIMO PEDIDO : " + clienteActual.getFechaultpedido());
                            // Null kilo values are shown as 0.0 instead of failing.
                            promedioTrimView.setText("KG. PROMEDIO TRIMESTRAL : " + (clienteActual.getKgpromtrimestral() == null ? 0.0 : clienteActual.getKgpromtrimestral().doubleValue()));
                            kiloActualView.setText("KILO ACTUAL : " + (clienteActual.getKgactual() == null ? 0.0 : clienteActual.getKgactual().doubleValue()));
                            proyeccionView.setText("PROY. KILOS VS PROM. : " + df.format(clienteActual.getProyeccionkgprom() != null ? clienteActual.getProyeccionkgprom().doubleValue() : 0.0) + "%");
                        } else {
                            Toast.makeText(getApplicationContext(), "No se encuentra el cliente", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(VisitasOperaciones.this, Menu.class);
                            startActivity(intent);
                            finish();
                        }

                        // Coverage counts today's MixClient rows for this client with MIXSUMA
                        // above zero against all Mix rows. For example, 4 of 6 draws a black rim,
                        // while 6 of 6 draws green. FECHA is matched against the text from
                        // DateUtil.formatDate, so stored rows must use the same format.
                        List todosRubros = SugarRecord.listAll(Mix.class);
                        String codigoCliente = String.valueOf(clienteActual.getCodcliente());
                        String date = DateUtil.formatDate(new Date());
                        List rubros = SugarRecord.findWithQuery(MixClient.class, "SELECT * FROM MIXCLIENTES WHERE CODCLIENTE = " + codigoCliente + " AND MIXSUMA > 0 AND FECHA = '" + date + "'");
                        if (rubros.size() == todosRubros.size())
                            pw.setRimColor(Color.GREEN);
                        else
                            pw.setRimColor(Color.BLACK);

                        pw.setText(rubros.size() + "/" + todosRubros.size());
                        // Tapping the wheel opens the mix coverage screen for this client.
                        pw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(VisitasOperaciones.this, CoberturaRubroActivity.class);
                                intent.putExtra("cliente", clienteActual);
                                startActivity(intent);
                            }
                        });
                        // When the company flag is set, the coverage screen also opens
                        // automatically when the page is first built.
                        if (empresaActual.isMostrarmix()) {
                            Intent intent = new Intent(VisitasOperaciones.this, CoberturaRubroActivity.class);
                            intent.putExtra("cliente", clienteActual);
                            startActivity(intent);
                        }

                        // Rejection starts blocked until the check below decides otherwise.
                        bloqueado = false;

                        // rejecting stays blocked until the configured minutes since the visit start have passed
                        String sactualVisitDate = visitaActual.getCity();
                        // The visit start (getCity) must be in this exact format. A value that
                        // does not parse throws and stops page setup.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Date initialVisitDate = null;
                        try {
                            initialVisitDate = formatter.parse(sactualVisitDate);
                        } catch (ParseException e) {
                            throw new RuntimeException(e);
                        }
                        // For example, with tiempomin 10 the block is 600,000 ms. A visit started
                        // 240,000 ms ago leaves 360,000 ms, so the countdown starts at "06:00",
                        // while one started 12 minutes ago is unblocked at once. The
                        // multiplication is done in int arithmetic, which holds up to 35,791
                        // minutes.
                        long currentTime = System.currentTimeMillis();
                        long diferencia = currentTime - initialVisitDate.getTime();
                        int minutosBloqueo = (Menu.session.getTiempomin())*60*1000;
                        long bloqueoRestante = minutosBloqueo - diferencia;
                        if(bloqueoRestante>0) {
                            startBlockCountdown(bloqueoRestante);
                        } else {
                            textCuentaRegresiva.setText("");
                            bloqueado = true;
                        }
                    }
                    view = pagina1;
                    break;
            }

            // Adds the page at index 0 of the container and returns it, so the page view itself is
            // the object key.
            container.addView(view, 0);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object objeto) {
            // The key from instantiateItem is the view itself, so identity comparison is enough.
            return (view == objeto);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Any menu item, including the toolbar's up arrow, just closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes this screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets up edge-to-edge layout, the toolbar, the pager with its single custom tab and the
     * repositories. It then loads the company, the started visit, the logged user and the client.
     * If the client has no code, the visit's order is cancelled and the screen is finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_visitas_operaciones);
        // Pads the root view by the system bar insets so content is not drawn under the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Operaciones");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new PageAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // Tab 0 exists because setupWithViewPager creates one tab per page and getCount returns 1.
        tabLayout.getTabAt(0).setCustomView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.tab_layout_operaciones, null));

        cantidadClip = findViewById(R.id.cantidad_clipop);
        // The countdown text starts empty. Page setup fills it only when a block is still running.
        textCuentaRegresiva = findViewById(R.id.textCuentaRegresiva);
        textCuentaRegresiva.setText("");

        empresaRepo = new TipoRepository(this);
        mixRepo = new VisitStateDao(this);
        visitaRepo = new VisitaRepository(getApplicationContext());
        pedidoRepo = new PedidoRepository(getApplicationContext());
        mixRepo = new VisitStateDao(getApplicationContext());
        clienteRepo = new ClientDao(getApplicationContext());
        usuarioRepo = new ConfigDao(getApplicationContext());
        listaPrecioRepo = new SalesFormDao(getApplicationContext());
        precioProductoRepo = new PriceListDao(getApplicationContext());
        formaPagoRepo = new PriceRepository(getApplicationContext());
        canalRepo = new ClientPopRepository(getApplicationContext());
        rubroRepo = new CanalRepository(getApplicationContext());
        productoRepo = new MixClientRepository(getApplicationContext());
        estadoRepo = new RouteDetailDao(getApplicationContext());

        // Without any company rows the user is only prompted to synchronize, and empresaActual
        // stays null.
        if (empresaRepo.getAllTipos().size() > 0)
            empresaActual = (Company) empresaRepo.getAllTipos().get(0);
        else
            Toast.makeText(this, "sincronizar empresas", Toast.LENGTH_SHORT).show();
        // The started visit is used right away to look up the client, so a started visit must
        // exist when this screen opens.
        visitaActual = visitaRepo.getVisitaIniciada();
        usuarioLogueado = usuarioRepo.findFirstConfig();
        // The client is looked up by the code held in the visit's getQuantity value.
        clienteActual = clienteRepo.getClientById(visitaActual.getQuantity());
        // A client without a code cancels the visit's order, deletes the visit through
        // cancelarPedidoActual and closes the screen.
        if (clienteActual.getCodcliente() == null){
            cancelarPedidoActual();
            finish();
        }
    }
}
