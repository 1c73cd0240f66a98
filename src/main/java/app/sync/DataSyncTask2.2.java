package app.sync;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import api.AuditoriaApi;
import api.BancoApi;
import api.CanalErpApi;
import api.ClienteApi;
import api.ClientePopApi;
import api.DocEntradaApi;
import api.EmpresaApi;
import api.GrupoClienteApi;
import api.MedioPagoApi;
import api.MixApi;
import api.NumeracionApi;
import api.ObjetivoApi;
import api.ProductoUnidadApi;
import api.StockApi;
import api.SugeridoApi;
import api.VisitaApi;

import audit.AuditoriaClienteStore;
import audit.AuditoriaDetalleStore;
import audit.AuditoriaStore;

import data.ActualizacionStore;
import app.data.BlockedProductRepository;
import app.data.ClientDao;
import app.data.ClientPopRepository;
import app.data.ComboDetailDao;
import app.data.ComboStore;
import app.data.DiscountDao;
import app.data.PriceListDao;
import app.data.PriceRepository;
import app.data.ProductDao;
import app.data.RouteDetailDao;
import app.data.SalesFormDao;
import app.data.UnitDao;
import data.UserStore;
import app.data.VisitStateDao;
import app.data.ZonaErpRepository;

import http.HttpRequest;

import model.Actualizacion;
import model.Auditoria;
import model.AuditoriaCliente;
import model.AuditoriaDetalle;
import model.Banco;
import model.BloqueoProducto;
import model.CanalErp;
import app.model.Cliente;
import model.ClientePop;
import model.Cobertura;
import app.model.Combo;
import model.ComboDetalle;
import model.DescuentoCategoria;
import model.DocEntrada;
import model.DocEntradaDet;
import model.Empresa;
import model.EntradaCobro;
import model.EntradaCobroDetalle;
import model.EstadoVisita;
import model.FormaVenta;
import model.GrupoCliente;
import model.ListaPrecio;
import model.MedioPago;
import app.model.Mix;
import model.MixCliente;
import model.MixProducto;
import model.MotivoRechazo;
import model.Numeracion;
import model.ObjetivoComision;
import model.Pop;
import app.model.Precio;
import model.Producto;
import model.ProductoSugerido;
import model.ProductoUnidad;
import model.RutaDetalle;
import model.Stock;
import model.Unidad;
import app.model.Usuario;
import model.VisitaEstadoMes;
import model.Zona;
import model.ZonaErp;
import model.ZonaLimite;

import network.ApiClient;

import okhttp3.ResponseBody;

import request.SyncLogRequest;

import retrofit2.Call;
import retrofit2.Response;

import store.DocEntradaStore;
import store.MotivoRechazoStore;

import util.DateUtils;
import util.EstadoSync;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.Broadcastreceiver.MyStartServiceReceiver;
import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.view.ProgressWheel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tarea en segundo plano que descarga del servidor los datos maestros
 * (clientes, productos, precios, documentos, etc.) segun el rol del usuario.
 */
public class DataSyncTask2 extends AsyncTask implements View.OnClickListener {
	private TextView headerText;
	private TextView messageText;
	private ClientPopRepository clientPopRepository;
	private boolean syncVisitStates;
	private boolean syncSalesForms;
	private boolean syncUnits;
	private boolean syncPriceLists;
	private boolean syncProducts;
	private boolean syncPrices;
	private boolean syncClients;
	private boolean syncRouteDetails;
	private boolean syncBlockedProducts;
	private boolean syncCombos;
	private boolean syncUpdates;
	private boolean syncCategoryDiscounts;
	private boolean syncErpZones;
	private boolean syncErpChannels;
	private boolean syncGeneral;
	private boolean syncEntryDocs;
	private boolean syncRejectionReasons;
	private boolean syncPaymentMethods;
	private ProgressWheel mainProgress;
	private boolean syncBanks;
	private boolean syncPop;
	private ProgressWheel dataProgress;
	private TextView detailText;
	// Paso de sincronizacion en curso
	private String currentStep;
	private VisitStateDao visitStateDao;
	private ProgressWheel imageProgress;
	private TextView countText;
	private SalesFormDao salesFormDao;
	private UnitDao unitDao;
	// Respuesta del servidor separada por "|": codigo de estado y cuerpo
	private String[] responseParts;
	private ProgressWheel uploadProgress;
	private PriceListDao priceListDao;
	private ProductDao productDao;
	private PriceRepository priceRepository;
	private BlockedProductRepository blockedProductRepository;
	private ComboStore comboStore;
	private DocEntradaStore docEntradaStore;
	private MotivoRechazoStore motivoRechazoStore;
	private DiscountDao discountDao;
	private TextView statusText;
	private ZonaErpRepository zonaErpRepository;
	final Format dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private final String rutaPrincipal;
	private final String rutaSecundaria;
	private Context context;
	private UserStore userStore;
	private Usuario user;

	/**
	 * Runs every sync step in a fixed order for the role in `roles[0]` and returns the name of the
	 * last step reached. Before each step it checks `isCancelled()` and returns early, so the
	 * returned `currentStep` tells the caller where a failed run stopped. A step whose flag is off
	 * reports "CANCELADO" for its own name and does not cancel the run. A step whose flag is on
	 * but whose role does not match is skipped silently. `roles` must have at least one element,
	 * and `user`, `userStore` and the DAOs must already be set.
	 */
	protected String doSync(String... roles) {
		Gson gson = new Gson();
		// HTTP Basic header built from the stored username and password as "user:password".
		// `NO_WRAP` keeps the Base64 output on one line, because a line break inside a header
		// value would split the header. The Retrofit calls use this header, while the
		// `HttpRequest` calls send `user.getToken()` instead.
		String basicAuth = "Basic " + Base64.encodeToString((user.getUsuario() + ":" + user.getPassword()).getBytes(), Base64.NO_WRAP);
		ClienteApi clienteApi = (ClienteApi) ApiClient.getInstance().create(ClienteApi.class);
		// Stops before any request if the task was cancelled before it started.
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "ESTADO_VISITA";
		if (syncVisitStates) {
			// Visit states are only needed by sellers and sales supervisors.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/estadosvisita", user.getToken()});
				// `HttpRequest` answers with "status|body". Index 0 is the HTTP status and index 1
				// the payload. An empty result is treated as a failure by the check below.
				responseParts = result.split("\\|");
				// The local table is cleared only after a 200 response. On any other status the
				// previous data stays in place and the run is cancelled.
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(EstadoVisita.class);
					// Insertion happens only if the delete really emptied the table. Otherwise the
					// downloaded list is dropped and no progress is published for this step.
					if (visitStateDao.getAll().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<EstadoVisita>>() {}.getType());
							for (int i = 0; i < list.size(); i++) {
								((EstadoVisita) list.get(i)).setCodempresa(userStore.getUsuario().getCodempresa());
							}
							VisitStateDao.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					Log.e("Sincronizacion", "Error al sincronizar estado visita");
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "ESTADO_VISITA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "FORMAVENTAS";
		if (syncSalesForms) {
			// Sales forms are downloaded for all five roles this class handles.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA") || roles[0].equals("REPARTIDOR")
					|| roles[0].equals("REPARTIDOR - COBRADOR") || roles[0].equals("COBRADOR")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/formaventa?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(FormaVenta.class);
					if (salesFormDao.getAll().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<FormaVenta>>() {}.getType());
							SalesFormDao.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					Log.e("Sincronizacion", "Error al sincronizar Forma ventas");
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "FORMAVENTAS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "UNIDADES";
		if (syncUnits) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/unidades?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(Unidad.class);
					if (unitDao.getAll().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<Unidad>>() {}.getType());
							UnitDao.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar unidades");
				}
				// Unidades por producto
				Call call = ((ProductoUnidadApi) ApiClient.getInstance().create(ProductoUnidadApi.class)).getProductosUnidad(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// The replacement is all-or-nothing on success: delete everything, then
						// save the whole response body in one transaction.
						SugarRecord.deleteAll(ProductoUnidad.class);
						SugarRecord.saveInTx((Collection) response.body());
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Productosunidad");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "UNIDADES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "LISTA_PRECIOS";
		if (syncPriceLists) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/listaprecios/mobile?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(ListaPrecio.class);
					if (priceListDao.getAll().size() == 0) {
						try {
							// Built by hand from `JSONObject`. `getInt` and `getString` throw
							// `JSONException` when a key is missing, and that cancels the step.
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								ListaPrecio listaPrecio = new ListaPrecio();
								listaPrecio.setCodlistaprecio(jsonObject.getInt("codlistaprecio"));
								listaPrecio.setCodlistaprecioerp(jsonObject.getString("codlistaprecioerp"));
								listaPrecio.setNombrelistaprecio(jsonObject.getString("nombrelistaprecio"));
								listaPrecio.setCodempresa(jsonObject.getInt("codempresa"));
								listaPrecio.setCodsucursal(jsonObject.getInt("codsucursal"));
								listaPrecio.setCodmoneda(jsonObject.getInt("codmoneda"));
								listaPrecio.setCodempresaerp(jsonObject.getString("codempresaerp"));
								listaPrecio.setCodsucursalerp(jsonObject.getString("codsucursalerp"));
								listaPrecio.setCodmonedaerp(jsonObject.getString("codmonedaerp"));
								listaPrecio.save();
							}
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (JSONException e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar ListaPrecios");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "LISTA_PRECIOS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "PRODUCTOS";
		if (syncProducts) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/productos/mobile?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(Producto.class);
					// Clears the cache held by `ProductDao` so later reads do not return products
					// that were just deleted.
					ProductDao.reset();
					if (productDao.getAll().size() == 0) {
						try {
							List list = new ArrayList<>();
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								Producto producto = new Producto();
								JSONObject jsonObject = array.getJSONObject(i);
								producto.setCodproducto(jsonObject.getInt("codproducto"));
								producto.setCodproductoerp(jsonObject.getString("codproductoerp"));
								producto.setNombreproducto(jsonObject.getString("nombreproducto"));
								producto.setConcatproducto(jsonObject.getString("concatproducto"));
								producto.setDescripcion(jsonObject.getString("descripcion"));
								producto.setCodbarra(jsonObject.getString("codbarra"));
								producto.setPesoneto(jsonObject.getDouble("pesoneto"));
								producto.setMarca(jsonObject.getString("marca"));
								producto.setColor(jsonObject.getString("color"));
								producto.setGrupo(jsonObject.getString("grupo"));
								producto.setSubgrupo(jsonObject.getString("subgrupo"));
								producto.setSindescuento(jsonObject.getBoolean("sindescuento"));
								producto.setDestacado(jsonObject.getBoolean("destacado"));
								producto.setCodempresa(jsonObject.getInt("codempresa"));
								producto.setCodempresaerp(jsonObject.getString("codempresaerp"));
								// The "img" field is a Base64 image. If it decodes to nothing,
								// `BitmapFactory` returns null, and that null is passed to
								// `saveImage`.
								Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(jsonObject.getString("img")
										.getBytes(), Base64.DEFAULT)));
								// The image name is "producto-" followed by the ERP product code.
								// Example: code "A12" is stored as "producto-A12.jpg" in
								// `Login.productImageFolder`.
								String imageName = "producto-" + jsonObject.getString("codproductoerp");
								String separator = File.separator;
								// The path is computed separately from `saveImage`, so it must
								// match the folder and ".jpg" name that `saveImage` writes.
								String imagePath = Environment.getExternalStorageDirectory() + separator + Login.productImageFolder
										+ separator + imageName + ".jpg";
								saveImage(bitmap, imageName, "producto");
								producto.setRutaimg(imagePath);
								// A missing or JSON-null "iva" defaults to 10.
								if (!jsonObject.isNull("iva")) {
									producto.setIva(jsonObject.getInt("iva"));
								} else {
									producto.setIva(10);
								}
								producto.setProductoimg(jsonObject.getString("productoimg"));
								producto.setCodcomboerp(jsonObject.getString("codcomboerp"));
								producto.setVisibleapp(jsonObject.getBoolean("visibleapp"));
								list.add(producto);
							}
							ProductDao.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (JSONException e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar productos");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "PRODUCTOS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "PRECIOS";
		if (syncPrices) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/precios/mobile?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(Precio.class);
					if (priceRepository.getAll().size() == 0) {
						try {
							List list = new ArrayList<>();
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								Precio precio = new Precio();
								JSONObject jsonObject = array.getJSONObject(i);
								precio.setCodprecio(jsonObject.getInt("codprecio"));
								precio.setTipo(jsonObject.getString("tipo"));
								precio.setClase(jsonObject.getString("clase"));
								precio.setOrden(jsonObject.getInt("orden"));
								precio.setCodempresa(jsonObject.getInt("codempresa"));
								precio.setCodsucursal(jsonObject.getInt("codsucursal"));
								precio.setCodlistaprecio(jsonObject.getInt("codlistaprecio"));
								precio.setCodproducto(jsonObject.getInt("codproducto"));
								precio.setCodunidad(jsonObject.getInt("codunidad"));
								precio.setFechainicio(jsonObject.getString("fechainicio"));
								precio.setFechafin(jsonObject.getString("fechafin"));
								precio.setCantdesde(jsonObject.getInt("cantdesde"));
								precio.setCanthasta(jsonObject.getInt("canthasta"));
								precio.setPrecio(jsonObject.getDouble("precio"));
								precio.setComision(jsonObject.getDouble("comision"));
								precio.setDescuentoref(jsonObject.getDouble("descuentoref"));
								precio.setCodempresaerp(jsonObject.getString("codempresaerp"));
								precio.setCodsucursalerp(jsonObject.getString("codsucursalerp"));
								precio.setCodcliente(jsonObject.getInt("codcliente"));
								precio.setCodlistaprecioerp(jsonObject.getString("codlistaprecioerp"));
								precio.setCodclienteerp(jsonObject.getString("codclienteerp"));
								precio.setCodproductoerp(jsonObject.getString("codproductoerp"));
								precio.setCodunidaderp(jsonObject.getString("codunidaderp"));
								precio.setCodigoAccion(jsonObject.getString("codigo_accion"));
								// `getString` on a JSON null gives the text "null", so that text
								// is turned back into a real null for the channel code.
								precio.setCodcanalerp(jsonObject.getString("codcanalerp").contentEquals("null") ? null
										: jsonObject.getString("codcanalerp"));
								list.add(precio);
							}
							PriceRepository.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (JSONException e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar Precios");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "PRECIOS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "AUDITORIA";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				AuditoriaApi auditoriaApi = (AuditoriaApi) ApiClient.getInstance().create(AuditoriaApi.class);
				Call call = auditoriaApi.getAuditorias(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						System.out.println(response.body());
						EstadoSync temp = EstadoSync.TEMP;
						// Selects local audits that have no pending (TEMP) answers in
						// AUDITORIAMOBILE. Only these may be discarded without losing unsent
						// responses.
						String query = "SELECT * FROM AUDITORIA WHERE CODAUDITORIA NOT IN (SELECT CODAUDITORIA FROM AUDITORIAMOBILE WHERE ESTADO = '"
								+ temp.name() + "')";
						List noEnviadas = SugarRecord.findWithQuery(Auditoria.class, query);
						// Se descartan las auditorias que no tienen respuestas pendientes de envio
						if (noEnviadas != null && noEnviadas.size() > 0) {
							String estado = temp.name();
							// Details are removed with the same TEMP filter as their headers, so
							// detail rows of audits with pending answers are kept.
							SugarRecord.deleteInTx(SugarRecord.findWithQuery(AuditoriaDetalle.class,
									"SELECT * FROM AUDITORIADETALLE WHERE CODAUDITORIA NOT IN (SELECT CODAUDITORIA FROM AUDITORIAMOBILE WHERE ESTADO = '"
									+ estado + "')"));
							SugarRecord.deleteInTx(noEnviadas);
						}
						List auditorias = new ArrayList<>();
						List detalles = new ArrayList<>();
						List locales = SugarRecord.listAll(Auditoria.class);
						List remotas = (List) response.body();
						for (int i = 0; i < remotas.size(); i++) {
							Auditoria remota = (Auditoria) remotas.get(i);
							// An audit that exists both locally and remotely has its local header
							// and details deleted before the fresh copy is inserted, so it never
							// appears twice.
							for (int j = 0; j < locales.size(); j++) {
								if (Objects.equals(remota.getCodauditoria(), ((Auditoria) locales.get(j)).getCodauditoria())) {
									SugarRecord.executeQuery("DELETE FROM AUDITORIA WHERE CODAUDITORIA = ? ", new String[]{remota.getCodauditoria().toString()});
									SugarRecord.executeQuery("DELETE FROM AUDITORIADETALLE WHERE CODAUDITORIA = ? ", new String[]{remota.getCodauditoria().toString()});
								}
							}
							Auditoria auditoria = new Auditoria();
							auditoria.setCodauditoria(remota.getCodauditoria());
							auditoria.setNombre(remota.getNombre());
							auditoria.setDescripcion(remota.getDescripcion());
							auditoria.setCodempresa(remota.getCodempresa());
							// The server sends dates as epoch milliseconds in strings. A
							// non-numeric value throws `NumberFormatException`, which the
							// `IOException` catch here does not handle.
							auditoria.setFechacreacion(DateUtils.formatDateTime(new Date(Long.parseLong(remota.getFechacreacion()))));
							auditoria.setFechadesde(DateUtils.formatDateTime(new Date(Long.parseLong(remota.getFechadesde()))));
							auditoria.setFechahasta(DateUtils.formatDateTime(new Date(Long.parseLong(remota.getFechahasta()))));
							auditoria.setTipo(remota.getTipo());
							auditoria.setUsuarioalta(remota.getUsuarioalta());
							for (int j = 0; j < remota.getDetalles().size(); j++) {
								AuditoriaDetalle remotoDetalle = (AuditoriaDetalle) remota.getDetalles().get(j);
								AuditoriaDetalle detalle = new AuditoriaDetalle();
								// Details take their audit code from the parent, not from the
								// remote detail.
								detalle.setCodauditoria(remota.getCodauditoria());
								detalle.setCodauditoriadetalle(remotoDetalle.getCodauditoriadetalle());
								detalle.setTipo(remotoDetalle.getTipo());
								detalle.setPregunta(remotoDetalle.getPregunta());
								detalle.setOpciones(remotoDetalle.getOpciones());
								detalle.setOrden(remotoDetalle.getOrden());
								detalle.setObligatorio(remotoDetalle.getObligatorio());
								detalle.setActivo(remotoDetalle.getActivo());
								detalles.add(detalle);
							}
							auditorias.add(auditoria);
						}
						// Headers and details are inserted in two separate calls, so a failure
						// between them can leave headers without details.
						AuditoriaStore.insertAll(context, auditorias);
						AuditoriaDetalleStore.insertAll(context, detalles);
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "AUDITORIA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "CLIENTES";
		if (syncClients) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = clienteApi.getClientes(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(Cliente.class);
						// The client cache is reset together with the table delete so that stale
						// clients are not served.
						ClientDao.reset();
						// Only PENDIENTE assignments are cleared. Assignments in any other state
						// survive and drive the `tieneAuditoria` check below.
						SugarRecord.executeQuery("DELETE FROM AUDITORIACLIENTE WHERE ESTADO = 'PENDIENTE'");
						List auditoriasCliente = new ArrayList<>();
						List auditorias = SugarRecord.listAll(Auditoria.class);
						List auditoriasClienteLocales = SugarRecord.listAll(AuditoriaCliente.class);
						List clientes = new ArrayList<>();
						List remotos = (List) response.body();
						for (int i = 0; i < remotos.size(); i++) {
							Cliente remoto = (Cliente) remotos.get(i);
							Cliente cliente = new Cliente();
							cliente.setCodcliente(remoto.getCodcliente());
							cliente.setCodclienteerp(remoto.getCodclienteerp());
							cliente.setTipocliente(remoto.getTipocliente());
							cliente.setSaldo(remoto.getSaldo());
							cliente.setCodzona(remoto.getCodzona());
							cliente.setCodciudad(remoto.getCodciudad());
							cliente.setBarrio(remoto.getBarrio());
							cliente.setTipodocumento(remoto.getTipodocumento());
							cliente.setUbicacion(remoto.getUbicacion());
							cliente.setCodvendedorerp(remoto.getCodvendedorerp());
							cliente.setWeb(remoto.getWeb());
							cliente.setUsuarioalta(remoto.getUsuarioalta());
							cliente.setCodvendedor(remoto.getCodvendedor());
							cliente.setEstado(remoto.getEstado());
							cliente.setTelefono(remoto.getTelefono());
							cliente.setCodzonaerp(remoto.getCodzonaerp());
							// Null `usuariomodif` and `celular` are stored as empty strings in
							// this branch only. The delivery and collector branches copy nulls
							// through unchanged.
							if (remoto.getUsuariomodif() != null) {
								cliente.setUsuariomodif(remoto.getUsuariomodif());
							} else {
								cliente.setUsuariomodif("");
							}
							if (remoto.getCelular() != null) {
								cliente.setCelular(remoto.getCelular());
							} else {
								cliente.setCelular("");
							}
							cliente.setExentoiva(remoto.getExentoiva());
							cliente.setEmail(remoto.getEmail());
							cliente.setDireccion(remoto.getDireccion());
							cliente.setCiudad(remoto.getCiudad());
							cliente.setSecuencia(remoto.getSecuencia());
							cliente.setContacto(remoto.getContacto());
							cliente.setActivo(remoto.getActivo());
							cliente.setObservacion(remoto.getObservacion());
							cliente.setPlazo(remoto.getPlazo());
							cliente.setRazonsocial(remoto.getRazonsocial());
							cliente.setCodgrupo(remoto.getCodgrupo());
							cliente.setCodsubcanalerp(remoto.getCodsubcanalerp());
							cliente.setCodlistaprecioerp(remoto.getCodlistaprecioerp());
							cliente.setCodclientepadre(remoto.getCodclientepadre());
							cliente.setCodgrupoerp(remoto.getCodgrupoerp());
							cliente.setCodsucursal(remoto.getCodsucursal());
							cliente.setCodsubcanal(remoto.getCodsubcanal());
							cliente.setCodlistaprecio(remoto.getCodlistaprecio());
							cliente.setCodcanal(remoto.getCodcanal());
							if (remoto.getImg() != null) {
								Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
								String imageName = "cliente-" + remoto.getCodclienteerp();
								saveImage(bitmap, imageName, "cliente");
								String separator = File.separator;
								cliente.setImg(Environment.getExternalStorageDirectory() + separator + Login.clientImageFolder + separator
										+ imageName + ".jpg");
							}
							cliente.setCondicionventa(remoto.getCondicionventa());
							cliente.setDiascredito(remoto.getDiascredito());
							cliente.setCodempresaerp(remoto.getCodempresaerp());
							cliente.setCodempresa(remoto.getCodempresa());
							cliente.setNombrefantasia(remoto.getNombrefantasia());
							cliente.setLatitud(remoto.getLatitud());
							cliente.setFrecuencia(remoto.getFrecuencia());
							cliente.setCodsucursalerp(remoto.getCodsucursalerp());
							cliente.setLongitud(remoto.getLongitud());
							cliente.setLimitecredito(remoto.getLimitecredito());
							cliente.setRuc(remoto.getRuc());
							cliente.setCodcanalerp(remoto.getCodcanalerp());
							try {
								// Creation and modification dates arrive as epoch milliseconds. On
								// a `NumberFormatException` the client is still saved, with
								// whichever of the two dates was set before the failure.
								cliente.setFechacreacion(DateUtils.formatTimestamp(Long.valueOf(remoto.getFechacreacion())));
								cliente.setFechamodif(DateUtils.formatTimestamp(Long.valueOf(remoto.getFechamodif())));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							clientes.add(cliente);
							boolean tieneAuditoria = false;
							// Marks whether this client still has any local assignment. These are
							// the ones that were not PENDIENTE, since PENDIENTE rows were deleted
							// above.
							for (int j = 0; j < auditoriasClienteLocales.size(); j++) {
								if (remoto.getCodcliente().equals(((AuditoriaCliente) auditoriasClienteLocales.get(j)).getCodcliente())) {
									tieneAuditoria = true;
								}
							}
							if (tieneAuditoria) {
								// Solo se agregan las auditorias que aun no existen para hoy
								for (Object item : auditorias) {
									Auditoria auditoria = (Auditoria) item;
									String[] args = new String[3];
									args[0] = String.valueOf(remoto.getCodcliente());
									args[1] = String.valueOf(auditoria.getCodauditoria());
									args[2] = DateUtils.formatDate(new Date());
									// Checks per client, audit and today's date, so running the
									// sync twice on one day does not create duplicate assignments.
									if (SugarRecord.find(AuditoriaCliente.class,
											" codcliente = ? and codauditoria = ? and fecha = ?", args).size() == 0) {
										AuditoriaCliente auditoriaCliente = new AuditoriaCliente();
										auditoriaCliente.setCodcliente(remoto.getCodcliente());
										auditoriaCliente.setCodauditoria(auditoria.getCodauditoria());
										auditoriaCliente.setFecha(DateUtils.formatDate(new Date()));
										auditoriaCliente.setEstado("PENDIENTE");
										auditoriasCliente.add(auditoriaCliente);
									}
								}
							} else {
								// A client with no surviving assignment gets one PENDIENTE
								// assignment per local audit for today, without a duplicate check.
								for (Object item : auditorias) {
									Auditoria auditoria = (Auditoria) item;
									AuditoriaCliente auditoriaCliente = new AuditoriaCliente();
									auditoriaCliente.setCodcliente(remoto.getCodcliente());
									auditoriaCliente.setCodauditoria(auditoria.getCodauditoria());
									auditoriaCliente.setFecha(DateUtils.formatDate(new Date()));
									auditoriaCliente.setEstado("PENDIENTE");
									auditoriasCliente.add(auditoriaCliente);
								}
							}
						}
						// Clients and audit assignments are written after the loop, so a failure
						// mid-loop inserts nothing for this step.
						ClientDao.insertAll(context, clientes);
						AuditoriaClienteStore.insertAll(context, auditoriasCliente);
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Clientes");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "CLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "CLIENTES";
		if (syncClients) {
			// Drivers get their client list from several endpoints in turn. This first one inserts
			// the whole list without checking for existing rows, and the local table is not
			// cleared beforehand.
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = clienteApi.getClientes(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// An empty or null body leaves local clients untouched but still reports
						// the HTTP code as progress.
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								Cliente cliente = new Cliente();
								cliente.setCodcliente(remoto.getCodcliente());
								cliente.setCodclienteerp(remoto.getCodclienteerp());
								cliente.setTipocliente(remoto.getTipocliente());
								cliente.setSaldo(remoto.getSaldo());
								cliente.setCodzona(remoto.getCodzona());
								cliente.setCodciudad(remoto.getCodciudad());
								cliente.setBarrio(remoto.getBarrio());
								cliente.setTipodocumento(remoto.getTipodocumento());
								cliente.setUbicacion(remoto.getUbicacion());
								cliente.setCodvendedorerp(remoto.getCodvendedorerp());
								cliente.setWeb(remoto.getWeb());
								cliente.setUsuarioalta(remoto.getUsuarioalta());
								cliente.setCodvendedor(remoto.getCodvendedor());
								cliente.setEstado(remoto.getEstado());
								cliente.setTelefono(remoto.getTelefono());
								cliente.setCodzonaerp(remoto.getCodzonaerp());
								cliente.setUsuariomodif(remoto.getUsuariomodif());
								cliente.setCelular(remoto.getCelular());
								cliente.setExentoiva(remoto.getExentoiva());
								cliente.setEmail(remoto.getEmail());
								cliente.setDireccion(remoto.getDireccion());
								cliente.setCiudad(remoto.getCiudad());
								cliente.setSecuencia(remoto.getSecuencia());
								cliente.setContacto(remoto.getContacto());
								cliente.setActivo(remoto.getActivo());
								cliente.setObservacion(remoto.getObservacion());
								cliente.setPlazo(remoto.getPlazo());
								cliente.setRazonsocial(remoto.getRazonsocial());
								cliente.setCodgrupo(remoto.getCodgrupo());
								cliente.setCodsubcanalerp(remoto.getCodsubcanalerp());
								cliente.setCodlistaprecioerp(remoto.getCodlistaprecioerp());
								cliente.setCodclientepadre(remoto.getCodclientepadre());
								cliente.setCodgrupoerp(remoto.getCodgrupoerp());
								cliente.setCodsucursal(remoto.getCodsucursal());
								cliente.setCodsubcanal(remoto.getCodsubcanal());
								cliente.setCodlistaprecio(remoto.getCodlistaprecio());
								cliente.setCodcanal(remoto.getCodcanal());
								System.out.println("------------------------------------------------------------------------");
								System.out.println(remoto.getImg());
								if (remoto.getImg() != null) {
									Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
									String imageName = "cliente-" + remoto.getCodclienteerp();
									saveImage(bitmap, imageName, "cliente");
									String separator = File.separator;
									cliente.setImg(Environment.getExternalStorageDirectory() + separator + Login.clientImageFolder + separator
											+ imageName + ".jpg");
								}
								cliente.setCondicionventa(remoto.getCondicionventa());
								cliente.setDiascredito(remoto.getDiascredito());
								cliente.setCodempresaerp(remoto.getCodempresaerp());
								clientes.add(cliente);
							}
							ClientDao.insertAll(context, clientes);
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						// A non-2xx response is reported but does not cancel the run, unlike the
						// seller branch.
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "CLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "CLIENTES";
		if (syncClients) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = clienteApi.getClientesReparto(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								// Solo se agregan los clientes que no existen localmente
								if (SugarRecord.find(Cliente.class, "CODCLIENTEERP = ?", new String[]{remoto.getCodclienteerp()}).size() == 0) {
									Cliente cliente = new Cliente();
									cliente.setCodcliente(remoto.getCodcliente());
									cliente.setCodclienteerp(remoto.getCodclienteerp());
									cliente.setTipocliente(remoto.getTipocliente());
									cliente.setSaldo(remoto.getSaldo());
									cliente.setCodzona(remoto.getCodzona());
									cliente.setCodciudad(remoto.getCodciudad());
									cliente.setBarrio(remoto.getBarrio());
									cliente.setTipodocumento(remoto.getTipodocumento());
									cliente.setCodvendedorerp(remoto.getCodvendedorerp());
									cliente.setWeb(remoto.getWeb());
									cliente.setUsuarioalta(remoto.getUsuarioalta());
									cliente.setCodvendedor(remoto.getCodvendedor());
									cliente.setEstado(remoto.getEstado());
									cliente.setTelefono(remoto.getTelefono());
									cliente.setCodzonaerp(remoto.getCodzonaerp());
									cliente.setUsuariomodif(remoto.getUsuariomodif());
									cliente.setCelular(remoto.getCelular());
									cliente.setExentoiva(remoto.getExentoiva());
									cliente.setEmail(remoto.getEmail());
									cliente.setDireccion(remoto.getDireccion());
									cliente.setCiudad(remoto.getCiudad());
									cliente.setSecuencia(remoto.getSecuencia());
									cliente.setContacto(remoto.getContacto());
									cliente.setActivo(remoto.getActivo());
									cliente.setObservacion(remoto.getObservacion());
									cliente.setPlazo(remoto.getPlazo());
									cliente.setRazonsocial(remoto.getRazonsocial());
									cliente.setCodgrupo(remoto.getCodgrupo());
									cliente.setCodsubcanalerp(remoto.getCodsubcanalerp());
									cliente.setCodlistaprecioerp(remoto.getCodlistaprecioerp());
									cliente.setCodclientepadre(remoto.getCodclientepadre());
									cliente.setCodgrupoerp(remoto.getCodgrupoerp());
									cliente.setCodsucursal(remoto.getCodsucursal());
									cliente.setCodsubcanal(remoto.getCodsubcanal());
									cliente.setCodlistaprecio(remoto.getCodlistaprecio());
									cliente.setCodcanal(remoto.getCodcanal());
									System.out.println(remoto.getImg());
									if (remoto.getImg() != null) {
										Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
										String imageName = "cliente-" + remoto.getCodclienteerp();
										saveImage(bitmap, imageName, "cliente");
										String storage = String.valueOf(Environment.getExternalStorageDirectory());
										String separator = File.separator;
										cliente.setImg(storage + separator + Login.clientImageFolder + separator + imageName + ".jpg");
									}
									cliente.setCondicionventa(remoto.getCondicionventa());
									cliente.setDiascredito(remoto.getDiascredito());
									cliente.setCodempresaerp(remoto.getCodempresaerp());
									clientes.add(cliente);
								}
							}
							ClientDao.insertAll(context, clientes);
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "CLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "CLIENTES";
		if (syncClients) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				// Pending-delivery clients are inserted without the duplicate check, so a client
				// returned by several endpoints may be stored more than once.
				Call call = clienteApi.getClientesRepartoPendientes(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								Cliente cliente = new Cliente();
								cliente.setCodcliente(remoto.getCodcliente());
								cliente.setCodclienteerp(remoto.getCodclienteerp());
								cliente.setTipocliente(remoto.getTipocliente());
								cliente.setSaldo(remoto.getSaldo());
								cliente.setCodzona(remoto.getCodzona());
								cliente.setCodciudad(remoto.getCodciudad());
								cliente.setBarrio(remoto.getBarrio());
								cliente.setTipodocumento(remoto.getTipodocumento());
								cliente.setCodvendedorerp(remoto.getCodvendedorerp());
								cliente.setWeb(remoto.getWeb());
								cliente.setUsuarioalta(remoto.getUsuarioalta());
								cliente.setCodvendedor(remoto.getCodvendedor());
								cliente.setEstado(remoto.getEstado());
								cliente.setTelefono(remoto.getTelefono());
								cliente.setCodzonaerp(remoto.getCodzonaerp());
								cliente.setUsuariomodif(remoto.getUsuariomodif());
								cliente.setCelular(remoto.getCelular());
								cliente.setExentoiva(remoto.getExentoiva());
								cliente.setEmail(remoto.getEmail());
								cliente.setDireccion(remoto.getDireccion());
								cliente.setCiudad(remoto.getCiudad());
								cliente.setSecuencia(remoto.getSecuencia());
								cliente.setContacto(remoto.getContacto());
								cliente.setActivo(remoto.getActivo());
								cliente.setObservacion(remoto.getObservacion());
								cliente.setPlazo(remoto.getPlazo());
								cliente.setRazonsocial(remoto.getRazonsocial());
								cliente.setCodgrupo(remoto.getCodgrupo());
								cliente.setCodsubcanalerp(remoto.getCodsubcanalerp());
								cliente.setCodlistaprecioerp(remoto.getCodlistaprecioerp());
								cliente.setCodclientepadre(remoto.getCodclientepadre());
								cliente.setCodgrupoerp(remoto.getCodgrupoerp());
								cliente.setCodsucursal(remoto.getCodsucursal());
								cliente.setCodsubcanal(remoto.getCodsubcanal());
								cliente.setCodlistaprecio(remoto.getCodlistaprecio());
								cliente.setCodcanal(remoto.getCodcanal());
								System.out.println("------------------------------------------------------------------------");
								System.out.println(remoto.getImg());
								if (remoto.getImg() != null) {
									Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
									String imageName = "cliente-" + remoto.getCodclienteerp();
									saveImage(bitmap, imageName, "cliente");
									String storage = String.valueOf(Environment.getExternalStorageDirectory());
									String separator = File.separator;
									cliente.setImg(storage + separator + Login.clientImageFolder + separator + imageName + ".jpg");
								}
								cliente.setCondicionventa(remoto.getCondicionventa());
								cliente.setDiascredito(remoto.getDiascredito());
								cliente.setCodempresaerp(remoto.getCodempresaerp());
								clientes.add(cliente);
							}
							ClientDao.insertAll(context, clientes);
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "CLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "CLIENTES";
		if (syncClients) {
			// Collection clients for collectors and drivers, again deduplicated by ERP code.
			if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = clienteApi.getClientesCobranza(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								// Solo se agregan los clientes que no existen localmente
								if (SugarRecord.find(Cliente.class, "CODCLIENTEERP = ?", new String[]{remoto.getCodclienteerp()}).size() == 0) {
									Cliente cliente = new Cliente();
									cliente.setCodcliente(remoto.getCodcliente());
									cliente.setCodclienteerp(remoto.getCodclienteerp());
									cliente.setTipocliente(remoto.getTipocliente());
									cliente.setSaldo(remoto.getSaldo());
									cliente.setCodzona(remoto.getCodzona());
									cliente.setCodciudad(remoto.getCodciudad());
									cliente.setBarrio(remoto.getBarrio());
									cliente.setTipodocumento(remoto.getTipodocumento());
									cliente.setCodvendedorerp(remoto.getCodvendedorerp());
									cliente.setWeb(remoto.getWeb());
									cliente.setUsuarioalta(remoto.getUsuarioalta());
									cliente.setCodvendedor(remoto.getCodvendedor());
									cliente.setEstado(remoto.getEstado());
									cliente.setTelefono(remoto.getTelefono());
									cliente.setCodzonaerp(remoto.getCodzonaerp());
									cliente.setUsuariomodif(remoto.getUsuariomodif());
									cliente.setCelular(remoto.getCelular());
									cliente.setExentoiva(remoto.getExentoiva());
									cliente.setEmail(remoto.getEmail());
									cliente.setDireccion(remoto.getDireccion());
									cliente.setCiudad(remoto.getCiudad());
									cliente.setSecuencia(remoto.getSecuencia());
									cliente.setContacto(remoto.getContacto());
									cliente.setActivo(remoto.getActivo());
									cliente.setObservacion(remoto.getObservacion());
									cliente.setPlazo(remoto.getPlazo());
									cliente.setRazonsocial(remoto.getRazonsocial());
									cliente.setCodgrupo(remoto.getCodgrupo());
									cliente.setCodsubcanalerp(remoto.getCodsubcanalerp());
									cliente.setCodlistaprecioerp(remoto.getCodlistaprecioerp());
									cliente.setCodclientepadre(remoto.getCodclientepadre());
									cliente.setCodgrupoerp(remoto.getCodgrupoerp());
									cliente.setCodsucursal(remoto.getCodsucursal());
									cliente.setCodsubcanal(remoto.getCodsubcanal());
									cliente.setCodlistaprecio(remoto.getCodlistaprecio());
									cliente.setCodcanal(remoto.getCodcanal());
									System.out.println("------------------------------------------------------------------------");
									System.out.println(remoto.getImg());
									if (remoto.getImg() != null) {
										Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
										String imageName = "cliente-" + remoto.getCodclienteerp();
										saveImage(bitmap, imageName, "cliente");
										String separator = File.separator;
										cliente.setImg(Environment.getExternalStorageDirectory() + separator + Login.clientImageFolder + separator
												+ imageName + ".jpg");
									}
									cliente.setCondicionventa(remoto.getCondicionventa());
									cliente.setDiascredito(remoto.getDiascredito());
									cliente.setCodempresaerp(remoto.getCodempresaerp());
									clientes.add(cliente);
								}
							}
							ClientDao.insertAll(context, clientes);
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "CLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "CLIENTES";
		if (syncClients) {
			if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				// Looked up by the user's ERP person code rather than the user code. The list is
				// inserted without a duplicate check.
				Call call = clienteApi.getClientesPorCobrador(basicAuth, user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								Cliente cliente = new Cliente();
								cliente.setCodcliente(remoto.getCodcliente());
								cliente.setCodclienteerp(remoto.getCodclienteerp());
								cliente.setTipocliente(remoto.getTipocliente());
								cliente.setSaldo(remoto.getSaldo());
								cliente.setCodzona(remoto.getCodzona());
								cliente.setCodciudad(remoto.getCodciudad());
								cliente.setBarrio(remoto.getBarrio());
								cliente.setTipodocumento(remoto.getTipodocumento());
								cliente.setCodvendedorerp(remoto.getCodvendedorerp());
								cliente.setWeb(remoto.getWeb());
								cliente.setUsuarioalta(remoto.getUsuarioalta());
								cliente.setCodvendedor(remoto.getCodvendedor());
								cliente.setEstado(remoto.getEstado());
								cliente.setTelefono(remoto.getTelefono());
								cliente.setCodzonaerp(remoto.getCodzonaerp());
								cliente.setUsuariomodif(remoto.getUsuariomodif());
								cliente.setCelular(remoto.getCelular());
								cliente.setExentoiva(remoto.getExentoiva());
								cliente.setEmail(remoto.getEmail());
								cliente.setDireccion(remoto.getDireccion());
								cliente.setCiudad(remoto.getCiudad());
								cliente.setSecuencia(remoto.getSecuencia());
								cliente.setContacto(remoto.getContacto());
								cliente.setActivo(remoto.getActivo());
								cliente.setObservacion(remoto.getObservacion());
								cliente.setPlazo(remoto.getPlazo());
								cliente.setRazonsocial(remoto.getRazonsocial());
								cliente.setCodgrupo(remoto.getCodgrupo());
								cliente.setCodsubcanalerp(remoto.getCodsubcanalerp());
								cliente.setCodlistaprecioerp(remoto.getCodlistaprecioerp());
								cliente.setCodclientepadre(remoto.getCodclientepadre());
								cliente.setCodgrupoerp(remoto.getCodgrupoerp());
								cliente.setCodsucursal(remoto.getCodsucursal());
								cliente.setCodsubcanal(remoto.getCodsubcanal());
								cliente.setCodlistaprecio(remoto.getCodlistaprecio());
								cliente.setCodcanal(remoto.getCodcanal());
								System.out.println("------------------------------------------------------------------------");
								System.out.println(remoto.getImg());
								if (remoto.getImg() != null) {
									Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
									String imageName = "cliente-" + remoto.getCodclienteerp();
									saveImage(bitmap, imageName, "cliente");
									String storage = String.valueOf(Environment.getExternalStorageDirectory());
									String separator = File.separator;
									cliente.setImg(storage + separator + Login.clientImageFolder + separator + imageName + ".jpg");
								}
								cliente.setCondicionventa(remoto.getCondicionventa());
								cliente.setDiascredito(remoto.getDiascredito());
								cliente.setCodempresaerp(remoto.getCodempresaerp());
								clientes.add(cliente);
							}
							ClientDao.insertAll(context, clientes);
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "CLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "RUTAS_DETALLES";
		if (syncRouteDetails) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				HttpRequest httpRequest = new HttpRequest(context);
				String[] args = new String[3];
				args[0] = "GET";
				// The `yyyy-MM-dd` date sent to the server. It is formatted with this class's own
				// pattern, while the local delete below uses `DateUtils.formatDate`.
				String fecha = dateFormat.format(new Date());
				args[1] = "/private/rutasdetalle/mobile?codusuario=" + user.getCodusuario() + "&fecha=" + fecha;
				args[2] = user.getToken();
				String result = httpRequest.request(args);
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// Only today's route details are replaced, so rows from other dates remain.
					// Zones and their limits are rebuilt completely from this response.
					SugarRecord.executeQuery("delete from Rutasdetalle where fecha = '" + DateUtils.formatDate(new Date()) + "'");
					SugarRecord.deleteAll(Zona.class);
					SugarRecord.deleteAll(ZonaLimite.class);
					try {
						List rutas = new ArrayList<>();
						JSONArray array = new JSONArray(responseParts[1]);
						List zonasVistas = new ArrayList<>();
						List zonas = new ArrayList<>();
						List limites = new ArrayList<>();
						boolean zonaNueva = true;
						for (int i = 0; i < array.length(); i++) {
							RutaDetalle rutaDetalle = new RutaDetalle();
							JSONObject jsonObject = array.getJSONObject(i);
							rutaDetalle.setCodrutadetalle(jsonObject.getInt("codrutadetalle"));
							rutaDetalle.setCodruta(jsonObject.getInt("codruta"));
							rutaDetalle.setCodcliente(jsonObject.getInt("codcliente"));
							rutaDetalle.setSecuencia(jsonObject.getInt("secuencia"));
							rutaDetalle.setPuntopartida(jsonObject.getBoolean("puntopartida"));
							rutaDetalle.setBloqueodist(jsonObject.getBoolean("bloqueodist"));
							rutaDetalle.setBloqueoaudit(jsonObject.getBoolean("bloqueoaudit"));
							rutaDetalle.setCodzona(jsonObject.getString("codzona"));
							String codzona = jsonObject.getString("codzona");
							// A "0" zone code means the route stop has no zone, so no zone is
							// collected for it.
							if (!codzona.equals("0")) {
								// Cada zona se guarda una sola vez
								zonaNueva = true;
								for (int j = 0; j < zonasVistas.size(); j++) {
									if (((String) zonasVistas.get(j)).equals(jsonObject.getString("codzona"))) {
										zonaNueva = false;
										break;
									}
								}
								if (zonaNueva) {
									// A zone code with a null "zona" object is still marked as
									// seen, so a later stop with the same code will not add it
									// either.
									if (!jsonObject.isNull("zona")) {
										JSONObject zonaJson = jsonObject.getJSONObject("zona");
										Zona zona = new Zona();
										zona.setCodzona(zonaJson.getInt("codzona"));
										zona.setNombrezona(zonaJson.getString("nombrezona"));
										zona.setColor(zonaJson.getString("color"));
										JSONArray limitesJson = zonaJson.getJSONArray("zonalimites");
										for (int j = 0; j < limitesJson.length(); j++) {
											JSONObject limiteJson = limitesJson.getJSONObject(j);
											ZonaLimite limite = new ZonaLimite();
											// Each limit takes the parent zone's code, not a code
											// from the limit object.
											limite.setCodzona(zonaJson.getInt("codzona"));
											limite.setCodzonalimite(limiteJson.getInt("codzonalimite"));
											limite.setLatitud(limiteJson.getString("latitud"));
											limite.setLongitud(limiteJson.getString("longitud"));
											limite.setSecuencia(limiteJson.getInt("secuencia"));
											limites.add(limite);
										}
										zonas.add(zona);
									}
									zonasVistas.add(jsonObject.getString("codzona"));
								}
							}
							rutaDetalle.setFecha(jsonObject.getString("fecha"));
							rutaDetalle.setBloqueomov(jsonObject.getBoolean("bloqueomov"));
							rutaDetalle.setBloqueocargapedido(jsonObject.getBoolean("bloqueocargapedido"));
							rutas.add(rutaDetalle);
						}
						RouteDetailDao.insertAll(context, rutas);
						if (zonas.size() > 0) {
							SugarRecord.saveInTx(zonas);
							Log.d("sqlite", "-----zonas insertados-----");
						} else {
							Log.e("Log", "no hay zonas para insertar");
						}
						if (limites.size() > 0) {
							SugarRecord.saveInTx(limites);
							Log.d("sqlite", "-----zonalimites insertados-----");
						} else {
							Log.e("Log", "no hay zonalimites para insertar");
						}
						publishProgress(new String[]{responseParts[0], currentStep});
					} catch (JSONException e) {
						e.printStackTrace();
						cancel(true);
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar RutasDetalles");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "RUTAS_DETALLES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "BLOQUEO_PRODUCTOS";
		if (syncBlockedProducts) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET",
						"/private/bloqueoproductos/mobile?codsucursal=" + user.getCodsucursal() + "&fecha=" + dateFormat.format(new Date()),
						user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(BloqueoProducto.class);
					if (blockedProductRepository.getAll().size() == 0) {
						try {
							List list = new ArrayList<>();
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								BloqueoProducto bloqueo = new BloqueoProducto();
								JSONObject jsonObject = array.getJSONObject(i);
								bloqueo.setCodbloqueo(jsonObject.getLong("codbloqueo"));
								bloqueo.setCodempresa(jsonObject.getInt("codempresa"));
								bloqueo.setCodsucursal(jsonObject.getInt("codsucursal"));
								bloqueo.setCodproducto(jsonObject.getInt("codproducto"));
								bloqueo.setCodunidad(jsonObject.getInt("codunidad"));
								try {
									// If a date cannot be parsed, the block is kept with whichever
									// dates were set before the failure.
									bloqueo.setFechafin(DateUtils.parseDate(jsonObject.getString("fechafin")));
									bloqueo.setFechainicio(DateUtils.parseDate(jsonObject.getString("fechainicio")));
								} catch (ParseException e) {
									e.printStackTrace();
								}
								bloqueo.setObs(jsonObject.getString("obs"));
								bloqueo.setCodempresaerp(jsonObject.getString("codempresaerp"));
								bloqueo.setCodsucursalerp(jsonObject.getString("codsucursalerp"));
								bloqueo.setCodproductoerp(jsonObject.getString("codproductoerp"));
								bloqueo.setCodunidaderp(jsonObject.getString("codunidaderp"));
								bloqueo.setCodcanalerp(jsonObject.getString("codcanalerp"));
								bloqueo.setCodsubcanalerp(jsonObject.getString("codsubcanalerp"));
								list.add(bloqueo);
							}
							BlockedProductRepository.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (JSONException e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar BloqueoProductos");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "BLOQUEO_PRODUCTOS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "COMBO";
		if (syncCombos) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/combos/mobile?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(Combo.class);
					// Combos and their details are cleared together so that no detail outlives its
					// combo.
					SugarRecord.deleteAll(ComboDetalle.class);
					if (comboStore.getAll().size() == 0) {
						try {
							List combos = new ArrayList<>();
							List detalles = new ArrayList<>();
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								Combo combo = new Combo();
								JSONObject jsonObject = array.getJSONObject(i);
								combo.setCodcombo(jsonObject.getInt("codcombo"));
								combo.setCodcomboerp(jsonObject.getString("codcomboerp"));
								combo.setNombrecombo(jsonObject.getString("nombrecombo"));
								combo.setConcatcombo(jsonObject.getString("concatcombo"));
								combo.setCodempresa(jsonObject.getInt("codempresa"));
								combo.setCodempresaerp(jsonObject.getString("codempresaerp"));
								combo.setActivo(jsonObject.getBoolean("activo"));
								combo.setPreconfig(jsonObject.getBoolean("preconfig"));
								combo.setMismoproducto(jsonObject.getBoolean("mismoproducto"));
								JSONArray detallesJson = jsonObject.getJSONArray("detalle");
								for (int j = 0; j < detallesJson.length(); j++) {
									ComboDetalle detalle = new ComboDetalle();
									JSONObject detalleJson = detallesJson.getJSONObject(j);
									detalle.setCodcombodetalle(detalleJson.getInt("codcombodetalle"));
									detalle.setCodproducto(detalleJson.getInt("codproducto"));
									detalle.setCodunidad(detalleJson.getInt("codunidad"));
									detalle.setCantidad(detalleJson.getInt("cantidad"));
									detalle.setCodcomboerp(detalleJson.getString("codcomboerp"));
									detalle.setCodproductoerp(detalleJson.getString("codproductoerp"));
									detalle.setCodunidaderp(detalleJson.getString("codunidaderp"));
									detalles.add(detalle);
								}
								combos.add(combo);
							}
							ComboStore.insertAll(context, combos);
							ComboDetailDao.insertAll(context, detalles);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (JSONException e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar Combo");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "COMBO"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "ACTUALIZACION";
		if (syncUpdates) {
			if (roles[0].equals("VENDEDOR") || (roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA"))
					|| (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR"))) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/actualizaciones/mobile", user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					ActualizacionStore actualizacionStore = new ActualizacionStore(context);
					try {
						JSONObject object = new JSONObject(responseParts[1]);
						// There is a single local update record. It is created with state SYNC
						// when none exists, and otherwise only its version name and "requerido"
						// flag are refreshed.
						if (actualizacionStore.getActual().getCodigo() == null) {
							Actualizacion actualizacion = new Actualizacion();
							actualizacion.setCodusuario(user.getCodusuario());
							actualizacion.setEstado("SYNC");
							actualizacion.setObs("");
							actualizacion.setTipo("SINCRONIZACION");
							actualizacion.setNombreversion(object.getString("nombreversion"));
							actualizacion.setRequerido(object.getString("requerido"));
							actualizacion.save();
						} else {
							Actualizacion actualizacion = (Actualizacion) SugarRecord.findById(Actualizacion.class, actualizacionStore.getActual().getId());
							actualizacion.setNombreversion(object.getString("nombreversion"));
							actualizacion.setRequerido(object.getString("requerido"));
							actualizacion.save();
						}
						publishProgress(new String[]{responseParts[0], currentStep});
					} catch (JSONException e) {
						e.printStackTrace();
						cancel(true);
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar Actualizacion");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "ACTUALIZACION"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				DocEntradaApi docEntradaApi = (DocEntradaApi) ApiClient.getInstance().create(DocEntradaApi.class);
				Call call = docEntradaApi.getDocEntradas(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						// One `Calendar` is reused for every date field. Each field sets its own
						// time before it is read, so no value carries over from the previous
						// field.
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntrada remoto = (DocEntrada) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntrada doc = new DocEntrada();
								doc.setCodentrada(remoto.getCodentrada());
								doc.setNrodocumento(remoto.getNrodocumento());
								doc.setCoddeposito(remoto.getCoddeposito());
								doc.setCodcamion(remoto.getCodcamion());
								doc.setCodrepartidor(remoto.getCodrepartidor());
								doc.setCodrepartidorerp(remoto.getCodrepartidorerp());
								doc.setCodvendedor(remoto.getCodvendedor());
								doc.setCodvendedorerp(remoto.getCodvendedorerp());
								// Dates are epoch-millisecond strings. A null date leaves the
								// local field unset.
								if (remoto.getFechaemision() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaemision()));
									doc.setFechaemision(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtils.formatDateTime(calendar.getTime()));
								}
								// New documents start as PENDIENTE, with send and sync state TEMP,
								// not collected (`cobrado` false) and not confirmed.
								doc.setEstado(EstadoSync.PENDIENTE.name());
								EstadoSync temp = EstadoSync.TEMP;
								doc.setEstadoenvio(temp.name());
								doc.setEstadosync(temp.name());
								doc.setCodclienteerp(remoto.getCodclienteerp());
								doc.setCodcobrador(remoto.getCodcobrador());
								doc.setCodcobradorerp(remoto.getCodcobradorerp());
								doc.setRuc(remoto.getRuc());
								doc.setSaldo(remoto.getSaldo());
								doc.setTipodocumento(remoto.getTipodocumento());
								doc.setDireccion(remoto.getDireccion());
								doc.setDocumento(remoto.getDocumento());
								doc.setMontoiva5(remoto.getMontoiva5());
								doc.setMontoiva10(remoto.getMontoiva10());
								doc.setMontototal(remoto.getMontototal());
								doc.setNombrecliente(remoto.getNombrecliente());
								doc.setCodempresa(remoto.getCodempresa());
								doc.setCodempresaerp(remoto.getCodempresaerp());
								doc.setMontoexento(remoto.getMontoexento());
								doc.setCodsucursal(remoto.getCodsucursal());
								doc.setCodsucursalerp(remoto.getCodsucursalerp());
								doc.setCodcliente(remoto.getCodcliente());
								doc.setCobrado(false);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								for (Object detalleItem : remoto.getDetalles()) {
									DocEntradaDet remotoDetalle = (DocEntradaDet) detalleItem;
									DocEntradaDet detalle = new DocEntradaDet();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									// Null amounts are stored as 0.0 so the local rows never hold
									// nulls.
									if (remotoDetalle.getIva5() == null) {
										detalle.setIva5(new Double(0.0));
									} else {
										detalle.setIva5(remotoDetalle.getIva5());
									}
									if (remotoDetalle.getIva10() == null) {
										detalle.setIva10(new Double(0.0));
									} else {
										detalle.setIva10(remotoDetalle.getIva10());
									}
									if (remotoDetalle.getExento() == null) {
										detalle.setExento(new Double(0.0));
									} else {
										detalle.setExento(remotoDetalle.getExento());
									}
									if (remotoDetalle.getTotal() == null) {
										detalle.setTotal(new Double(0.0));
									} else {
										detalle.setTotal(remotoDetalle.getTotal());
									}
									if (remotoDetalle.getPrecio() == null) {
										detalle.setPrecio(new Double(0.0));
									} else {
										detalle.setPrecio(remotoDetalle.getPrecio());
									}
									if (remotoDetalle.getDescuento() == null) {
										detalle.setDescuento(new Double(0.0));
									} else {
										detalle.setDescuento(remotoDetalle.getDescuento());
									}
									// Quantities are rounded up. Example: 2.3 is stored as 3.0,
									// both as the quantity and as the pending quantity.
									detalle.setCantidad(Math.ceil(remotoDetalle.getCantidad()));
									detalle.setCantidadpendiente(Math.ceil(remotoDetalle.getCantidad()));
									detalle.setEstado(EstadoSync.PENDIENTE.name());
									detalles.add(detalle);
								}
								docs.add(doc);
							}
							// The codes are joined into a comma list, for example "10,11,12", and
							// used as SQL numbers. Existing details of these documents are removed
							// first so the re-insert does not duplicate them. The headers
							// themselves are only saved, not deleted.
							SugarRecord.executeQuery("DELETE FROM DOCENTRADADET WHERE CODENTRADA IN(" + joiner + ")");
							SugarRecord.saveInTx(detalles);
							Log.d("sqlite", "-----docentradadet insertados-----");
							SugarRecord.saveInTx(docs);
							Log.d("sqlite", "-----docentrada insertados-----");
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						if (response.body() != null && ((List) response.body()).size() > 0) {
							// Confirma al servidor los documentos descargados
							List pendientes = docEntradaStore.getPendientes();
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.confirmarDescarga(basicAuth, pendientes).execute().isSuccessful()) {
								Toast.makeText(context, "Error al descargar docentradas", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar docentrada");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DOCENTRADA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				DocEntradaApi docEntradaApi = (DocEntradaApi) ApiClient.getInstance().create(DocEntradaApi.class);
				// Documents the server flags for re-sync get their local collections removed and
				// are reset to PENDIENTE/TEMP and not collected. Their details go back to
				// PENDIENTE.
				Call call = docEntradaApi.getDocEntradasResync(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() == null || ((List) response.body()).size() <= 0) {
							Log.e("Log", "no hay docentrada para actualizar");
						} else {
							// Vuelve a dejar pendientes los documentos a resincronizar
							for (Object item : (List) response.body()) {
								DocEntrada doc = (DocEntrada) item;
								SugarRecord.deleteAll(EntradaCobro.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(EntradaCobroDetalle.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								EstadoSync pendiente = EstadoSync.PENDIENTE;
								SugarRecord.executeQuery("UPDATE DOCENTRADA SET ESTADO = '" + pendiente.name() + "', ESTADOENVIO = '"
										+ EstadoSync.TEMP.name() + "',  COBRADO = 0 WHERE CODENTRADA = '" + doc.getCodentrada()
										+ "'");
								SugarRecord.executeQuery("UPDATE DOCENTRADADET SET ESTADO = '" + pendiente.name()
										+ "' WHERE CODENTRADA = " + doc.getCodentrada());
							}
							List ids = docEntradaStore.getIds((List) response.body());
							// Confirms, by id, only the documents from this response.
							if (ids != null && ids.size() > 0 && !docEntradaApi.confirmarDescarga(basicAuth, ids).execute().isSuccessful()) {
								Toast.makeText(context, "Error al descargar docentradas", Toast.LENGTH_SHORT).show();
							}
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar docentrada resync");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DOCENTRADA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				DocEntradaApi docEntradaApi = (DocEntradaApi) ApiClient.getInstance().create(DocEntradaApi.class);
				// Today's documents for the driver. These are stored as already collected
				// (`cobrado` true) and keep their quantities unrounded.
				Call call = docEntradaApi.getDocEntradasPorFecha(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp(),
						DateUtils.formatDate(new Date()));
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntrada remoto = (DocEntrada) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntrada doc = new DocEntrada();
								doc.setCodentrada(remoto.getCodentrada());
								doc.setNrodocumento(remoto.getNrodocumento());
								doc.setCoddeposito(remoto.getCoddeposito());
								doc.setCodcamion(remoto.getCodcamion());
								doc.setCodrepartidor(remoto.getCodrepartidor());
								doc.setCodrepartidorerp(remoto.getCodrepartidorerp());
								doc.setCodvendedor(remoto.getCodvendedor());
								doc.setCodvendedorerp(remoto.getCodvendedorerp());
								if (remoto.getFechaemision() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaemision()));
									doc.setFechaemision(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtils.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(EstadoSync.PENDIENTE.name());
								EstadoSync temp = EstadoSync.TEMP;
								doc.setEstadoenvio(temp.name());
								doc.setEstadosync(temp.name());
								doc.setCodclienteerp(remoto.getCodclienteerp());
								doc.setCodcobrador(remoto.getCodcobrador());
								doc.setCodcobradorerp(remoto.getCodcobradorerp());
								doc.setRuc(remoto.getRuc());
								doc.setSaldo(remoto.getSaldo());
								doc.setTipodocumento(remoto.getTipodocumento());
								doc.setDireccion(remoto.getDireccion());
								doc.setDocumento(remoto.getDocumento());
								doc.setMontoiva5(remoto.getMontoiva5());
								doc.setMontoiva10(remoto.getMontoiva10());
								doc.setMontototal(remoto.getMontototal());
								doc.setNombrecliente(remoto.getNombrecliente());
								doc.setCodempresa(remoto.getCodempresa());
								doc.setCodempresaerp(remoto.getCodempresaerp());
								doc.setMontoexento(remoto.getMontoexento());
								doc.setCodsucursal(remoto.getCodsucursal());
								doc.setCodsucursalerp(remoto.getCodsucursalerp());
								doc.setCodcliente(remoto.getCodcliente());
								doc.setCobrado(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								for (Object detalleItem : remoto.getDetalles()) {
									DocEntradaDet remotoDetalle = (DocEntradaDet) detalleItem;
									DocEntradaDet detalle = new DocEntradaDet();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setIva5(remotoDetalle.getIva5());
									detalle.setIva10(remotoDetalle.getIva10());
									detalle.setExento(remotoDetalle.getExento());
									detalle.setTotal(remotoDetalle.getTotal());
									if (remotoDetalle.getPrecio() == null) {
										detalle.setPrecio(new Double(0.0));
									} else {
										detalle.setPrecio(remotoDetalle.getPrecio());
									}
									if (remotoDetalle.getDescuento() == null) {
										detalle.setDescuento(new Double(0.0));
									} else {
										detalle.setDescuento(remotoDetalle.getDescuento());
									}
									detalle.setCantidad(remotoDetalle.getCantidad());
									detalle.setCantidadpendiente(remotoDetalle.getCantidad());
									detalle.setEstado(EstadoSync.PENDIENTE.name());
									detalles.add(detalle);
								}
								docs.add(doc);
							}
							SugarRecord.executeQuery("DELETE FROM DOCENTRADADET WHERE CODENTRADA IN(" + joiner + ")");
							SugarRecord.saveInTx(detalles);
							Log.d("sqlite", "-----docentradadet insertados-----");
							SugarRecord.saveInTx(docs);
							Log.d("sqlite", "-----docentrada insertados-----");
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List pendientes = docEntradaStore.getPendientes();
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.confirmarDescarga(basicAuth, pendientes).execute().isSuccessful()) {
								Toast.makeText(context, "Error al descargar docentradas", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar docentrada");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DOCENTRADA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				// Collection documents for collectors. They are marked as collected and are not
				// confirmed back to the server.
				Call call = ((DocEntradaApi) ApiClient.getInstance().create(DocEntradaApi.class)).getDocEntradasCobranza(basicAuth,
						user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntrada remoto = (DocEntrada) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntrada doc = new DocEntrada();
								doc.setCodentrada(remoto.getCodentrada());
								doc.setNrodocumento(remoto.getNrodocumento());
								doc.setCoddeposito(remoto.getCoddeposito());
								doc.setCodcamion(remoto.getCodcamion());
								doc.setCodrepartidor(remoto.getCodrepartidor());
								doc.setCodrepartidorerp(remoto.getCodrepartidorerp());
								doc.setCodvendedor(remoto.getCodvendedor());
								doc.setCodvendedorerp(remoto.getCodvendedorerp());
								if (remoto.getFechaemision() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaemision()));
									doc.setFechaemision(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtils.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(EstadoSync.PENDIENTE.name());
								EstadoSync temp = EstadoSync.TEMP;
								doc.setEstadoenvio(temp.name());
								doc.setEstadosync(temp.name());
								doc.setCodclienteerp(remoto.getCodclienteerp());
								doc.setCodcobrador(remoto.getCodcobrador());
								doc.setCodcobradorerp(remoto.getCodcobradorerp());
								doc.setRuc(remoto.getRuc());
								doc.setSaldo(remoto.getSaldo());
								doc.setTipodocumento(remoto.getTipodocumento());
								doc.setDireccion(remoto.getDireccion());
								doc.setDocumento(remoto.getDocumento());
								doc.setMontoiva5(remoto.getMontoiva5());
								doc.setMontoiva10(remoto.getMontoiva10());
								doc.setMontototal(remoto.getMontototal());
								doc.setNombrecliente(remoto.getNombrecliente());
								doc.setCodempresa(remoto.getCodempresa());
								doc.setCodempresaerp(remoto.getCodempresaerp());
								doc.setMontoexento(remoto.getMontoexento());
								doc.setCodsucursal(remoto.getCodsucursal());
								doc.setCodsucursalerp(remoto.getCodsucursalerp());
								doc.setCodcliente(remoto.getCodcliente());
								doc.setCobrado(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								for (Object detalleItem : remoto.getDetalles()) {
									DocEntradaDet remotoDetalle = (DocEntradaDet) detalleItem;
									DocEntradaDet detalle = new DocEntradaDet();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setIva5(remotoDetalle.getIva5());
									detalle.setIva10(remotoDetalle.getIva10());
									detalle.setExento(remotoDetalle.getExento());
									detalle.setTotal(remotoDetalle.getTotal());
									if (remotoDetalle.getPrecio() == null) {
										detalle.setPrecio(new Double(0.0));
									} else {
										detalle.setPrecio(remotoDetalle.getPrecio());
									}
									if (remotoDetalle.getDescuento() == null) {
										detalle.setDescuento(new Double(0.0));
									} else {
										detalle.setDescuento(remotoDetalle.getDescuento());
									}
									detalle.setCantidad(remotoDetalle.getCantidad());
									detalle.setCantidadpendiente(remotoDetalle.getCantidad());
									detalle.setEstado(EstadoSync.PENDIENTE.name());
									detalles.add(detalle);
								}
								docs.add(doc);
							}
							SugarRecord.executeQuery("DELETE FROM DOCENTRADADET WHERE CODENTRADA IN(" + joiner + ")");
							SugarRecord.saveInTx(detalles);
							Log.d("sqlite", "-----docentradadet insertados-----");
							SugarRecord.saveInTx(docs);
							Log.d("sqlite", "-----docentrada insertados-----");
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar docentrada");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DOCENTRADA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				DocEntradaApi docEntradaApi = (DocEntradaApi) ApiClient.getInstance().create(DocEntradaApi.class);
				// Credit documents: condition forced to "CREDITO", collected flag set. `codcamion`
				// is not copied in this branch.
				Call call = docEntradaApi.getDocEntradasCredito(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntrada remoto = (DocEntrada) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntrada doc = new DocEntrada();
								doc.setCodentrada(remoto.getCodentrada());
								doc.setNrodocumento(remoto.getNrodocumento());
								doc.setCoddeposito(remoto.getCoddeposito());
								doc.setCodrepartidor(remoto.getCodrepartidor());
								doc.setCodrepartidorerp(remoto.getCodrepartidorerp());
								doc.setCodvendedor(remoto.getCodvendedor());
								doc.setCodvendedorerp(remoto.getCodvendedorerp());
								if (remoto.getFechaemision() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaemision()));
									doc.setFechaemision(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtils.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(EstadoSync.PENDIENTE.name());
								EstadoSync temp = EstadoSync.TEMP;
								doc.setEstadoenvio(temp.name());
								doc.setEstadosync(temp.name());
								doc.setCodclienteerp(remoto.getCodclienteerp());
								doc.setCodcobrador(remoto.getCodcobrador());
								doc.setCodcobradorerp(remoto.getCodcobradorerp());
								doc.setRuc(remoto.getRuc());
								doc.setSaldo(remoto.getSaldo());
								doc.setTipodocumento(remoto.getTipodocumento());
								doc.setDireccion(remoto.getDireccion());
								doc.setDocumento(remoto.getDocumento());
								doc.setMontoiva5(remoto.getMontoiva5());
								doc.setMontoiva10(remoto.getMontoiva10());
								doc.setMontototal(remoto.getMontototal());
								doc.setNombrecliente(remoto.getNombrecliente());
								doc.setCodempresa(remoto.getCodempresa());
								doc.setCodempresaerp(remoto.getCodempresaerp());
								doc.setMontoexento(remoto.getMontoexento());
								doc.setCodsucursal(remoto.getCodsucursal());
								doc.setCodsucursalerp(remoto.getCodsucursalerp());
								doc.setCodcliente(remoto.getCodcliente());
								doc.setCondicionventa("CREDITO");
								doc.setCobrado(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								for (Object detalleItem : remoto.getDetalles()) {
									DocEntradaDet remotoDetalle = (DocEntradaDet) detalleItem;
									DocEntradaDet detalle = new DocEntradaDet();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setIva5(remotoDetalle.getIva5());
									detalle.setIva10(remotoDetalle.getIva10());
									detalle.setExento(remotoDetalle.getExento());
									detalle.setTotal(remotoDetalle.getTotal());
									if (remotoDetalle.getPrecio() == null) {
										detalle.setPrecio(new Double(0.0));
									} else {
										detalle.setPrecio(remotoDetalle.getPrecio());
									}
									if (remotoDetalle.getDescuento() == null) {
										detalle.setDescuento(new Double(0.0));
									} else {
										detalle.setDescuento(remotoDetalle.getDescuento());
									}
									detalle.setCantidad(remotoDetalle.getCantidad());
									detalle.setCantidadpendiente(remotoDetalle.getCantidad());
									detalle.setEstado(EstadoSync.PENDIENTE.name());
									detalles.add(detalle);
								}
								docs.add(doc);
							}
							SugarRecord.executeQuery("DELETE FROM DOCENTRADADET WHERE CODENTRADA IN(" + joiner + ")");
							SugarRecord.saveInTx(detalles);
							Log.d("sqlite", "-----docentradadet insertados-----");
							SugarRecord.saveInTx(docs);
							Log.d("sqlite", "-----docentrada insertados-----");
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List pendientes = docEntradaStore.getPendientes();
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.confirmarDescarga(basicAuth, pendientes).execute().isSuccessful()) {
								Toast.makeText(context, "Error al descargar docentradas", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar docentrada");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DOCENTRADA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("COBRADOR") || (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR"))) {
				DocEntradaApi docEntradaApi = (DocEntradaApi) ApiClient.getInstance().create(DocEntradaApi.class);
				// Filtered by user code instead of ERP person code.
				Call call = docEntradaApi.getDocEntradasPorUsuario(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntrada remoto = (DocEntrada) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntrada doc = new DocEntrada();
								doc.setCodentrada(remoto.getCodentrada());
								doc.setNrodocumento(remoto.getNrodocumento());
								doc.setCoddeposito(remoto.getCoddeposito());
								doc.setCodcamion(remoto.getCodcamion());
								doc.setCodrepartidor(remoto.getCodrepartidor());
								doc.setCodrepartidorerp(remoto.getCodrepartidorerp());
								doc.setCodvendedor(remoto.getCodvendedor());
								doc.setCodvendedorerp(remoto.getCodvendedorerp());
								if (remoto.getFechaemision() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaemision()));
									doc.setFechaemision(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtils.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(EstadoSync.PENDIENTE.name());
								EstadoSync temp = EstadoSync.TEMP;
								doc.setEstadoenvio(temp.name());
								doc.setEstadosync(temp.name());
								doc.setCodclienteerp(remoto.getCodclienteerp());
								doc.setCodcobrador(remoto.getCodcobrador());
								doc.setCodcobradorerp(remoto.getCodcobradorerp());
								doc.setRuc(remoto.getRuc());
								doc.setSaldo(remoto.getSaldo());
								doc.setTipodocumento(remoto.getTipodocumento());
								doc.setDireccion(remoto.getDireccion());
								doc.setDocumento(remoto.getDocumento());
								doc.setMontoiva5(remoto.getMontoiva5());
								doc.setMontoiva10(remoto.getMontoiva10());
								doc.setMontototal(remoto.getMontototal());
								doc.setNombrecliente(remoto.getNombrecliente());
								doc.setCodempresa(remoto.getCodempresa());
								doc.setCodempresaerp(remoto.getCodempresaerp());
								doc.setMontoexento(remoto.getMontoexento());
								doc.setCodsucursal(remoto.getCodsucursal());
								doc.setCodsucursalerp(remoto.getCodsucursalerp());
								doc.setCodcliente(remoto.getCodcliente());
								doc.setCobrado(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								for (Object detalleItem : remoto.getDetalles()) {
									DocEntradaDet remotoDetalle = (DocEntradaDet) detalleItem;
									DocEntradaDet detalle = new DocEntradaDet();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setIva5(remotoDetalle.getIva5());
									detalle.setIva10(remotoDetalle.getIva10());
									detalle.setExento(remotoDetalle.getExento());
									detalle.setTotal(remotoDetalle.getTotal());
									if (remotoDetalle.getPrecio() == null) {
										detalle.setPrecio(new Double(0.0));
									} else {
										detalle.setPrecio(remotoDetalle.getPrecio());
									}
									if (remotoDetalle.getDescuento() == null) {
										detalle.setDescuento(new Double(0.0));
									} else {
										detalle.setDescuento(remotoDetalle.getDescuento());
									}
									detalle.setCantidad(remotoDetalle.getCantidad());
									detalle.setCantidadpendiente(remotoDetalle.getCantidad());
									detalle.setEstado(EstadoSync.PENDIENTE.name());
									detalles.add(detalle);
								}
								docs.add(doc);
							}
							SugarRecord.executeQuery("DELETE FROM DOCENTRADADET WHERE CODENTRADA IN(" + joiner + ")");
							SugarRecord.saveInTx(detalles);
							Log.d("sqlite", "-----docentradadet insertados-----");
							SugarRecord.saveInTx(docs);
							Log.d("sqlite", "-----docentrada insertados-----");
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List pendientes = docEntradaStore.getPendientes();
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.confirmarDescarga(basicAuth, pendientes).execute().isSuccessful()) {
								Toast.makeText(context, "Error al descargar docentradas", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar docentrada");
					}
				} catch (IOException | NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DOCENTRADA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				DocEntradaApi docEntradaApi = (DocEntradaApi) ApiClient.getInstance().create(DocEntradaApi.class);
				// Cancelled documents are deleted locally, collections and details first, then the
				// header. The server is then told which ones were removed.
				Call call = docEntradaApi.getDocEntradasAnuladas(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							// Elimina localmente los documentos indicados por el servidor
							for (Object item : (List) response.body()) {
								DocEntrada doc = (DocEntrada) item;
								SugarRecord.deleteAll(EntradaCobro.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(EntradaCobroDetalle.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(DocEntradaDet.class, "CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(DocEntrada.class, "CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
							}
							List ids = docEntradaStore.getIds((List) response.body());
							if (ids != null && ids.size() > 0 && !docEntradaApi.confirmarEliminacion(basicAuth, ids).execute().isSuccessful()) {
								Toast.makeText(context, "Error al descargar docentradas", Toast.LENGTH_SHORT).show();
							}
						} else {
							Log.e("Log", "no hay docentrada para actualizar");
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar docentrada resync");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DOCENTRADA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "MOTIVO_RECHAZO";
		if (syncRejectionReasons) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/motivorechazo/mobile?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(MotivoRechazo.class);
					if (motivoRechazoStore.getAll().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<MotivoRechazo>>() {}.getType());
							MotivoRechazoStore.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					Log.e("Sincronizacion", "Error al sincronizar motivo rechazo");
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "MOTIVO_RECHAZO"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "TIPO_NUMERACION";
		// This step has no sync flag and runs whenever the role matches.
		if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
			NumeracionApi numeracionApi = (NumeracionApi) ApiClient.getInstance().create(NumeracionApi.class);
			// Asks for active numbering of type "RECIBO" for the user's company, branch and ERP
			// person.
			Call call = numeracionApi.getNumeraciones(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp(), true, "RECIBO");
			try {
				Response response = call.execute();
				if (!response.isSuccessful()) {
					Log.e("Sincronizacion", "Error al sincronizar numeracion doc");
					publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					cancel(true);
				} else {
					SugarRecord.deleteAll(Numeracion.class);
					android.support.v4.media.session.b_2.a(response.body());
					throw null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				cancel(true);
			}
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "DESCUENTO_CATEGORIA";
		if (syncCategoryDiscounts) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/descuentocategoria/" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(DescuentoCategoria.class);
					if (discountDao.getAll().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<DescuentoCategoria>>() {}.getType());
							DiscountDao.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					Log.e("Sincronizacion", "Error al sincronizar descuentocat");
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "DESCUENTO_CATEGORIA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "ZONASERP";
		if (syncErpZones) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/zonaserp?codempresa=" + user.getCodempresa(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SugarRecord.deleteAll(ZonaErp.class);
					// Replaced only after a 200 response and only if the table is empty after the
					// delete.
					if (zonaErpRepository.getAll().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<ZonaErp>>() {}.getType());
							ZonaErpRepository.insertAll(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar zonaerp");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "ZONASERP"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "CANALESERP";
		if (syncErpChannels) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = ((CanalErpApi) ApiClient.getInstance().create(CanalErpApi.class)).getCanales(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(CanalErp.class);
						SugarRecord.saveInTx((Collection) response.body());
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar canaleserp");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar canaleserp");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "CANALESERP"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "TIPO_MEDIODEPAGO";
		if (syncPaymentMethods) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = ((MedioPagoApi) ApiClient.getInstance().create(MedioPagoApi.class)).getMediosPago(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(MedioPago.class);
						SugarRecord.saveInTx((Collection) response.body());
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar medio de pago");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "TIPO_MEDIODEPAGO"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "TIPO_BANCOS";
		if (syncBanks) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = ((BancoApi) ApiClient.getInstance().create(BancoApi.class)).getBancos(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(Banco.class);
						SugarRecord.saveInTx((Collection) response.body());
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar bancos");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "TIPO_BANCOS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "TIPO_POP";
		if (syncPop) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = ((ClientePopApi) ApiClient.getInstance().create(ClientePopApi.class)).getPops(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(Pop.class);
						SugarRecord.saveInTx((Collection) response.body());
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar pop");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "TIPO_POP"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "TIPO_POP";
		if (syncPop) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = ((ClientePopApi) ApiClient.getInstance().create(ClientePopApi.class)).getClientesPop(basicAuth, user.getCodempresa(),
						user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						EstadoSync sync = EstadoSync.SYNC;
						// Rows already in SYNC state are passed to `updateStatus` before the new
						// rows are saved with state SYNC.
						List sincronizados = SugarRecord.find(ClientePop.class, " ESTADO = ?", new String[]{sync.name()});
						clientPopRepository.updateStatus(sincronizados, sync.name());
						List clientesPop = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						List elements = (List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<JsonElement>>() {}.getType());
						if (elements != null && elements.size() > 0) {
							for (int i = 0; i < elements.size(); i++) {
								ClientePop clientePop = new ClientePop();
								JsonObject json = ((JsonElement) elements.get(i)).getAsJsonObject();
								clientePop.setCodclientepop(json.get("codclientepop").getAsInt());
								clientePop.setCodempresa(json.get("codempresa").getAsInt());
								clientePop.setCodempresaerp(json.get("codempresaerp").getAsString());
								clientePop.setCodsucursal(json.get("codsucursal").getAsInt());
								clientePop.setCodsucursalerp(json.get("codsucursalerp").getAsString());
								clientePop.setCodcliente(json.get("codcliente").getAsInt());
								JsonObject pop = json.get("pop").getAsJsonObject();
								// `getAsJsonObject` above fails on a JSON null "pop", so this
								// branch is reached only with a real object.
								if (!pop.isJsonNull()) {
									clientePop.setCodpop(pop.get("codpop").getAsInt());
								}
								// `get` returns null for an absent key, which skips the date. A
								// JSON null value is not skipped here.
								if (json.get("fechacreacion") != null) {
									calendar.setTimeInMillis(json.get("fechacreacion").getAsLong());
									clientePop.setFechacreacion(DateUtils.formatDateTime(calendar.getTime()));
								}
								if (json.get("fechamodif") != null) {
									calendar.setTimeInMillis(json.get("fechamodif").getAsLong());
									clientePop.setFechamodif(DateUtils.formatDateTime(calendar.getTime()));
								}
								clientePop.setUsuarioalta(json.get("usuarioalta").getAsString());
								clientePop.setUsuariomodif(json.get("usuariomodif").getAsString());
								clientePop.setLatitud(json.get("latitud").getAsString());
								clientePop.setLongitud(json.get("longitud").getAsString());
								clientePop.setCantidad(json.get("cantidad").getAsInt());
								// A null image leaves the field unset.
								if (!json.get("img").isJsonNull()) {
									clientePop.setImg(json.get("img").getAsString());
								}
								clientePop.setObs(json.get("obs").getAsString());
								clientePop.setEstado(EstadoSync.SYNC.name());
								clientesPop.add(clientePop);
							}
							SugarRecord.saveInTx(clientesPop);
						} else {
							Log.e("Log", "no hay clientespop para insertar");
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar clientespop");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "TIPO_POP"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "EMPRESAS";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = ((EmpresaApi) ApiClient.getInstance().create(EmpresaApi.class)).getEmpresa(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(Empresa.class);
						// The company comes as a single JSON object and replaces the only local
						// company row.
						JSONObject object = new JSONObject(((ResponseBody) response.body()).string());
						Empresa empresa = new Empresa();
						empresa.setCodempresa(object.getInt("codempresa"));
						empresa.setCodempresaerp(object.getString("codempresaerp"));
						empresa.setRazonsocial(object.getString("razonsocial"));
						empresa.setRuc(object.getString("ruc"));
						empresa.setTelefono(object.getString("telefono"));
						empresa.setDireccion(object.getString("direccion"));
						empresa.setEmailprincipal(object.getString("emailprincipal"));
						empresa.setPagweb(object.getString("pagweb"));
						empresa.setActivo(object.getBoolean("activo"));
						empresa.setCantfactura(object.getInt("cantfactura"));
						empresa.setEmpresaimg(object.getString("empresaimg"));
						empresa.setDescuentoadic(object.getDouble("descuentoadic"));
						empresa.setDescuentocat(object.getBoolean("descuentocat"));
						empresa.setBloqueocenso(object.getBoolean("bloqueocenso"));
						empresa.setMontominimo(object.getDouble("montominimo"));
						empresa.setCantfoto(object.getInt("cantfoto"));
						empresa.setPassword(object.getString("password"));
						empresa.setCantvisitahist(object.getInt("cantvisitahist"));
						empresa.setCatalogo(object.getString("catalogo"));
						empresa.setMostrarmix(object.getBoolean("mostrarmix"));
						empresa.setBloqueoaudit(object.getBoolean("bloqueoaudit"));
						empresa.setRastreoinicio(object.getInt("rastreoinicio"));
						empresa.setRastreofin(object.getInt("rastreofin"));
						empresa.save();
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar empresas");
					}
				} catch (IOException | JSONException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "EMPRESAS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "TIPO_USUARIO";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA") || roles[0].equals("REPARTIDOR")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/usuarios/mobile/" + user.getCodusuario(), user.getToken()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					try {
						// The existing local row is loaded by id and overwritten field by field,
						// so its id and any columns not listed here keep their values.
						Usuario usuario = (Usuario) SugarRecord.findById(Usuario.class, user.getId());
						JSONObject object = new JSONObject(responseParts[1]);
						usuario.setCodempresa(object.getInt("codempresa"));
						usuario.setCodempresaerp(object.getString("codempresaerp"));
						usuario.setCodsucursal(object.getInt("codsucursal"));
						usuario.setCodsucursalerp(object.getString("codsucursalerp"));
						usuario.setCodempresaerp(object.getString("codempresaerp"));
						// `codpersonaerp` is trimmed before it is stored. The DOCENTRADA,
						// NUMERACION and per-collector client steps send it as a parameter on
						// later syncs.
						usuario.setCodpersonaerp(object.getString("codpersonaerp").trim());
						usuario.setCodsupervisorerp(object.getString("codsupervisorerp"));
						usuario.setUsuario(object.getString("usuario"));
						usuario.setRol(object.getString("rol"));
						usuario.setBloqueodist(object.getBoolean("bloqueodist"));
						usuario.setMtsdist(object.getInt("mtsdist"));
						usuario.setFinalizaruta(object.getBoolean("finalizaruta"));
						usuario.setBloqueoefect(object.getBoolean("bloqueoefect"));
						usuario.setPorcefect(object.getInt("porcefect"));
						usuario.setBloqueoproducto(object.getBoolean("bloqueoproducto"));
						usuario.setUsuarioimg(object.getString("usuarioimg"));
						usuario.setEnvioauto(object.getBoolean("envioauto"));
						usuario.setBloqueokg(object.getBoolean("bloqueokg"));
						usuario.setCodbocaerp(object.getString("codbocaerp"));
						usuario.setBloqueomov(object.getBoolean("bloqueomov"));
						usuario.setMostrarfoco(object.getBoolean("mostrarfoco"));
						usuario.setCentro(object.getString("centro"));
						usuario.setAlmacen(object.getString("almacen"));
						usuario.setMododes(object.getBoolean("mododes"));
						usuario.setHabilitarchecksync(object.getBoolean("habilitarchecksync"));
						usuario.setCargapedido(object.getBoolean("cargapedido"));
						usuario.setTiempomin(object.getInt("tiempomin"));
						usuario.save();
						publishProgress(new String[]{responseParts[0], currentStep});
						// Captured before the store is rebuilt. The alarm decision below reads
						// `isEnvioauto()` from this earlier snapshot, not from the row that was
						// just saved.
						Usuario usuarioAnterior = userStore.getUsuario();
						AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						// The user row was just saved, so the store is rebuilt and re-read. From
						// here on, the `user` field and `Menu.currentUser` carry the company,
						// branch, person code and role the server returned. Every later step
						// builds its URLs and API arguments from these values.
						user = (userStore = new UserStore(context)).getUsuario();
						Menu.currentUser = userStore.getUsuario();
						// Programa o cancela el envio automatico periodico
						Intent intent = new Intent(context, MyStartServiceReceiver.class);
						// The receiver gets the role as it stands after this sync, read from the
						// refreshed user.
						intent.putExtra("rol_elegido", user.getRol());
						// Request code 0 and the same receiver class give the same PendingIntent
						// identity on every sync. A later `setInexactRepeating` therefore replaces
						// the schedule, and `cancel` removes it, without leaving a second alarm
						// behind.
						PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
						if (usuarioAnterior.isEnvioauto()) {
							Calendar calendar = Calendar.getInstance();
							calendar.add(Calendar.SECOND, 60);
							// The first run is about 60 seconds from now, then roughly every
							// 600000 ms, which is 10 minutes. The interval is inexact, so the
							// system may batch or shift it. `RTC_WAKEUP` wakes the device to
							// deliver it.
							alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 600000L, broadcast);
						} else {
							alarmManager.cancel(broadcast);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						cancel(true);
					}
				} else {
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar Usuarios");
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "TIPO_USUARIO"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "COBERTURA";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String[] args = new String[1];
				Calendar calendar = Calendar.getInstance();
				// Yesterday's date, for example the 14th when run on the 15th.
				calendar.add(Calendar.DAY_OF_YEAR, -1);
				args[0] = DateUtils.formatDate(new Date(calendar.getTimeInMillis()));
				// Solo se descarga si aun no hay cobertura desde ayer
				if (SugarRecord.find(Cobertura.class, "fechadesde = ? ", args).size() == 0) {
					String result = new HttpRequest(context)
							.request(new String[]{"GET",
							"/private/visitas/coberturaporc?tipo=VENDEDOR&codusuario=" + user.getCodusuario(), user.getToken()});
					responseParts = result.split("\\|");
					if (!result.isEmpty() && responseParts[0].equals("200")) {
						SugarRecord.deleteAll(Cobertura.class);
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<Cobertura>>() {}.getType());
							if (list != null && list.size() > 0) {
								SugarRecord.saveInTx(list);
								Log.d("sqlite", "-----cobertura insertados-----");
							} else {
								Log.e("Log", "no hay cobertura para insertar");
							}
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					} else {
						publishProgress(new String[]{responseParts[0], currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Cobertura");
					}
				}
				// Progress is published both when coverage was downloaded and when it was skipped.
				// When skipped it uses whatever status `responseParts` held from an earlier step.
				publishProgress(new String[]{responseParts[0], currentStep});
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "COBERTURA"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "PRODUCTOS_SUGERIDOS";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				SugeridoApi sugeridoApi = (SugeridoApi) ApiClient.getInstance().create(SugeridoApi.class);
				Call call = sugeridoApi.getProductosSugeridos(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(ProductoSugerido.class);
						// The body is read as text and parsed with Gson into the model type before
						// saving.
						SugarRecord.saveInTx((List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<ProductoSugerido>>() {}.getType()));
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Cobertura");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "PRODUCTOS_SUGERIDOS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "GRUPOCLIENTES";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = ((GrupoClienteApi) ApiClient.getInstance().create(GrupoClienteApi.class)).getGruposCliente(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(GrupoCliente.class);
						SugarRecord.saveInTx((List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<GrupoCliente>>() {}.getType()));
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar grupoclientes");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "GRUPOCLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "OBJETIVOCOMISION";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Calendar calendar = Calendar.getInstance();
				Call call = ((ObjetivoApi) ApiClient.getInstance().create(ObjetivoApi.class)).getObjetivos(basicAuth, user.getCodempresa(),
						calendar.get(Calendar.YEAR));
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(ObjetivoComision.class);
						SugarRecord.saveInTx((List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<ObjetivoComision>>() {}.getType()));
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Objetivoscomisionables");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "OBJETIVOCOMISION"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "MIX";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				// `Boolean.TRUE` is passed as the mix filter argument.
				Call call = ((MixApi) ApiClient.getInstance().create(MixApi.class)).getMix(basicAuth, user.getCodempresa(), Boolean.TRUE);
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(Mix.class);
						SugarRecord.deleteAll(MixProducto.class);
						List list = (List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<JsonElement>>() {}.getType());
						List mixes = new ArrayList<>();
						List mixProductos = new ArrayList<>();
						for (JsonElement element : (List<JsonElement>) list) {
							JsonObject json = element.getAsJsonObject();
							Mix mix = new Mix();
							mix.setCodmix(json.get("codmix").getAsInt());
							mix.setCodempresa(json.get("codempresa").getAsInt());
							mix.setGrupo(json.get("grupo").getAsString());
							mix.setDescripcion(json.get("descripcion").getAsString());
							mix.setKgmin(json.get("kgmin").getAsDouble());
							mix.setActivo(json.get("activo").getAsBoolean());
							for (JsonElement productoElement : json.get("productos").getAsJsonArray()) {
								JsonObject productoJson = productoElement.getAsJsonObject();
								MixProducto mixProducto = new MixProducto();
								mixProducto.setCodmixproducto(productoJson.get("codmixproducto").getAsInt());
								// Each product takes the parent mix code from the outer object.
								mixProducto.setCodmix(json.get("codmix").getAsInt());
								mixProducto.setCodproducto(productoJson.get("codproducto").getAsInt());
								mixProducto.setCodproductoerp(productoJson.get("codproductoerp").getAsString());
								mixProductos.add(mixProducto);
							}
							mixes.add(mix);
						}
						SugarRecord.saveInTx(mixes);
						Log.d("sqlite", "-----Mix  insertados-----");
						SugarRecord.saveInTx(mixProductos);
						Log.d("sqlite", "-----Mixproductos insertados-----");
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Mix");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "MIX"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "MIXCLIENTES";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = ((MixApi) ApiClient.getInstance().create(MixApi.class)).getMixClientes(basicAuth, user.getCodempresa(),
						DateUtils.formatDate(new Date()), Menu.currentUser.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(MixCliente.class);
						// Asigna la fecha de hoy a cada registro recibido
						List mixClientes = (List) ((List<MixCliente>) response.body()).stream().map(mixCliente -> {
							mixCliente.setFecha(DateUtils.formatDate(new Date()));
							return mixCliente;
						}).collect(Collectors.toList());
						SugarRecord.saveInTx((Collection) response.body());
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Mix Clientes");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "MIXCLIENTES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "VISITAESTADOMES";
		if (syncGeneral) {
			// Monthly visit state and stock are fetched for VENDEDOR only, not for supervisors.
			if (roles[0].equals("VENDEDOR")) {
				VisitaApi visitaApi = (VisitaApi) ApiClient.getInstance().create(VisitaApi.class);
				Call call = visitaApi.getVisitaEstado(basicAuth, user.getCodempresa(), "MES", DateUtils.formatDate(new Date()),
						Menu.currentUser.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(VisitaEstadoMes.class);
						SugarRecord.saveInTx((Collection) response.body());
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Mix Clientes");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "VISITAESTADOMES"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "STOCK";
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR")) {
				// Stock is requested by the user's centro and almacen, with the fixed code "ZPTN".
				Call call = ((StockApi) ApiClient.getInstance().create(StockApi.class)).getStock(basicAuth, user.getCentro(), user.getAlmacen(), "ZPTN");
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(Stock.class);
						SugarRecord.saveInTx((List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<Stock>>() {}.getType()));
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Stock General");
					}
				} catch (IOException e) {
					e.printStackTrace();
					cancel(true);
				}
			}
		} else {
			publishProgress(new String[]{"CANCELADO", "STOCK"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		// Registra en el servidor la sincronizacion realizada
		if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
				|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
			HttpRequest httpRequest = new HttpRequest(context);
			String[] args = new String[4];
			args[0] = "POST";
			// The same user and company values go both in the query string and in the JSON body.
			SyncLogRequest logRequest = new SyncLogRequest(user.getCodusuario(), user.getCodempresa());
			System.out.println(gson.toJson(logRequest));
			args[1] = "/private/log/syncmobile?codusuario=" + user.getCodusuario() + "&codempresa=" + user.getCodempresa();
			args[2] = user.getToken();
			args[3] = gson.toJson(logRequest);
			String result = httpRequest.request(args);
			responseParts = result.split("\\|");
			if (!result.isEmpty() && responseParts[0].equals("200")) {
				Log.i("informacion : ", "resultado de la peticion : " + result);
			} else {
				cancel(true);
				Log.e("Sincronizacion", "Error al sincronizar Synclog");
			}
		}
		return currentStep;
	}
}
