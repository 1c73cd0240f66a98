/*
 * Downloads the master data the app works with offline into local SugarRecord tables, and drives
 * the dialog that shows how each section is doing. openSyncDialog builds the dialog, finds its
 * views, creates the data stores and sets every section flag to true. The start button then calls
 * execute with the role. That runs onPreExecute, then doSync on the worker thread, and each step's
 * status goes through publishProgress to showSyncStatus. doSync reads the flags, the stored user
 * row and the role, and it writes the shared currentStep and responseParts fields as it goes. A
 * run ends in onPostExecute and showSyncSuccess, or after a cancel in onCancelled and
 * showSyncError, which get the name of the step that stopped it.
 */
package app.sync;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.CanalErpRepository;
import app.data.PriceRepository;
import app.data.ProductDao;
import app.data.RouteDetailDao;
import app.data.ClientPopRepository;
import app.data.ComboStore;
import app.data.UnitDao;
import app.data.ComboDetailDao;
import app.data.ConfigDao;
import app.data.DiscountDao;
import app.data.ZonaErpRepository;
import app.data.TipoRepository;
import app.data.VisitStateDao;
import app.data.SalesFormDao;
import app.data.PriceListDao;
import app.data.SyncLogDao;
import app.model.Usuario;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.logging.Logger;
import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.view.ProgressWheel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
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

import app.data.BlockedProductRepository;
import app.data.ClientDao;

import http.HttpRequest;

import app.model.DataRecord;
import app.model.ClientAudit;
import app.model.AuditoriaDetalle;
import app.model.AbstractBaseC;
import app.model.ScheduledJob;
import app.model.SalesChannel;
import app.model.Cliente;
import app.model.ClientPop;
import app.model.Cobertura;
import app.model.Combo;
import app.model.RecordData;
import app.model.OrderSendBase;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.model.Company;
import app.model.CollectionEntry;
import app.model.CollectionDetail;
import app.model.SerializableRecord;
import app.model.SalesForm;
import app.model.GrupoCliente;
import app.model.ContactInfo;
import app.model.ClienteBase;
import app.model.Mix;
import app.model.MixClient;
import app.model.ProductMix;
import app.model.RejectReason;
import app.model.BaseRecord;
import app.model.ObjetivoComision;
import app.model.OrderItemBase;
import app.model.Precio;
import app.model.Product;
import app.model.AbstractRecord;
import app.model.ProductoUnidad;
import app.model.RouteDetail;
import app.model.StockItem;
import app.model.MeasureRecord;
import app.model.VisitaEstadoMes;
import app.model.Zone;
import app.model.ErpZone;
import app.model.ZoneLimit;

import network.ApiConfig;

import okhttp3.ResponseBody;

import request.SyncLogRequest;

import retrofit2.Call;
import retrofit2.Response;


import app.util.RecordStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import mobile.com.py.mbusinessapp.Broadcastreceiver.MyStartServiceReceiver;
import mobile.com.py.mbusinessapp.Menu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import app.model.SyncLog;

import app.util.DateUtil;
import app.util.SalesListLoader;
import app.util.VisitAuditHelper;

import mobile.com.py.mbusinessapp.R;

import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.entrada.FormLoader;
import app.entrada.GroupLoader;
import store.BankStore;
import store.ChannelStore;
import store.MediaStore;

/**
 * Tarea en segundo plano que descarga del servidor los datos maestros
 * (clientes, productos, precios, documentos, etc.) segun el rol del usuario.
 */
// Background task that drives the data sync screen. These handlers report a failed sync and a
// successful sync, updating the status rows and icons, and run the version check that may
// prompt the user to update the app.
/**
 * Background task that syncs data by section. The user picks the sections in a dialog, and each
 * section shows its own progress wheel, done icon and count. Click handling for the checkboxes
 * comes through View.OnClickListener.
 */
// Background data sync task that also drives the sync screen: its status labels,
// icons, progress wheels and the check boxes that pick what to sync.
public class DataSyncTask2 extends AsyncTask<String, String, String> implements View.OnClickListener {

    private static final Logger LOGGER = Logger.getLogger(DataSyncTask2.class.getName());
    /**
     * Formats today's date as year-month-day for the query strings of the RUTAS_DETALLES and
     * BLOQUEO_PRODUCTOS requests. Both requests are made in doSync on the worker thread. The local
     * route delete uses DateUtil.formatDate instead, so changing this pattern does not change
     * which local rows are deleted.
     */
    final Format dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built in the constructor and built again in the TIPO_USUARIO step after the user row is
     * saved. The user field, Menu.session and the auto-send alarm decision all read
     * findFirstConfig through it. showSyncSuccess reads the session from it once more at the end
     * of a run.
     */
    private ConfigDao configDao;
    /**
     * Sync log store created in openSyncDialog. showSyncSuccess reads the newest log from it
     * several times: to stamp today's date, to show that date on the menu, and to read the
     * server's version name and required flag for the update prompt.
     */
    private SyncLogDao sessionSettings;
    /**
     * This store and the ones below are created in openSyncDialog, not in the constructor. doSync
     * calls several of them, so openSyncDialog must have run on the same instance first. The start
     * button ensures this, because the button exists only inside that dialog.
     */
    private app.data.BlockedProductRepository blockedProductRepository;
    private ComboStore comboStore;
    private VisitStateDao visitStateDao;
    private ComboDetailDao comboDetailDao;
    private DiscountDao discountDao;
    private CanalErpRepository canalErpRepository;
    private ZonaErpRepository zonaErpRepository;
    private PriceListDao priceListDao;
    private ClientPopRepository clientPopRepository;
    private TipoRepository tipoRepository;
    private app.data.ClientDao clientDao;
    private RouteDetailDao routeDetailDao;
    private app.entrada.EntradaDao entradaDao;
    private app.entrada.DetalleEntradaDao detalleEntradaDao;
    private app.entrada.GroupLoader groupLoader;
    private app.entrada.FormLoader formLoader;
    /**
     * These constants hold the same text as the step names that doSync writes into currentStep and
     * sends with publishProgress, for example ESTADO_VISITA and DOCENTRADA. The status and error
     * handlers compare against the same text.
     */
    private final String estadoVisitaKey= "ESTADO_VISITA";
    private final String formaVentasKey= "FORMAVENTAS";
    private final String unidadesKey= "UNIDADES";
    private final String empresasKey= "EMPRESAS";
    private final String listaPreciosKey= "LISTA_PRECIOS";
    private final String productosKey= "PRODUCTOS";
    private final String preciosKey= "PRECIOS";
    private final String clientesKey= "CLIENTES";
    private final String rutasDetallesKey= "RUTAS_DETALLES";
    private final String bloqueoProductosKey= "BLOQUEO_PRODUCTOS";
    private final String comboKey= "COMBO";
    private final String actualizacionKey= "ACTUALIZACION";
    private final String docEntradaKey= "DOCENTRADA";
    private final String motivoRechazoKey= "MOTIVO_RECHAZO";
    private final String tipoNumeracionKey= "TIPO_NUMERACION";
    private final String descuentoCategoriaKey= "DESCUENTO_CATEGORIA";
    private final String zonasErpKey= "ZONASERP";
    private final String canalesErpKey= "CANALESERP";
    private final String tipoUsuarioKey= "TIPO_USUARIO";
    private final String coberturaKey= "COBERTURA";
    private final String auditoriaKey= "AUDITORIA";
    private final String productosSugeridosKey= "PRODUCTOS_SUGERIDOS";
    private final String tipoMedioPagoKey= "TIPO_MEDIODEPAGO";
    private final String tipoBancosKey= "TIPO_BANCOS";
    private final String tipoPopKey= "TIPO_POP";
    private final String grupoClientesKey= "GRUPOCLIENTES";
    private final String objetivoComisionKey= "OBJETIVOCOMISION";
    private final String mixKey= "MIX";
    private final String mixClientesKey= "MIXCLIENTES";
    private final String visitaEstadoMesKey= "VISITAESTADOMES";
    private final String stockKey= "STOCK";
    private String userId;
    /**
     * Context for the data stores, HttpRequest, the alarm service, toasts and both dialogs. It
     * hosts a Dialog and an AlertDialog, so it must be a context that can show windows.
     */
    private Context context;

	private TextView headerText;
	private TextView messageText;
	private ProgressWheel mainProgress;
	private ProgressWheel dataProgress;
	private TextView detailText;
	// Paso de sincronizacion en curso
	private String currentStep;
	private ProgressWheel imageProgress;
	private TextView countText;
	private SalesFormDao salesFormDao;
	private UnitDao unitDao;
	// Respuesta del servidor separada por "|": codigo de estado y cuerpo
	private String[] responseParts;
	private ProgressWheel uploadProgress;
	private ProductDao productDao;
	private PriceRepository priceRepository;
	private TextView statusText;
	/**
	 * The stored user row. Its auth string, user code, company, branch, person code, centre and
	 * warehouse go into the requests. Its habilitarchecksync flag decides in openSyncDialog
	 * whether the boxes can be changed. The TIPO_USUARIO step replaces this reference with a
	 * freshly read row.
	 */
	private Usuario user;

    private TextView clientesTable;
    private TextView pendingCountText;
    private boolean pendingFlag;

    // Layout Views Estado Visita
    private ImageView estadoVisitaIcon;
    /**
     * Each section row has an icon, a status text and a wheel, all looked up in openSyncDialog.
     * onPreExecute resets them. showSyncStatus updates one row for each progress report.
     * showSyncError or showSyncSuccess finishes all of them at the end.
     */
    private TextView estadoVisitaStatusText;
    private ProgressWheel estadoVisitaWheel;

    // Layout Views Forma Venta
    private ImageView formaVentasIcon;
    private TextView formaVentasStatusText;
    private ProgressWheel formaVentasWheel;

    // Layout Views Unidades
    private ImageView iconUnidades;
    private TextView labelUnidades;
    private ProgressWheel unidadesWheel;

    // Layout Views Listas de Precios
    private ImageView iconListaPrecios;
    private TextView labelListaPrecios;
    private ProgressWheel listaPreciosWheel;

    // Layout Views Productos
    private ImageView iconProductos;
    private TextView labelProductos;
    private ProgressWheel productosWheel;

    // Layout Views Precios
    private ImageView iconPrecios;
    private TextView labelPrecios;
    private ProgressWheel preciosWheel;

    // Layout Views Clientes
    private ImageView clientesStatusIcon;
    private TextView clientesStatusText;
    private ProgressWheel clientesWheel;

    // Layout  Rutas y Detalles de Rutas
    private ImageView iconRutasDetalles;
    private TextView labelRutasDetalles;
    private ProgressWheel rutasDetallesWheel;

    // Layout Views Bloqueo de Productos
    private ImageView bloqueoStatusIcon;
    private TextView bloqueoStatusText;
    private ProgressWheel bloqueoWheel;

    // Layout Views Combo
    private ImageView comboStatusIcon;
    private TextView comboStatusText;
    private ProgressWheel comboWheel;

    // Layout Views Actualizacion
    private ImageView actualizacionStatusIcon;
    private TextView actualizacionStatusText;
    private ProgressWheel actualizacionWheel;

    // Layout Views Doc Entrada
    private ImageView iconDocEntrada;
    private TextView labelDocEntrada;
    private ProgressWheel docEntradaWheel;

    // Layout Views Motivo de Rechazo
    private ImageView iconMotivoRechazo;
    private TextView labelMotivoRechazo;
    private ProgressWheel motivoRechazoWheel;

    // Layout Views Tipo Numeracion
    private ImageView iconTipoNumeracion;
    private TextView labelTipoNumeracion;
    private ProgressWheel numeracionWheel;

    // Layout Views Descuento Categoria
    private ImageView descuentoStatusIcon;
    private TextView descuentoCategoriaStatusText;
    private ProgressWheel descuentoCategoriaWheel;

    // Layout Views Zonas ERP
    private ImageView iconZonasErp;
    private TextView labelZonasErp;
    private ProgressWheel zonasErpWheel;

    // Layout Views Canales ERP
    private ImageView canalesStatusIcon;
    private TextView canalesStatusText;
    private ProgressWheel canalesErpWheel;

    // Layout Views Tipo Medio Pago
    private ImageView iconTipoMedioPago;
    private TextView labelTipoMedioPago;
    private ProgressWheel medioPagoWheel;

    // Layout Views Bancos
    private ImageView bancosStatusIcon;
    private TextView bancosStatusText;
    private ProgressWheel bancosWheel;

    // Layout Views Cobertura
    private ImageView coberturaStatusIcon;
    /**
     * The Cobertura fields are bound to the row whose ids end in _varios. That row reports the
     * COBERTURA step. It also takes the errors of EMPRESAS and TIPO_USUARIO, and in showSyncStatus
     * the errors of AUDITORIA as well.
     */
    private TextView coberturaStatusText;
    private ProgressWheel coberturaWheel;

    // Layout Views Tipo de POP
    private ImageView iconTipoPop;
    private TextView labelTipoPop;
    private ProgressWheel popWheel;

    private String[] syncArgs;
    /**
     * Role text passed to the constructor. It chooses the visible rows in openSyncDialog and is
     * the single argument that execute hands to doSync, where it becomes roles[0]. It must equal
     * one of the five role strings exactly, spaces and case included, or no request is made at
     * all.
     */
    private String userRole;
    private BankStore bankStore;
    private ChannelStore channelStore;
    private MediaStore mediaStore;
    /**
     * Created on the first openSyncDialog call of this instance and kept. A later call on the same
     * instance reuses it. restartSync uses a new instance, so each restarted run gets a dialog of
     * its own.
     */
    private Dialog progressDialog;
    /**
     * Closes the dialog. It is disabled when the run starts and enabled again only by
     * showSyncSuccess or showSyncError, so the user cannot close the dialog while a run is in
     * progress.
     */
    private TextView okButton;
    /**
     * Starts the run. It is disabled on the first press and nothing in this class enables it
     * again, since an AsyncTask can be executed only once.
     */
    private TextView startButton;
    private TextView checkVarios;
    private boolean syncVarios;
    /**
     * Each section has four views: a container row, a progress wheel, a done icon and a count
     * text.
     */
    private LinearLayout layoutEstadoVisitas;
    private LinearLayout layoutFormaVentas;
    private LinearLayout layoutUnidades;
    private LinearLayout layoutListaPrecios;
    private LinearLayout layoutProductos;
    private LinearLayout layoutPrecios;
    private LinearLayout layoutClientes;
    private LinearLayout layoutRutasDetalles;
    private LinearLayout layoutBloqueoProducto;
    private LinearLayout layoutCombo;
    private LinearLayout layoutActualizacion;
    private LinearLayout layoutDocEntrada;
    private LinearLayout layoutMotivoRechazo;
    private LinearLayout layoutNumeracion;
    private LinearLayout layoutDescuentoCat;
    private LinearLayout layoutZonasErp;
    private LinearLayout layoutCanalesErp;
    private LinearLayout layoutMedioDePago;
    private LinearLayout layoutBancos;
    private LinearLayout layoutPop;
    /**
     * The varios row. It is shown only for the seller roles and holds the Cobertura wheel, icon
     * and text.
     */
    private LinearLayout layoutVarios;

    // Etiqueta de estado general
    private TextView statusLabel;

    // Check boxes de datos
    private TextView generalCheckBox;
    /**
     * Each box is a TextView whose text is an icon glyph from R.string: material_icon_check_full
     * when selected and material_icon_check_empty when not. The glyph is what the user sees. The
     * boolean flags below are what doSync reads.
     */
    private TextView estadoVisitaCheckBox;
    private TextView salesFormCheckBox;
    private TextView unitsCheckBox;
    private TextView priceListCheckBox;
    private TextView productsCheckBox;
    private TextView pricesCheckBox;
    private TextView clientsCheckBox;
    private TextView routeDetailsCheckBox;
    private TextView blockedProductsCheckBox;
    private TextView comboCheckBox;
    private TextView updateCheckBox;
    private TextView categoryCheckBox;
    private TextView zonesCheckBox;
    private TextView erpChannelsCheckBox;
    private TextView inboundDocsCheckBox;
    private TextView rejectReasonsCheckBox;
    private TextView numberingCheckBox;
    private TextView paymentMethodsCheckBox;
    private TextView banksCheckBox;
    private TextView popCheckBox;

    // Estados de checkboxes de datos
    private boolean syncGeneral;
    /**
     * Each flag mirrors the icon shown in its box. The flags hold the selection while the views
     * only display it, and onClick and openSyncDialog are the only places in this class that
     * write them.
     */
    private boolean visitStateEnabled;
    private boolean formaVentaEnabled;
    private boolean unidadesEnabled;
    private boolean listaPreciosEnabled;
    private boolean productosEnabled;
    private boolean preciosEnabled;
    /**
     * Gates all six client blocks in doSync. Which of those blocks call the server depends on the
     * role.
     */
    private boolean syncClients;
    private boolean rutasDetallesEnabled;
    private boolean bloqueoEnabled;
    private boolean comboChecked;
    private boolean actualizacionEnabled;
    /**
     * Gates the DESCUENTO_CATEGORIA step.
     */
    private boolean categoryChecked;
    private boolean zonasEnabled;
    private boolean canalesEnabled;
    /**
     * Gates all seven DOCENTRADA blocks in doSync at once.
     */
    private boolean syncEntryDocs;
    private boolean motivoRechazoEnabled;
    /**
     * Set in openSyncDialog and in onClick. The TIPO_NUMERACION step in doSync checks only the
     * role and does not read this flag.
     */
    private boolean numberingChecked;
    private boolean medioPagoEnabled;
    private boolean bancosEnabled;
    private boolean popChecked;

    /**
     * The String parameter is the role, not a user. The user row comes from the first config row,
     * and that row must exist, because openSyncDialog and doSync call methods on user without a
     * null check.
     */
    public DataSyncTask2(Context context, String user) {
        this.context = context;
        userRole = user;
        configDao = new ConfigDao(context);
        this.user = configDao.findFirstConfig();
    }

    // Stores the image as JPEG in the products or clients folder, depending on type
    private void saveBitmap(Bitmap finalBitmap, String imageData, String type) {
        // A null bitmap writes nothing and returns quietly. BitmapFactory returns null when the
        // bytes do not decode as an image.
        if (finalBitmap != null) {
            OutputStream out;
            File myDir = null;
            File file = null;
            // type must be exactly "producto" or "cliente". Any other value leaves file null, the
            // FileOutputStream constructor then throws, and the catch below only logs it.
            if (type.equals("producto")) {
                 // The folder sits under the external storage root and is not created here. If it
                 // is missing, opening the file fails and the failure is only logged.
                 myDir = new File(Environment.getExternalStorageDirectory(), Login.PRODUCTOS_DIR);
                 file = new File(myDir, imageData + ".jpg");

            } else if (type.equals("cliente")) {
                myDir = new File(Environment.getExternalStorageDirectory(), Login.CLIENTES_DIR);
                 // Example: for a client whose ERP code is C7, doSync passes "cliente-C7", which
                 // gives the file cliente-C7.jpg in Login.CLIENTES_DIR.
                 file = new File(myDir, imageData + ".jpg");
            }

            try {
                // Opening the stream truncates any file with the same name, so a re-synced image
                // replaces the old file in place.
                out = new FileOutputStream(file);

                // Quality 100 is the highest JPEG setting. The stored file is a new encoding of
                // the decoded bitmap, not the bytes the server sent.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
                out.close();

            } catch (Exception e) {
                // Failures are logged and swallowed. The callers in doSync set the image path on
                // the row whether or not the write succeeded, so a row can name a file that was
                // never written.
                Log.e("Log", "Error writing bitmap", e);
            }
        }
    }

	/**
	 * Runs every sync step in a fixed order for the role in `roles[0]` and returns the name of the
	 * last step reached. Before each step it checks `isCancelled()` and returns early, so the
	 * returned `currentStep` tells the caller where a failed run stopped. A step whose flag is off
	 * reports "CANCELADO" for its own name and does not cancel the run. A step whose flag is on
	 * but whose role does not match is skipped silently. `roles` must have at least one element,
	 * and `user`, `configDao` and the DAOs must already be set.
	 */
	protected String doSync(String... roles) {
		// One shared Gson instance parses both the HttpRequest bodies and the Retrofit bodies that
		// are read as text.
		Gson gson = ApiConfig.GSON;
		// HTTP Basic header built from the stored username and password as "user:password".
		// `NO_WRAP` keeps the Base64 output on one line, because a line break inside a header
		// value would split the header. The Retrofit calls use this header, while the
		// `HttpRequest` calls send `user.getAuth()` instead.
		String basicAuth = "Basic " + Base64.encodeToString((user.getUsuario() + ":" + user.getPassword()).getBytes(), Base64.NO_WRAP);
		// Created once and used by all six client blocks below.
		ClienteApi clienteApi = ApiConfig.getInstance().create(ClienteApi.class);
		// A task cancelled before the first step returns at once, without making any request.
		if (isCancelled()) {
			return currentStep;
		}
		// Every step stores its name here before it starts. When a cancel ends the run, this name
		// is the value doSync returns and the row that showSyncError marks as failed.
		currentStep = "ESTADO_VISITA";
		// If the flag is off, the step publishes CANCELADO for its row and the run goes on. If the
		// flag is on but the role is not listed, nothing is published. The row then keeps its
		// Recibiendo text and its wheel keeps turning until showSyncSuccess or showSyncError stops
		// every wheel.
		if (visitStateEnabled) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				// HttpRequest takes the method, the path and the user's auth string, and returns
				// the status code and the body joined by a bar.
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/estadosvisita", user.getAuth()});
				// Example: "200|[{...}]" splits into "200" and the JSON text, and an empty reply
				// splits into one empty string.
				responseParts = result.split("\\|");
				// Success needs a non-empty reply and code 200 exactly. Any other code, such as
				// 401, goes to the else branch. That branch publishes the code, so the row shows
				// 401 - Unauthorized, 404 - Not Found or Error.
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// The table is emptied before the body is parsed. If parsing fails below, the
					// table stays empty until a later run succeeds.
					SugarRecord.deleteAll(SerializableRecord.class);
					// This holds right after the delete above, so the insert runs whenever the
					// delete cleared the table.
					if (visitStateDao.listVisitStates().size() == 0) {
						try {
							// The TypeToken makes Gson build a List of SerializableRecord instead
							// of generic maps. Malformed JSON throws and lands in the catch below.
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<SerializableRecord>>() {}.getType());
							// Each record gets the stored user's company code before the insert.
							// findFirstConfig is queried once per record, so a long list makes one
							// lookup per item.
							for (int i = 0; i < list.size(); i++) {
								((SerializableRecord) list.get(i)).setSecond(configDao.findFirstConfig().getCodempresa());
							}
							VisitStateDao.insertVisitStates(context, list);
							// Progress is published only after the insert, so a row marked
							// Sincronizado means the data is already stored.
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception cancels the run without publishing. showSyncError then
							// receives this step's name and marks the row Error.
							cancel(true);
						}
					}
				} else {
					// The code is published before cancel because AsyncTask ignores
					// publishProgress once isCancelled is true. An empty reply publishes the empty
					// string, which the status handler shows as Error.
					Log.e("Sincronizacion", "Error al sincronizar estado visita");
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
				}
			}
		} else {
			// The CANCELADO marker only stops this row's wheel and labels it. It does not cancel
			// the task.
			publishProgress(new String[]{"CANCELADO", "ESTADO_VISITA"});
		}
		// This check after every step lets a failure end the run before the next request is sent.
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "FORMAVENTAS";
		if (formaVentaEnabled) {
			// Runs for all five roles, while the visit states above are only for the seller roles.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA") || roles[0].equals("REPARTIDOR")
					|| roles[0].equals("REPARTIDOR - COBRADOR") || roles[0].equals("COBRADOR")) {
				// The stored user's company code is the only query parameter.
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/formaventa?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// Same replace pattern as the step above: clear the table, check that it is
					// empty, parse the list with Gson and insert it in one call.
					SugarRecord.deleteAll(SalesForm.class);
					if (salesFormDao.listSalesForms().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<SalesForm>>() {}.getType());
							SalesFormDao.insertSalesForms(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					// On a non-200 reply the message is logged, the code published and the run
					// cancelled, in that order.
					Log.e("Sincronizacion", "Error al sincronizar Forma ventas");
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
				}
			}
		} else {
			// With the flag off, this row is reported as cancelled and the run moves on.
			publishProgress(new String[]{"CANCELADO", "FORMAVENTAS"});
		}
		if (isCancelled()) {
			return currentStep;
		}
		currentStep = "UNIDADES";
		if (unidadesEnabled) {
			// Runs for all five roles and makes two requests: units through HttpRequest, then
			// product units through Retrofit.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/unidades?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// MeasureRecord is the class stored for the units list.
					SugarRecord.deleteAll(MeasureRecord.class);
					if (unitDao.findAllUnits().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<MeasureRecord>>() {}.getType());
							// Units are inserted through the DAO, while the product units below
							// are saved directly through SugarRecord.
							UnitDao.insertUnits(context, list);
							publishProgress(new String[]{responseParts[0], currentStep});
						} catch (Exception e) {
							e.printStackTrace();
							cancel(true);
						}
					}
				} else {
					// Here the code is published and the run cancelled before the log line. The
					// position of the log does not matter, but the publish must come before the
					// cancel.
					publishProgress(new String[]{responseParts[0], currentStep});
					cancel(true);
					Log.e("Sincronizacion", "Error al sincronizar unidades");
				}
				// Unidades por producto
				Call call = (ApiConfig.getInstance().create(ProductoUnidadApi.class)).getProductosUnidad(basicAuth, user.getCodempresa());
				try {
					// execute runs the call synchronously on this worker thread. isSuccessful is
					// true for any 2xx code.
					Response response = call.execute();
					if (response.isSuccessful()) {
						// The product units are replaced as a whole. saveInTx writes the whole
						// list in one transaction.
						SugarRecord.deleteAll(ProductoUnidad.class);
						SugarRecord.saveInTx((Collection) response.body());
						// This also publishes for the UNIDADES row, so on success the row is
						// marked Sincronizado a second time.
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Productosunidad");
					}
				} catch (IOException e) {
					// A network failure here cancels the run without publishing, and showSyncError
					// then marks UNIDADES as failed.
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
		if (listaPreciosEnabled) {
			// Only the seller roles receive price lists.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/listaprecios/mobile?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// Price lists are stored as ContactInfo rows. The mapping below decides which
					// JSON key goes into which field.
					SugarRecord.deleteAll(ContactInfo.class);
					if (priceListDao.listPriceLists().size() == 0) {
						try {
							// org.json is used here instead of Gson because the JSON keys differ
							// from the field names they are stored in.
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								ContactInfo listaPrecio = new ContactInfo();
								// Mapping: code from codlistaprecio, name from codlistaprecioerp,
								// address from nombrelistaprecio, priority from codempresa, limit
								// from codsucursal, days from codmoneda, email from codempresaerp,
								// phone from codsucursalerp and notes from codmonedaerp. Code that
								// reads price lists must use the same fields.
								listaPrecio.setCode(jsonObject.getInt("codlistaprecio"));
								listaPrecio.setName(jsonObject.getString("codlistaprecioerp"));
								listaPrecio.setAddress(jsonObject.getString("nombrelistaprecio"));
								listaPrecio.setPriority(jsonObject.getInt("codempresa"));
								listaPrecio.setLimit(jsonObject.getInt("codsucursal"));
								listaPrecio.setDays(jsonObject.getInt("codmoneda"));
								listaPrecio.setEmail(jsonObject.getString("codempresaerp"));
								listaPrecio.setPhone(jsonObject.getString("codsucursalerp"));
								listaPrecio.setNotes(jsonObject.getString("codmonedaerp"));
								// Each list is saved as soon as it is parsed. A JSONException
								// partway through leaves the earlier lists saved and the rest
								// missing.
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
		if (productosEnabled) {
			// Runs for all five roles.
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/productos/mobile?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// The rows go first, then the image files. Both are gone before the new list
					// is parsed.
					SugarRecord.deleteAll(Product.class);
					// The old product image files go with the rows; the images are saved again
					// below.
					ProductDao.clearProductFiles();
					if (SugarRecord.listAll(Product.class).size() == 0) {
						try {
							List list = new ArrayList<>();
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								Product producto = new Product();
								JSONObject jsonObject = array.getJSONObject(i);
								// Every key read with get must be present. A missing key throws
								// JSONException, which cancels the run after the table and images
								// were already cleared.
								producto.setCodproducto(jsonObject.getInt("codproducto"));
								producto.setCodproductoerp(jsonObject.getString("codproductoerp"));
								producto.setNombreproducto(jsonObject.getString("nombreproducto"));
								producto.setConcatproducto(jsonObject.getString("concatproducto"));
								producto.setDescripcion(jsonObject.getString("descripcion"));
								producto.setCodbarra(jsonObject.getString("codbarra"));
								// getDouble accepts both a JSON number and numeric text.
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
								// `saveBitmap`.
								Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(jsonObject.getString("img")
										.getBytes(), Base64.DEFAULT)));
								// The image name is "producto-" followed by the ERP product code.
								// Example: code "A12" is stored as "producto-A12.jpg" in
								// `Login.PRODUCTOS_DIR`.
								String imageName = "producto-" + jsonObject.getString("codproductoerp");
								// File.separator is the platform path separator, a slash on
								// Android.
								String separator = File.separator;
								// The path is computed separately from `saveBitmap`, so it must
								// match the folder and ".jpg" name that `saveBitmap` writes.
								String imagePath = Environment.getExternalStorageDirectory() + separator + Login.PRODUCTOS_DIR
										+ separator + imageName + ".jpg";
								// The image is written before the row gets its path. If the write
								// fails, the path still names the file that was not written.
								saveBitmap(bitmap, imageName, "producto");
								producto.setRutaimg(imagePath);
								// A JSON null or an absent iva key becomes 10. Example: iva 5
								// stays 5, and iva null gives 10.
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
							// The whole list is inserted once, after the loop. An exception
							// partway through stores no products at all.
							ProductDao.insertProducts(context, list);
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
		if (preciosEnabled) {
			// Only the seller roles receive prices.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/precios/mobile?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// The Precio table is replaced as a whole.
					SugarRecord.deleteAll(Precio.class);
					if (priceRepository.findAll().size() == 0) {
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
								// The validity dates are stored as the text the server sent,
								// without parsing.
								precio.setFechainicio(jsonObject.getString("fechainicio"));
								precio.setFechafin(jsonObject.getString("fechafin"));
								// cantdesde and canthasta are the quantity bounds of the price
								// row. getInt truncates a decimal value, so 2.5 becomes 2.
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
								// For a JSON null, getString returns the text null. That text is
								// turned back into a Java null here, so the column stays empty.
								// Example: codcanalerp null gives null, and codcanalerp C1 gives
								// C1.
								precio.setCodcanalerp(jsonObject.getString("codcanalerp").contentEquals("null") ? null
										: jsonObject.getString("codcanalerp"));
								list.add(precio);
							}
							// All prices are inserted in one call after the loop.
							PriceRepository.insertPrices(context, list);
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
		// Gated by the general box, not by a section box of its own.
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				AuditoriaApi auditoriaApi = ApiConfig.getInstance().create(AuditoriaApi.class);
				// Audits are fetched for the user code through Retrofit with the Basic header.
				Call call = auditoriaApi.getAuditorias(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// Prints the parsed body to standard output.
						System.out.println(response.body());
						RecordStatus temp = RecordStatus.TEMP;
						// Selects the audits whose code has no row in AUDITORIAMOBILE with state
						// TEMP, that is, the audits with no answers waiting to be sent.
						String query = "SELECT * FROM AUDITORIA WHERE CODAUDITORIA NOT IN (SELECT CODAUDITORIA FROM AUDITORIAMOBILE WHERE ESTADO = '"
								+ temp.name() + "')";
						// The rows are read into DataRecord objects, the class that holds audits
						// here.
						List noEnviadas = SugarRecord.findWithQuery(DataRecord.class, query);
						// Se descartan las auditorias que no tienen respuestas pendientes de envio
						if (noEnviadas != null && noEnviadas.size() > 0) {
							String estado = temp.name();
							// The details are deleted before their audits, both by the same TEMP
							// condition, so no detail is left without its audit.
							SugarRecord.deleteInTx(SugarRecord.findWithQuery(AuditoriaDetalle.class,
									"SELECT * FROM AUDITORIADETALLE WHERE CODAUDITORIA NOT IN (SELECT CODAUDITORIA FROM AUDITORIAMOBILE WHERE ESTADO = '"
									+ estado + "')"));
							SugarRecord.deleteInTx(noEnviadas);
						}
						List auditorias = new ArrayList<>();
						List detalles = new ArrayList<>();
						// What remains locally are the audits that still have TEMP answers.
						List locales = SugarRecord.listAll(DataRecord.class);
						List remotas = (List) response.body();
						// For each remote audit, a local audit with the same code is deleted
						// together with its details, and the remote copy is inserted below.
						// Example: local audit 7, kept for its TEMP answers, is replaced by the
						// server's audit 7. Its answers in AUDITORIAMOBILE are not touched by
						// these deletes.
						for (int i = 0; i < remotas.size(); i++) {
							DataRecord remota = (DataRecord) remotas.get(i);
							for (int j = 0; j < locales.size(); j++) {
								// Objects.equals compares the codes by value and accepts a null
								// code on either side.
								if (Objects.equals(remota.getCodigo(), ((DataRecord) locales.get(j)).getCodigo())) {
									// Each match runs one SQL delete with the audit code as a
									// bound argument, first on the audits and then on the details.
									SugarRecord.executeQuery("DELETE FROM AUDITORIA WHERE CODAUDITORIA = ? ", new String[]{remota.getCodigo().toString()});
									SugarRecord.executeQuery("DELETE FROM AUDITORIADETALLE WHERE CODAUDITORIA = ? ", new String[]{remota.getCodigo().toString()});
								}
							}
							DataRecord auditoria = new DataRecord();
							auditoria.setCodigo(remota.getCodigo());
							auditoria.setNombre(remota.getNombre());
							auditoria.setDato4(remota.getDato4());
							auditoria.setCodempresa(remota.getCodempresa());
							// The server sends these dates as milliseconds since the epoch, in
							// text. Each is parsed with Long.parseLong and reformatted by
							// DateUtil.formatDateTime.
							auditoria.setFechacreacion(DateUtil.formatDateTime(new Date(Long.parseLong(remota.getFechacreacion()))));
							auditoria.setFechadesde(DateUtil.formatDateTime(new Date(Long.parseLong(remota.getFechadesde()))));
							auditoria.setFechahasta(DateUtil.formatDateTime(new Date(Long.parseLong(remota.getFechahasta()))));
							auditoria.setTipo(remota.getTipo());
							auditoria.setUsuarioalta(remota.getUsuarioalta());
							// Each remote detail becomes a new detail that is tied to its parent
							// by the audit code.
							for (int j = 0; j < remota.getItems().size(); j++) {
								AuditoriaDetalle remotoDetalle = (AuditoriaDetalle) remota.getItems().get(j);
								AuditoriaDetalle detalle = new AuditoriaDetalle();
								detalle.setCodauditoria(remota.getCodigo());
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
						// Audits and details are inserted after the loop, audits first.
						AuditoriaStore.insertAll(context, auditorias);
						AuditoriaDetalleStore.insertAll(context, detalles);
						// showSyncStatus has no 200 branch for AUDITORIA, so a success changes
						// nothing on screen.
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A network failure cancels the run. showSyncError has no AUDITORIA branch, so
					// the user sees only its generic toast.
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
			// Seller roles: one request replaces the whole client list and rebuilds today's
			// pending audits for each client.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = clienteApi.getClientes(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// Clients are replaced as a whole. The driver and collector blocks below
						// do not delete first.
						SugarRecord.deleteAll(Cliente.class);
						// The old client image files go with the rows; the images are saved again
						// below.
						ClientDao.clearClientFiles();
						// Only the PENDIENTE client audits are removed. Audits in other states
						// stay and are read below.
						SugarRecord.executeQuery("DELETE FROM AUDITORIACLIENTE WHERE ESTADO = 'PENDIENTE'");
						List auditoriasCliente = new ArrayList<>();
						// These are the audits now in the local table, after the AUDITORIA step
						// above.
						List auditorias = SugarRecord.listAll(DataRecord.class);
						// The client audits that survived the delete, loaded once before the loop.
						List auditoriasClienteLocales = SugarRecord.listAll(ClientAudit.class);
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
							// This branch turns a null usuariomodif or celular into empty text.
							// The other client blocks copy these values as they are.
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
							// The image is decoded from Base64 and written only when the server
							// sends one. A client without img gets no image path.
							if (remoto.getImg() != null) {
								Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
								String imageName = "cliente-" + remoto.getCodclienteerp();
								saveBitmap(bitmap, imageName, "cliente");
								String separator = File.separator;
								cliente.setImg(Environment.getExternalStorageDirectory() + separator + Login.CLIENTES_DIR + separator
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
							cliente.setCanal(remoto.getCanal());
							cliente.setSubcanal(remoto.getSubcanal());
							cliente.setConcatcliente(remoto.getConcatcliente());
							cliente.setCodgrupoformaventaerp(remoto.getCodgrupoformaventaerp());
							cliente.setFechaultpedido(remoto.getFechaultpedido());
							cliente.setCredito(remoto.getCredito());
							cliente.setDeuda(remoto.getDeuda());
							cliente.setKgpromtrimestral(remoto.getKgpromtrimestral());
							cliente.setKgactual(remoto.getKgactual());
							cliente.setProyeccionkgprom(remoto.getProyeccionkgprom());
							// Both dates must be numeric text. A bad value prints the trace and
							// leaves the date unset. Both dates share this try, so if the creation
							// date fails, the modification date is skipped too. The client is
							// still added.
							try {
								cliente.setFechacreacion(Long.valueOf(remoto.getFechacreacion()));
								cliente.setFechamodificacion(Long.valueOf(remoto.getFechamodificacion()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							clientes.add(cliente);
							// True when any kept client audit has this client's code.
							boolean tieneAuditoria = false;
							for (int j = 0; j < auditoriasClienteLocales.size(); j++) {
								if (remoto.getCodcliente().equals(((ClientAudit) auditoriasClienteLocales.get(j)).getCodcliente())) {
									tieneAuditoria = true;
								}
							}
							if (tieneAuditoria) {
								// Solo se agregan las auditorias que aun no existen para hoy
								for (Object item : auditorias) {
									DataRecord auditoria = (DataRecord) item;
									String[] args = new String[3];
									args[0] = String.valueOf(remoto.getCodcliente());
									args[1] = String.valueOf(auditoria.getCodigo());
									args[2] = DateUtil.formatDate(new Date());
									// Looks for an audit row with this client, this audit and
									// today's date. Example: client 12 already has today's row for
									// audit 3, so only audits 4 and 5, which have no row today,
									// get new PENDIENTE rows.
									if (SugarRecord.find(ClientAudit.class,
											" codcliente = ? and codauditoria = ? and fecha = ?", args).size() == 0) {
										ClientAudit auditoriaCliente = new ClientAudit();
										auditoriaCliente.setCodcliente(remoto.getCodcliente());
										auditoriaCliente.setCodauditoria(auditoria.getCodigo());
										auditoriaCliente.setFecha(DateUtil.formatDate(new Date()));
										auditoriaCliente.setEstado("PENDIENTE");
										auditoriasCliente.add(auditoriaCliente);
									}
								}
							} else {
								// A client with no kept audits gets one PENDIENTE row for each
								// local audit. Example: three local audits give three rows for
								// this client.
								for (Object item : auditorias) {
									DataRecord auditoria = (DataRecord) item;
									ClientAudit auditoriaCliente = new ClientAudit();
									auditoriaCliente.setCodcliente(remoto.getCodcliente());
									auditoriaCliente.setCodauditoria(auditoria.getCodigo());
									auditoriaCliente.setFecha(DateUtil.formatDate(new Date()));
									auditoriaCliente.setEstado("PENDIENTE");
									auditoriasCliente.add(auditoriaCliente);
								}
							}
						}
						// Clients are inserted first, then the new audit rows, both after the
						// loop.
						ClientDao.insertClients(context, clientes);
						AuditoriaClienteStore.insertAll(context, auditoriasCliente);
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						// A failed response publishes its code and cancels the run.
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Clientes");
					}
				} catch (IOException e) {
					// A network failure only prints the trace, and the run goes on to the next
					// step.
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
			// the whole list without checking for existing rows; a client already stored is
			// replaced by its code.
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				// Same endpoint as the seller block, called with the user code.
				Call call = clienteApi.getClientes(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// A null or empty body stores nothing, but the response code is still
						// reported.
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								Cliente cliente = new Cliente();
								// This copy sets fewer fields than the seller block. It leaves out
								// the company code, trade name, visit frequency, credit limit,
								// credit and debt, last order date, kilogram figures, channel
								// names and the dates.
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
								cliente.setLatitud(remoto.getLatitud());
								cliente.setLongitud(remoto.getLongitud());
								cliente.setConcatcliente(remoto.getConcatcliente());
								cliente.setRuc(remoto.getRuc());
								cliente.setCodcanalerp(remoto.getCodcanalerp());
								// Prints a separator and the raw image text to standard output.
								System.out.println("------------------------------------------------------------------------");
								System.out.println(remoto.getImg());
								if (remoto.getImg() != null) {
									Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
									String imageName = "cliente-" + remoto.getCodclienteerp();
									saveBitmap(bitmap, imageName, "cliente");
									String separator = File.separator;
									cliente.setImg(Environment.getExternalStorageDirectory() + separator + Login.CLIENTES_DIR + separator
											+ imageName + ".jpg");
								}
								cliente.setCondicionventa(remoto.getCondicionventa());
								cliente.setDiascredito(remoto.getDiascredito());
								cliente.setCodempresaerp(remoto.getCodempresaerp());
								clientes.add(cliente);
							}
							// Inserted without deleting first and without a duplicate check.
							ClientDao.insertClients(context, clientes);
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						// A failed response publishes its code but does not cancel, so the run
						// goes on to the next client block.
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
				// Driver-specific client list for the user code.
				Call call = clienteApi.getClientesRepartidor(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								// Solo se agregan los clientes que no existen localmente
								if (SugarRecord.find(Cliente.class, "CODCLIENTEERP = ?", new String[]{remoto.getCodclienteerp()}).size() == 0) {
									// Each remote client costs one SELECT on CODCLIENTEERP.
									// Example: if the block above stored C7, a second C7 in this
									// reply is skipped. This block and the three below do not copy
									// ubicacion.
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
									cliente.setLatitud(remoto.getLatitud());
									cliente.setLongitud(remoto.getLongitud());
									cliente.setConcatcliente(remoto.getConcatcliente());
									cliente.setRuc(remoto.getRuc());
									cliente.setCodcanalerp(remoto.getCodcanalerp());
									System.out.println(remoto.getImg());
									if (remoto.getImg() != null) {
										Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
										String imageName = "cliente-" + remoto.getCodclienteerp();
										saveBitmap(bitmap, imageName, "cliente");
										// Same path as in the other blocks, built here from the
										// storage root as text.
										String storage = String.valueOf(Environment.getExternalStorageDirectory());
										String separator = File.separator;
										cliente.setImg(storage + separator + Login.CLIENTES_DIR + separator + imageName + ".jpg");
									}
									cliente.setCondicionventa(remoto.getCondicionventa());
									cliente.setDiascredito(remoto.getDiascredito());
									cliente.setCodempresaerp(remoto.getCodempresaerp());
									clientes.add(cliente);
								}
							}
							// Only the clients that passed the check are inserted.
							ClientDao.insertClients(context, clientes);
						}
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					} else {
						// A failed response is reported but does not cancel the run.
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
				// Pending-delivery clients are inserted without the duplicate check; a client
				// returned by several endpoints replaces its stored row.
				Call call = clienteApi.resyncClientes(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					// Same copy and image handling as the first driver block, for the list the
					// resync call returns.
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
								cliente.setLatitud(remoto.getLatitud());
								cliente.setLongitud(remoto.getLongitud());
								cliente.setConcatcliente(remoto.getConcatcliente());
								cliente.setRuc(remoto.getRuc());
								cliente.setCodcanalerp(remoto.getCodcanalerp());
								System.out.println("------------------------------------------------------------------------");
								System.out.println(remoto.getImg());
								if (remoto.getImg() != null) {
									Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
									String imageName = "cliente-" + remoto.getCodclienteerp();
									saveBitmap(bitmap, imageName, "cliente");
									String storage = String.valueOf(Environment.getExternalStorageDirectory());
									String separator = File.separator;
									cliente.setImg(storage + separator + Login.CLIENTES_DIR + separator + imageName + ".jpg");
								}
								cliente.setCondicionventa(remoto.getCondicionventa());
								cliente.setDiascredito(remoto.getDiascredito());
								cliente.setCodempresaerp(remoto.getCodempresaerp());
								clientes.add(cliente);
							}
							// Inserted as one batch after the loop, with no duplicate check.
							ClientDao.insertClients(context, clientes);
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
			// Runs for COBRADOR as well as for both driver roles.
			if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				// Reassigned collection clients, fetched by user code.
				Call call = clienteApi.getClienteCobroReasignado(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List clientes = new ArrayList<>();
							for (int i = 0; i < ((List) response.body()).size(); i++) {
								Cliente remoto = (Cliente) ((List) response.body()).get(i);
								// Solo se agregan los clientes que no existen localmente
								if (SugarRecord.find(Cliente.class, "CODCLIENTEERP = ?", new String[]{remoto.getCodclienteerp()}).size() == 0) {
									// Reached only when no client with this ERP code is stored yet
									// from an earlier block.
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
									cliente.setLatitud(remoto.getLatitud());
									cliente.setLongitud(remoto.getLongitud());
									cliente.setConcatcliente(remoto.getConcatcliente());
									cliente.setRuc(remoto.getRuc());
									cliente.setCodcanalerp(remoto.getCodcanalerp());
									System.out.println("------------------------------------------------------------------------");
									System.out.println(remoto.getImg());
									if (remoto.getImg() != null) {
										Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
										String imageName = "cliente-" + remoto.getCodclienteerp();
										saveBitmap(bitmap, imageName, "cliente");
										String separator = File.separator;
										cliente.setImg(Environment.getExternalStorageDirectory() + separator + Login.CLIENTES_DIR + separator
												+ imageName + ".jpg");
									}
									cliente.setCondicionventa(remoto.getCondicionventa());
									cliente.setDiascredito(remoto.getDiascredito());
									cliente.setCodempresaerp(remoto.getCodempresaerp());
									clientes.add(cliente);
								}
							}
							// Only the new clients are inserted, as one batch.
							ClientDao.insertClients(context, clientes);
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
		// Count of client blocks per role: REPARTIDOR - COBRADOR runs five, REPARTIDOR four,
		// COBRADOR two and the seller roles one. All of them publish for the same CLIENTES row, so
		// the last block that runs decides what the row shows. With the box off, all six publish
		// CANCELADO.
		currentStep = "CLIENTES";
		if (syncClients) {
			// Collector roles only. This is the only client block keyed by the person's ERP code
			// instead of the user code.
			if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = clienteApi.getClientesByCobrador(basicAuth, user.getCodpersonaerp());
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
								cliente.setLatitud(remoto.getLatitud());
								cliente.setLongitud(remoto.getLongitud());
								cliente.setConcatcliente(remoto.getConcatcliente());
								cliente.setRuc(remoto.getRuc());
								cliente.setCodcanalerp(remoto.getCodcanalerp());
								System.out.println("------------------------------------------------------------------------");
								System.out.println(remoto.getImg());
								if (remoto.getImg() != null) {
									Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(remoto.getImg().getBytes(), Base64.DEFAULT)));
									String imageName = "cliente-" + remoto.getCodclienteerp();
									saveBitmap(bitmap, imageName, "cliente");
									String storage = String.valueOf(Environment.getExternalStorageDirectory());
									String separator = File.separator;
									cliente.setImg(storage + separator + Login.CLIENTES_DIR + separator + imageName + ".jpg");
								}
								cliente.setCondicionventa(remoto.getCondicionventa());
								cliente.setDiascredito(remoto.getDiascredito());
								cliente.setCodempresaerp(remoto.getCodempresaerp());
								clientes.add(cliente);
							}
							// Inserted without a duplicate check.
							ClientDao.insertClients(context, clientes);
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
		if (rutasDetallesEnabled) {
			// Only the seller roles receive routes.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				HttpRequest httpRequest = new HttpRequest(context);
				String[] args = new String[3];
				args[0] = "GET";
				// The `yyyy-MM-dd` date sent to the server. It is formatted with this class's own
				// pattern, while the local delete below uses `DateUtil.formatDate`.
				String fecha = dateFormat.format(new Date());
				// Query by user code and today's date.
				args[1] = "/private/rutasdetalle/mobile?codusuario=" + user.getCodusuario() + "&fecha=" + fecha;
				args[2] = user.getAuth();
				String result = httpRequest.request(args);
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// Only today's route rows are deleted, and rows of other dates stay. Zones and
					// zone limits are cleared in full.
					SugarRecord.executeQuery("delete from Rutasdetalle where fecha = '" + DateUtil.formatDate(new Date()) + "'");
					SugarRecord.deleteAll(Zone.class);
					SugarRecord.deleteAll(ZoneLimit.class);
					try {
						List rutas = new ArrayList<>();
						JSONArray array = new JSONArray(responseParts[1]);
						List zonasVistas = new ArrayList<>();
						List zonas = new ArrayList<>();
						List limites = new ArrayList<>();
						// Set back to true for each route row with a zone, before the check
						// against the codes already seen.
						boolean zonaNueva = true;
						for (int i = 0; i < array.length(); i++) {
							RouteDetail rutaDetalle = new RouteDetail();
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
							// Zone code 0 means the row has no zone, so nothing is collected for
							// it.
							if (!codzona.equals("0")) {
								// Cada zona se guarda una sola vez
								zonaNueva = true;
								// Linear search in the codes already seen. Example: rows with zone
								// codes 5, 5, 7 and 0 collect zone 5 once and zone 7 once.
								for (int j = 0; j < zonasVistas.size(); j++) {
									if (((String) zonasVistas.get(j)).equals(jsonObject.getString("codzona"))) {
										zonaNueva = false;
										break;
									}
								}
								if (zonaNueva) {
									// A row without a zona object adds nothing, but its code is
									// still marked as seen. A later row with the same code and a
									// zona object is then not collected.
									if (!jsonObject.isNull("zona")) {
										JSONObject zonaJson = jsonObject.getJSONObject("zona");
										Zone zona = new Zone();
										zona.setZoneCode(zonaJson.getInt("codzona"));
										zona.setZoneName(zonaJson.getString("nombrezona"));
										zona.setColor(zonaJson.getString("color"));
										JSONArray limitesJson = zonaJson.getJSONArray("zonalimites");
										for (int j = 0; j < limitesJson.length(); j++) {
											JSONObject limiteJson = limitesJson.getJSONObject(j);
											ZoneLimit limite = new ZoneLimit();
											// Each limit takes its zone code from the zona object,
											// not from the route row.
											limite.setZoneCode(zonaJson.getInt("codzona"));
											limite.setZoneLimitCode(limiteJson.getInt("codzonalimite"));
											limite.setLatitude(limiteJson.getString("latitud"));
											limite.setLongitude(limiteJson.getString("longitud"));
											limite.setSequence(limiteJson.getInt("secuencia"));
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
						// Routes are inserted first, then zones and limits, each as one batch.
						RouteDetailDao.insertRouteDetails(context, rutas);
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
						// Progress is published only when the whole reply was parsed and stored.
						publishProgress(new String[]{responseParts[0], currentStep});
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure cancels the run after today's routes, all zones and all
						// limits were already deleted.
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
		if (bloqueoEnabled) {
			// Only the seller roles receive product locks.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				// Query by the user's branch and today's date.
				String result = new HttpRequest(context)
						.request(new String[]{"GET",
						"/private/bloqueoproductos/mobile?codsucursal=" + user.getCodsucursal() + "&fecha=" + dateFormat.format(new Date()),
						user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// ScheduledJob is the class stored for product locks.
					SugarRecord.deleteAll(ScheduledJob.class);
					if (blockedProductRepository.findAll().size() == 0) {
						try {
							List list = new ArrayList<>();
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								ScheduledJob bloqueo = new ScheduledJob();
								JSONObject jsonObject = array.getJSONObject(i);
								bloqueo.setCodbloqueo(jsonObject.getLong("codbloqueo"));
								bloqueo.setCodempresa(jsonObject.getInt("codempresa"));
								bloqueo.setSucursal(jsonObject.getInt("codsucursal"));
								bloqueo.setProducto(jsonObject.getInt("codproducto"));
								bloqueo.setUnidad(jsonObject.getInt("codunidad"));
								// Both dates go through DateUtil.parseDate. If fechafin fails,
								// fechainicio is skipped too. The lock is still added, and the
								// trace is printed.
								try {
									bloqueo.setFechafin(DateUtil.parseDate(jsonObject.getString("fechafin")));
									bloqueo.setFechainicio(DateUtil.parseDate(jsonObject.getString("fechainicio")));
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
							// Saved as one batch after the loop.
							BlockedProductRepository.saveAll(context, list);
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
		if (comboChecked) {
			// Only the seller roles receive combos.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/combos/mobile?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// Combos and their details are both cleared before the parse.
					SugarRecord.deleteAll(Combo.class);
					SugarRecord.deleteAll(RecordData.class);
					if (comboStore.listCombos().size() == 0) {
						try {
							List combos = new ArrayList<>();
							List detalles = new ArrayList<>();
							JSONArray array = new JSONArray(responseParts[1]);
							for (int i = 0; i < array.length(); i++) {
								Combo combo = new Combo();
								JSONObject jsonObject = array.getJSONObject(i);
								combo.setComboCode(jsonObject.getInt("codcombo"));
								combo.setComboErpCode(jsonObject.getString("codcomboerp"));
								combo.setComboName(jsonObject.getString("nombrecombo"));
								combo.setConcatCombo(jsonObject.getString("concatcombo"));
								combo.setCompanyCode(jsonObject.getInt("codempresa"));
								combo.setCompanyErpCode(jsonObject.getString("codempresaerp"));
								combo.setActive(jsonObject.getBoolean("activo"));
								combo.setPreconfig(jsonObject.getBoolean("preconfig"));
								combo.setSameProduct(jsonObject.getBoolean("mismoproducto"));
								// Each combo's detalle array becomes RecordData rows.
								JSONArray detallesJson = jsonObject.getJSONArray("detalle");
								for (int j = 0; j < detallesJson.length(); j++) {
									RecordData detalle = new RecordData();
									JSONObject detalleJson = detallesJson.getJSONObject(j);
									// Mapping: numberA is the detail code, numberB the product,
									// numberC the unit and numberD the quantity. textA is the
									// product ERP code, textB the combo ERP code and textC the
									// unit ERP code. A detail is linked to its combo by the
									// combo's ERP code, not by its numeric code.
									detalle.setNumberA(detalleJson.getInt("codcombodetalle"));
									detalle.setNumberB(detalleJson.getInt("codproducto"));
									detalle.setNumberC(detalleJson.getInt("codunidad"));
									detalle.setNumberD(detalleJson.getInt("cantidad"));
									detalle.setTextB(detalleJson.getString("codcomboerp"));
									detalle.setTextA(detalleJson.getString("codproductoerp"));
									detalle.setTextC(detalleJson.getString("codunidaderp"));
									detalles.add(detalle);
								}
								combos.add(combo);
							}
							// Combos are saved first, then details.
							ComboStore.saveCombos(context, combos);
							ComboDetailDao.insertComboDetails(context, detalles);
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
		if (actualizacionEnabled) {
			// Runs for all five roles, although the row is shown only for the seller roles.
			if (roles[0].equals("VENDEDOR") || (roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA"))
					|| (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR"))) {
				// The reply holds the server's version name and its required flag.
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/actualizaciones/mobile", user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					SyncLogDao actualizacionStore = new SyncLogDao(context);
					try {
						JSONObject object = new JSONObject(responseParts[1]);
						// The first branch runs when the newest log has no id, that is, when no
						// log row is stored yet.
						if (actualizacionStore.findLastSyncLog().getId() == null) {
							SyncLog actualizacion = new SyncLog();
							actualizacion.setUserCode(user.getCodusuario());
							actualizacion.setStatus("SYNC");
							actualizacion.setObs("");
							actualizacion.setType("SINCRONIZACION");
							actualizacion.setVersionName(object.getString("nombreversion"));
							// required is kept as text. showSyncSuccess turns it into a boolean
							// with Boolean.parseBoolean, so only true, in any letter case, forces
							// the update. Example: true forces it and 1 does not.
							actualizacion.setRequired(object.getString("requerido"));
							actualizacion.save();
						} else {
							// Otherwise only the version fields of the newest log are updated.
							// showSyncSuccess sets its date later.
							SyncLog actualizacion = SugarRecord.findById(SyncLog.class, actualizacionStore.findLastSyncLog().getId());
							actualizacion.setVersionName(object.getString("nombreversion"));
							actualizacion.setRequired(object.getString("requerido"));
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
		// All seven document blocks report to the one DOCENTRADA row, so the last block that runs
		// decides what it shows. This first block is for the driver roles.
		currentStep = "DOCENTRADA";
		if (syncEntryDocs) {
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				DocEntradaApi docEntradaApi = ApiConfig.getInstance().create(DocEntradaApi.class);
				// Documents to deliver, fetched by company, branch and the person's ERP code.
				Call call = docEntradaApi.getDocEntradas(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						// One Calendar is reused for every date of every document. setTimeInMillis
						// replaces its whole value each time.
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntry remoto = (DocEntry) item;
								// Each document code is added to the list that the detail delete
								// below uses.
								joiner.add(remoto.getCodentrada().toString());
								DocEntry doc = new DocEntry();
								doc.setCodentrada(remoto.getCodentrada());
								doc.setNrodocumento(remoto.getNrodocumento());
								doc.setCoddeposito(remoto.getCoddeposito());
								doc.setCodcamion(remoto.getCodcamion());
								doc.setCodrepartidor(remoto.getCodrepartidor());
								doc.setCodrepartidorerp(remoto.getCodrepartidorerp());
								doc.setCodvendedor(remoto.getCodvendedor());
								doc.setCodvendedorerp(remoto.getCodvendedorerp());
								if (remoto.getFechaemision() != null) {
									// Dates arrive as milliseconds in text and are stored
									// formatted. A null date is left unset.
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaemision()));
									doc.setFechaemision(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtil.formatDateTime(calendar.getTime()));
								}
								// New documents start as PENDIENTE, with send state and sync state
								// TEMP.
								doc.setEstado(RecordStatus.PENDIENTE.name());
								RecordStatus temp = RecordStatus.TEMP;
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
								// Marked as not collected and not confirmed.
								doc.setCobrado(false);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								doc.setCodformaventaerp(remoto.getCodformaventaerp());
								doc.setCodgrupoformaventaerp(remoto.getCodgrupoformaventaerp());
								doc.setGrupoerp(remoto.getGrupoerp());
								doc.setReferenciaerp(remoto.getReferenciaerp());
								doc.setCodchofer(remoto.getCodchofer());
								doc.setCodchoferp(remoto.getCodchoferp());
								for (Object detalleItem : remoto.getDetalles()) {
									EntryDetail remotoDetalle = (EntryDetail) detalleItem;
									EntryDetail detalle = new EntryDetail();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setCodunidad(remotoDetalle.getCodunidad());
									// subtotal is copied from the remote total, which may still be
									// null at this point.
									detalle.setSubtotal(remotoDetalle.getTotal());
									// In this block, null money fields become 0.0.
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
									// Only this block rounds quantities up to whole units.
									// Example: 2.3 becomes 3.0 and 4.0 stays 4.0. The pending
									// quantity starts equal to it.
									detalle.setCantidad(Math.ceil(remotoDetalle.getCantidad()));
									detalle.setCantidadpendiente(Math.ceil(remotoDetalle.getCantidad()));
									detalle.setEstado(RecordStatus.PENDIENTE.name());
									detalles.add(detalle);
								}
								docs.add(doc);
							}
							// The codes are joined into a comma list, for example "10,11,12", and
							// used as SQL numbers. Existing details of these documents are removed
							// first so the re-insert does not duplicate them. The headers
							// replace the stored rows with the same code.
							SugarRecord.executeQuery("DELETE FROM DOCENTRADADET WHERE CODENTRADA IN(" + joiner + ")");
							// Details are saved before their headers, each list in one
							// transaction.
							SugarRecord.saveInTx(detalles);
							Log.d("sqlite", "-----docentradadet insertados-----");
							SugarRecord.saveInTx(docs);
							Log.d("sqlite", "-----docentrada insertados-----");
						} else {
							Log.e("Log", "no hay docentrada para insertar");
						}
						// Published before the confirmation call below, so the row shows
						// Sincronizado even if that call fails.
						publishProgress(new String[]{String.valueOf(response.code()), currentStep});
						if (response.body() != null && ((List) response.body()).size() > 0) {
							// Confirma al servidor los documentos descargados
							List pendientes = entradaDao.loadPendientesParaEnvio();
							// Sends the documents that loadPendientesParaEnvio returns. A failure
							// is only logged, and an IOException from this call is caught below
							// without cancelling.
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.syncDocEntradas(basicAuth, pendientes).execute().isSuccessful()) {
								Log.e("Sincronizacion", "Error al descargar docentradas");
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
					// A network failure only prints, and the run goes on.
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
				DocEntradaApi docEntradaApi = ApiConfig.getInstance().create(DocEntradaApi.class);
				// Documents the server asks to be synced again.
				Call call = docEntradaApi.resyncDocEntradas(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() == null || ((List) response.body()).size() <= 0) {
							Log.e("Log", "no hay docentrada para actualizar");
						} else {
							// Vuelve a dejar pendientes los documentos a resincronizar
							for (Object item : (List) response.body()) {
								DocEntry doc = (DocEntry) item;
								// The collection entries and collection details recorded for the
								// document are removed first.
								SugarRecord.deleteAll(CollectionEntry.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(CollectionDetail.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								RecordStatus pendiente = RecordStatus.PENDIENTE;
								// The header goes back to PENDIENTE, with send state TEMP and
								// cobrado 0. Its code is compared as quoted text here, while the
								// detail update below compares it as a bare number.
								SugarRecord.executeQuery("UPDATE DOCENTRADA SET ESTADO = '" + pendiente.name() + "', ESTADOENVIO = '"
										+ RecordStatus.TEMP.name() + "',  COBRADO = 0 WHERE CODENTRADA = '" + doc.getCodentrada()
										+ "'");
								SugarRecord.executeQuery("UPDATE DOCENTRADADET SET ESTADO = '" + pendiente.name()
										+ "' WHERE CODENTRADA = " + doc.getCodentrada());
							}
							// The reply is turned into the list that the confirmation call
							// expects. A failed confirmation is only logged.
							List ids = entradaDao.convertEntradas((List) response.body());
							if (ids != null && ids.size() > 0 && !docEntradaApi.syncDocEntradas(basicAuth, ids).execute().isSuccessful()) {
								Log.e("Sincronizacion", "Error al descargar docentradas");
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
				DocEntradaApi docEntradaApi = ApiConfig.getInstance().create(DocEntradaApi.class);
				// Today's documents for the driver. These are stored as credit documents to collect
				// (`acobrar` true) and keep their quantities unrounded.
				Call call = docEntradaApi.getCobroPendiente(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp(),
						DateUtil.formatDate(new Date()));
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntry remoto = (DocEntry) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntry doc = new DocEntry();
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
									doc.setFechaemision(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtil.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(RecordStatus.PENDIENTE.name());
								RecordStatus temp = RecordStatus.TEMP;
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
								// Stored as a credit document to collect. The first block sets
								// cobrado false instead.
								doc.setCondicionventa("CREDITO");
								doc.setAcobrar(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								doc.setCodformaventaerp(remoto.getCodformaventaerp());
								doc.setCodgrupoformaventaerp(remoto.getCodgrupoformaventaerp());
								doc.setGrupoerp(remoto.getGrupoerp());
								doc.setReferenciaerp(remoto.getReferenciaerp());
								doc.setCodchofer(remoto.getCodchofer());
								doc.setCodchoferp(remoto.getCodchoferp());
								for (Object detalleItem : remoto.getDetalles()) {
									EntryDetail remotoDetalle = (EntryDetail) detalleItem;
									EntryDetail detalle = new EntryDetail();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setCodunidad(remotoDetalle.getCodunidad());
									detalle.setSubtotal(remotoDetalle.getTotal());
									// Money fields other than price and discount are copied as
									// they are, nulls included.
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
									// Quantities are copied without rounding.
									detalle.setCantidad(remotoDetalle.getCantidad());
									detalle.setCantidadpendiente(remotoDetalle.getCantidad());
									detalle.setEstado(RecordStatus.PENDIENTE.name());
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
						// Confirms pending documents the same way as the first block.
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List pendientes = entradaDao.loadPendientesParaEnvio();
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.syncDocEntradas(basicAuth, pendientes).execute().isSuccessful()) {
								Log.e("Sincronizacion", "Error al descargar docentradas");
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
				// Collection documents for collectors. They are marked as credit documents to collect
				// and are not confirmed back to the server.
				Call call = (ApiConfig.getInstance().create(DocEntradaApi.class)).getCobradorDocEntradas(basicAuth,
						user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						// An empty body stores nothing, and the response code is still reported.
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntry remoto = (DocEntry) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntry doc = new DocEntry();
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
									doc.setFechaemision(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtil.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(RecordStatus.PENDIENTE.name());
								RecordStatus temp = RecordStatus.TEMP;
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
								doc.setAcobrar(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								doc.setCodformaventaerp(remoto.getCodformaventaerp());
								doc.setCodgrupoformaventaerp(remoto.getCodgrupoformaventaerp());
								doc.setGrupoerp(remoto.getGrupoerp());
								doc.setReferenciaerp(remoto.getReferenciaerp());
								doc.setCodchofer(remoto.getCodchofer());
								doc.setCodchoferp(remoto.getCodchoferp());
								for (Object detalleItem : remoto.getDetalles()) {
									EntryDetail remotoDetalle = (EntryDetail) detalleItem;
									EntryDetail detalle = new EntryDetail();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setCodunidad(remotoDetalle.getCodunidad());
									detalle.setSubtotal(remotoDetalle.getTotal());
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
									detalle.setEstado(RecordStatus.PENDIENTE.name());
									detalles.add(detalle);
								}
								docs.add(doc);
							}
							// Same delete-then-save pattern as above: existing details of these
							// documents go first, then the new details and headers are saved.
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
				DocEntradaApi docEntradaApi = ApiConfig.getInstance().create(DocEntradaApi.class);
				// Credit documents: condition forced to "CREDITO", to-collect flag set. `codcamion`
				// is not copied in this branch.
				Call call = docEntradaApi.getCobroParcial(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntry remoto = (DocEntry) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntry doc = new DocEntry();
								doc.setCodentrada(remoto.getCodentrada());
								doc.setNrodocumento(remoto.getNrodocumento());
								doc.setCoddeposito(remoto.getCoddeposito());
								doc.setCodrepartidor(remoto.getCodrepartidor());
								doc.setCodrepartidorerp(remoto.getCodrepartidorerp());
								doc.setCodvendedor(remoto.getCodvendedor());
								doc.setCodvendedorerp(remoto.getCodvendedorerp());
								if (remoto.getFechaemision() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaemision()));
									doc.setFechaemision(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtil.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(RecordStatus.PENDIENTE.name());
								RecordStatus temp = RecordStatus.TEMP;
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
								doc.setAcobrar(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								doc.setCodformaventaerp(remoto.getCodformaventaerp());
								doc.setCodgrupoformaventaerp(remoto.getCodgrupoformaventaerp());
								doc.setGrupoerp(remoto.getGrupoerp());
								doc.setReferenciaerp(remoto.getReferenciaerp());
								doc.setCodchofer(remoto.getCodchofer());
								doc.setCodchoferp(remoto.getCodchoferp());
								for (Object detalleItem : remoto.getDetalles()) {
									EntryDetail remotoDetalle = (EntryDetail) detalleItem;
									EntryDetail detalle = new EntryDetail();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setCodunidad(remotoDetalle.getCodunidad());
									detalle.setSubtotal(remotoDetalle.getTotal());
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
									detalle.setEstado(RecordStatus.PENDIENTE.name());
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
						// Confirms pending documents the same way as the driver blocks.
						if (response.body() != null && ((List) response.body()).size() > 0) {
							List pendientes = entradaDao.loadPendientesParaEnvio();
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.syncDocEntradas(basicAuth, pendientes).execute().isSuccessful()) {
								Log.e("Sincronizacion", "Error al descargar docentradas");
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
			// Runs for COBRADOR and for both driver roles.
			if (roles[0].equals("COBRADOR") || (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR"))) {
				DocEntradaApi docEntradaApi = ApiConfig.getInstance().create(DocEntradaApi.class);
				// Reassigned collection documents, keyed by the user code instead of the person's
				// ERP code.
				Call call = docEntradaApi.getCobroReasignado(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						List docs = new ArrayList<>();
						List detalles = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						if (response.body() != null && ((List) response.body()).size() > 0) {
							StringJoiner joiner = new StringJoiner(",");
							for (Object item : (List) response.body()) {
								DocEntry remoto = (DocEntry) item;
								joiner.add(remoto.getCodentrada().toString());
								DocEntry doc = new DocEntry();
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
									doc.setFechaemision(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechaentrega() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechaentrega()));
									doc.setFechaentrega(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechavencimiento() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechavencimiento()));
									doc.setFechavencimiento(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (remoto.getFechamodif() != null) {
									calendar.setTimeInMillis(Long.parseLong(remoto.getFechamodif()));
									doc.setFechamodif(DateUtil.formatDateTime(calendar.getTime()));
								}
								doc.setEstado(RecordStatus.PENDIENTE.name());
								RecordStatus temp = RecordStatus.TEMP;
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
								doc.setAcobrar(true);
								doc.setConfirmado(false);
								doc.setObservacion(remoto.getObservacion());
								doc.setCodformaventaerp(remoto.getCodformaventaerp());
								doc.setCodgrupoformaventaerp(remoto.getCodgrupoformaventaerp());
								doc.setGrupoerp(remoto.getGrupoerp());
								doc.setReferenciaerp(remoto.getReferenciaerp());
								doc.setCodchofer(remoto.getCodchofer());
								doc.setCodchoferp(remoto.getCodchoferp());
								for (Object detalleItem : remoto.getDetalles()) {
									EntryDetail remotoDetalle = (EntryDetail) detalleItem;
									EntryDetail detalle = new EntryDetail();
									detalle.setCodentrada(remoto.getCodentrada());
									detalle.setCodentradadet(remotoDetalle.getCodentradadet());
									detalle.setCodproducto(remotoDetalle.getCodproducto());
									detalle.setCodproductoerp(remotoDetalle.getCodproductoerp());
									detalle.setCodunidad(remotoDetalle.getCodunidad());
									detalle.setSubtotal(remotoDetalle.getTotal());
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
									detalle.setEstado(RecordStatus.PENDIENTE.name());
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
							List pendientes = entradaDao.loadPendientesParaEnvio();
							if (pendientes != null && pendientes.size() > 0 && !docEntradaApi.syncDocEntradas(basicAuth, pendientes).execute().isSuccessful()) {
								Log.e("Sincronizacion", "Error al descargar docentradas");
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
			// Driver roles: documents the server has removed.
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				DocEntradaApi docEntradaApi = ApiConfig.getInstance().create(DocEntradaApi.class);
				Call call = docEntradaApi.getDocEntradasBorrado(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						if (response.body() != null && ((List) response.body()).size() > 0) {
							// Elimina localmente los documentos indicados por el servidor
							for (Object item : (List) response.body()) {
								DocEntry doc = (DocEntry) item;
								// For each code, the collection entries, collection details,
								// document details and the document itself are deleted, children
								// before the parent.
								SugarRecord.deleteAll(CollectionEntry.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(CollectionDetail.class, " CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(EntryDetail.class, "CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
								SugarRecord.deleteAll(DocEntry.class, "CODENTRADA = ? ", new String[]{doc.getCodentrada().toString()});
							}
							// The local deletes happen before the server is told. A failed notice
							// is only logged.
							List ids = entradaDao.convertEntradas((List) response.body());
							if (ids != null && ids.size() > 0 && !docEntradaApi.deleteDocEntradas(basicAuth, ids).execute().isSuccessful()) {
								Log.e("Sincronizacion", "Error al descargar docentradas");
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
		if (motivoRechazoEnabled) {
			// Driver and collector roles only.
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context)
						.request(new String[]{"GET", "/private/motivorechazo/mobile?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// RejectReason rows are replaced as a whole.
					SugarRecord.deleteAll(RejectReason.class);
					if (formLoader.loadRejectReasons().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<RejectReason>>() {}.getType());
							FormLoader.insertRejectReasons(context, list);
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
		// This step has no box check. It runs for the collector roles whatever numberingChecked
		// holds, and for other roles it publishes nothing.
		currentStep = "TIPO_NUMERACION";
		if (roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
			NumeracionApi numeracionApi = ApiConfig.getInstance().create(NumeracionApi.class);
			// Receipt numbering for the person's ERP code. The value true and the text RECIBO are
			// passed as they stand.
			Call call = numeracionApi.getNumeraciones(basicAuth, user.getCodempresa(), user.getCodsucursal(), user.getCodpersonaerp(), true, "RECIBO");
			try {
				Response response = call.execute();
				if (!response.isSuccessful()) {
					Log.e("Sincronizacion", "Error al sincronizar numeracion doc");
					publishProgress(new String[]{String.valueOf(response.code()), currentStep});
					cancel(true);
				} else {
					// BaseRecord is the class stored for numbering. Its rows are replaced by the
					// response list.
					SugarRecord.deleteAll(BaseRecord.class);
					SugarRecord.saveInTx((List<BaseRecord>) response.body());
					publishProgress(new String[]{String.valueOf(response.code()), currentStep});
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
		if (categoryChecked) {
			// Only the seller roles.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				// Here the company code is part of the path, not a query parameter.
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/descuentocategoria/" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// OrderSendBase is the class stored for category discounts.
					SugarRecord.deleteAll(OrderSendBase.class);
					if (discountDao.findAllDiscounts().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<OrderSendBase>>() {}.getType());
							DiscountDao.insertDiscounts(context, list);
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
		if (zonasEnabled) {
			// Runs for all five roles.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/zonaserp?codempresa=" + user.getCodempresa(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					// ErpZone rows are replaced. They are separate from the route zones saved in
					// RUTAS_DETALLES.
					SugarRecord.deleteAll(ErpZone.class);
					if (zonaErpRepository.getAllZonas().size() == 0) {
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<ErpZone>>() {}.getType());
							ZonaErpRepository.insertZonas(context, list);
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
		if (canalesEnabled) {
			// Runs for all five roles, through Retrofit.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = (ApiConfig.getInstance().create(CanalErpApi.class)).getCanalesErp(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// SalesChannel rows are replaced by the response list.
						SugarRecord.deleteAll(SalesChannel.class);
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
		if (medioPagoEnabled) {
			// Driver and collector roles only.
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = (ApiConfig.getInstance().create(MedioPagoApi.class)).getMedioPagos(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// ClienteBase is the class stored for payment methods.
						SugarRecord.deleteAll(ClienteBase.class);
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
		if (bancosEnabled) {
			// Driver and collector roles only.
			if (roles[0].equals("REPARTIDOR") || roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = (ApiConfig.getInstance().create(BancoApi.class)).getBancos(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// AbstractBaseC is the class stored for banks.
						SugarRecord.deleteAll(AbstractBaseC.class);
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
		if (popChecked) {
			// Seller roles. This is the first of the two POP blocks, for the list that getPops
			// returns.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = (ApiConfig.getInstance().create(ClientePopApi.class)).getPops(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// OrderItemBase is the class stored for that list.
						SugarRecord.deleteAll(OrderItemBase.class);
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
		if (popChecked) {
			// Second POP block: the client POP records for this user and company.
			if (roles[0].equals("VENDEDOR") || roles[0].equals("SUPERVISOR VENTA")) {
				Call call = (ApiConfig.getInstance().create(ClientePopApi.class)).getClientesPop(basicAuth, user.getCodempresa(),
						user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						RecordStatus sync = RecordStatus.SYNC;
						// Rows already in SYNC state are deleted with their image files before the
						// new rows are saved with state SYNC.
						List sincronizados = SugarRecord.find(ClientPop.class, " ESTADO = ?", new String[]{sync.name()});
						clientPopRepository.deletePopsByState(sincronizados, sync.name());
						List clientesPop = new ArrayList<>();
						Calendar calendar = Calendar.getInstance();
						// The body is read once as text and parsed into generic JSON elements,
						// because the keys are mapped by hand below.
						List elements = (List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<JsonElement>>() {}.getType());
						if (elements != null && elements.size() > 0) {
							for (int i = 0; i < elements.size(); i++) {
								ClientPop clientePop = new ClientPop();
								JsonObject json = ((JsonElement) elements.get(i)).getAsJsonObject();
								// Keys are read by name from Gson's JsonObject, so each one must
								// be present in every element.
								clientePop.setClientPopId(json.get("codclientepop").getAsInt());
								clientePop.setCompanyId(json.get("codempresa").getAsInt());
								clientePop.setCompanyErpCode(json.get("codempresaerp").getAsString());
								clientePop.setBranchId(json.get("codsucursal").getAsInt());
								clientePop.setBranchErpCode(json.get("codsucursalerp").getAsString());
								clientePop.setClientId(json.get("codcliente").getAsInt());
								JsonObject pop = json.get("pop").getAsJsonObject();
								// The pop code is set only when the nested pop is not JSON null.
								if (!pop.isJsonNull()) {
									clientePop.setPopId(pop.get("codpop").getAsInt());
								}
								// json.get returns null only for an absent key, so this checks
								// that the key is present, not whether its value is JSON null.
								if (json.get("fechacreacion") != null) {
									calendar.setTimeInMillis(json.get("fechacreacion").getAsLong());
									clientePop.setCreationDate(DateUtil.formatDateTime(calendar.getTime()));
								}
								if (json.get("fechamodif") != null) {
									calendar.setTimeInMillis(json.get("fechamodif").getAsLong());
									clientePop.setModifiedDate(DateUtil.formatDateTime(calendar.getTime()));
								}
								clientePop.setCreatedBy(json.get("usuarioalta").getAsString());
								clientePop.setModifiedBy(json.get("usuariomodif").getAsString());
								clientePop.setLatitude(json.get("latitud").getAsString());
								clientePop.setLongitude(json.get("longitud").getAsString());
								clientePop.setQuantity(json.get("cantidad").getAsInt());
								// The image text is copied only when it is not JSON null.
								if (!json.get("img").isJsonNull()) {
									clientePop.setImage(json.get("img").getAsString());
								}
								clientePop.setNotes(json.get("obs").getAsString());
								// Stored in SYNC state, which the delete above selects on the next
								// run.
								clientePop.setStatus(RecordStatus.SYNC.name());
								clientesPop.add(clientePop);
							}
							// All client POP records are saved in one transaction.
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
		// Gated by the general box, for all five roles.
		if (syncGeneral) {
			if (roles[0].equals("VENDEDOR") || roles[0].equals("REPARTIDOR") || roles[0].equals("SUPERVISOR VENTA")
					|| roles[0].equals("COBRADOR") || roles[0].equals("REPARTIDOR - COBRADOR")) {
				Call call = (ApiConfig.getInstance().create(EmpresaApi.class)).getEmpresa(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// The company table holds a single row, rebuilt from this reply.
						SugarRecord.deleteAll(Company.class);
						// The body is read once as text and parsed with org.json.
						JSONObject object = new JSONObject(((ResponseBody) response.body()).string());
						Company empresa = new Company();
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
						// rastreoinicio and rastreofin are nullable: a JSON null or an absent key
						// gives a Java null instead of a JSONException.
						empresa.setRastreoinicio(object.isNull("rastreoinicio") ? null : object.getInt("rastreoinicio"));
						empresa.setRastreofin(object.isNull("rastreofin") ? null : object.getInt("rastreofin"));
						empresa.save();
						// showSyncStatus has no 200 branch for EMPRESAS, so a success changes
						// nothing on screen. An error code shows on the varios row.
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
				// The user's own record, by user code.
				String result = new HttpRequest(context).request(new String[]{"GET", "/private/usuarios/mobile/" + user.getCodusuario(), user.getAuth()});
				responseParts = result.split("\\|");
				if (!result.isEmpty() && responseParts[0].equals("200")) {
					try {
						// Loads the stored row by its local id and overwrites its fields with the
						// server's values.
						Usuario usuario = SugarRecord.findById(Usuario.class, user.getId());
						JSONObject object = new JSONObject(responseParts[1]);
						usuario.setCodempresa(object.getInt("codempresa"));
						usuario.setCodempresaerp(object.getString("codempresaerp"));
						usuario.setCodsucursal(object.getInt("codsucursal"));
						usuario.setCodsucursalerp(object.getString("codsucursalerp"));
						usuario.setCodempresaerp(object.getString("codempresaerp"));
						// The person's ERP code is stored trimmed, so spaces around it never reach
						// the document, client and numbering requests of the next run.
						usuario.setCodpersonaerp(object.getString("codpersonaerp").trim());
						usuario.setCodsupervisorerp(object.getString("codsupervisorerp"));
						usuario.setUsuario(object.getString("usuario"));
						usuario.setRol(object.getString("rol"));
						usuario.setBloqueodist(object.getBoolean("bloqueodist"));
						// mtsdist, porcefect and tiempomin are read as ints.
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
						// Saved before the re-read below, so the fresh user and Menu.session see
						// the new values.
						usuario.save();
						// Published once the row is saved. The alarm setup below does not affect
						// the row.
						publishProgress(new String[]{responseParts[0], currentStep});
						// Read back from the row just saved, so the alarm decision below follows
						// the `envioauto` flag the server returned.
						Usuario usuarioAnterior = configDao.findFirstConfig();
						AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						// The user row was just saved, so the DAO is rebuilt and re-read. From
						// here on, the `user` field and `Menu.session` carry the company,
						// branch, person code and role the server returned. Every later step
						// builds its URLs and API arguments from these values.
						user = (configDao = new ConfigDao(context)).findFirstConfig();
						Menu.session = configDao.findFirstConfig();
						// Programa o cancela el envio automatico periodico
						Intent intent = new Intent(context, MyStartServiceReceiver.class);
						// The receiver gets the role from the refreshed user row.
						intent.putExtra("rol_elegido", user.getRol());
						// Request code 0 and the same receiver class give the same PendingIntent
						// identity on every sync. A later `setInexactRepeating` therefore replaces
						// the schedule, and `cancel` removes it, without leaving a second alarm
						// behind. FLAG_UPDATE_CURRENT gives that PendingIntent this sync's role.
						PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
						// envioauto decides whether the alarm is scheduled or cancelled.
						if (usuarioAnterior.getEnvioauto()) {
							Calendar calendar = Calendar.getInstance();
							// The first run is 60 seconds from now, then every 600000
							// milliseconds, which is ten minutes. setInexactRepeating lets the
							// system shift the times, and RTC_WAKEUP wakes the device.
							calendar.add(Calendar.SECOND, 60);
							alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 600000L, broadcast);
						} else {
							// Cancelling with an equal PendingIntent removes the alarm set by an
							// earlier sync.
							alarmManager.cancel(broadcast);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure cancels, and showSyncError marks the varios row Error.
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
				// Yesterday's date: the calendar is moved back one day and formatted with
				// DateUtil.formatDate. On the first day of a year it gives the last day of the
				// previous year, because add carries into the year.
				String[] args = new String[1];
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_YEAR, -1);
				args[0] = DateUtil.formatDate(new Date(calendar.getTimeInMillis()));
				// Solo se descarga si aun no hay cobertura desde ayer
				if (SugarRecord.find(Cobertura.class, "fechadesde = ? ", args).size() == 0) {
					// Coverage data for this user. tipo is fixed to VENDEDOR.
					String result = new HttpRequest(context)
							.request(new String[]{"GET",
							"/private/visitas/coberturaporc?tipo=VENDEDOR&codusuario=" + user.getCodusuario(), user.getAuth()});
					responseParts = result.split("\\|");
					if (!result.isEmpty() && responseParts[0].equals("200")) {
						// The table is cleared only after a good reply.
						SugarRecord.deleteAll(Cobertura.class);
						try {
							List list = (List) gson.fromJson(responseParts[1], new TypeToken<List<Cobertura>>() {}.getType());
							// A null or empty list stores nothing and is only logged.
							if (list != null && list.size() > 0) {
								SugarRecord.saveInTx(list);
								Log.d("sqlite", "-----cobertura insertados-----");
							} else {
								Log.e("Log", "no hay cobertura para insertar");
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A parse failure cancels. The publish below still runs but is
							// ignored, because the task is already cancelled.
							cancel(true);
						}
					} else {
						publishProgress(new String[]{responseParts[0], currentStep});
						cancel(true);
						Log.e("Sincronizacion", "Error al sincronizar Cobertura");
					}
				}
				// Published whether or not the download ran. If the download was skipped,
				// responseParts still holds the reply of TIPO_USUARIO, which ran for the same
				// roles under the same box, so that step's code is published. After a failed
				// download this publish comes after the cancel and is ignored.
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
				SugeridoApi sugeridoApi = ApiConfig.getInstance().create(SugeridoApi.class);
				// Suggested products for the user code.
				Call call = sugeridoApi.getSugeridos(basicAuth, user.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// AbstractRecord is the class stored for suggested products. It is
						// replaced as a whole.
						SugarRecord.deleteAll(AbstractRecord.class);
						SugarRecord.saveInTx((List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<AbstractRecord>>() {}.getType()));
					} else {
						// Success publishes nothing. Only a failure reports, and since this step
						// has no row, it shows as a toast.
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
				// Client groups for the company.
				Call call = (ApiConfig.getInstance().create(GrupoClienteApi.class)).getGrupoClientes(basicAuth, user.getCodempresa());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// GrupoCliente rows are replaced by the parsed list. As with the other
						// general steps, success publishes nothing.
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
				// Commission targets for the company and the current calendar year, taken from the
				// device clock.
				Call call = (ApiConfig.getInstance().create(ObjetivoApi.class)).getObjetivoComisionable(basicAuth, user.getCodempresa(),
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
				// Mix definitions for the company. Boolean.TRUE is passed as it stands.
				Call call = (ApiConfig.getInstance().create(MixApi.class)).getMix(basicAuth, user.getCodempresa(), Boolean.TRUE);
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						// Mixes and their products are both cleared first.
						SugarRecord.deleteAll(Mix.class);
						SugarRecord.deleteAll(ProductMix.class);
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
							// Each mix's productos array becomes ProductMix rows that carry the
							// parent codmix.
							for (JsonElement productoElement : json.get("productos").getAsJsonArray()) {
								JsonObject productoJson = productoElement.getAsJsonObject();
								ProductMix mixProducto = new ProductMix();
								mixProducto.setProductMixCode(productoJson.get("codmixproducto").getAsInt());
								mixProducto.setMixCode(json.get("codmix").getAsInt());
								mixProducto.setProductCode(productoJson.get("codproducto").getAsInt());
								mixProducto.setProductErpCode(productoJson.get("codproductoerp").getAsString());
								mixProductos.add(mixProducto);
							}
							mixes.add(mix);
						}
						// Mixes are saved first, then the mix products, each in one transaction.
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
				// Uses today's date and the user code from Menu.session, which the TIPO_USUARIO
				// step refreshed.
				Call call = (ApiConfig.getInstance().create(MixApi.class)).getMixClientes(basicAuth, user.getCodempresa(),
						DateUtil.formatDate(new Date()), Menu.session.getCodusuario());
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(MixClient.class);
						// Asigna la fecha de hoy a cada registro recibido
						List mixClientes = (List) ((List<MixClient>) response.body()).stream().map(mixCliente -> {
							// setDate changes the objects inside response.body() themselves. The
							// list saved below is read from the body, not from mixClientes, and
							// still carries today's date.
							mixCliente.setDate(DateUtil.formatDate(new Date()));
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
			// Only VENDEDOR, not SUPERVISOR VENTA.
			if (roles[0].equals("VENDEDOR")) {
				VisitaApi visitaApi = ApiConfig.getInstance().create(VisitaApi.class);
				// Month view, MES, of visit states for today and the user code.
				Call call = visitaApi.getEstadoVisitas(basicAuth, user.getCodempresa(), "MES", DateUtil.formatDate(new Date()),
						Menu.session.getCodusuario());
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
			// Only VENDEDOR.
			if (roles[0].equals("VENDEDOR")) {
				// Stock for the user's centre and warehouse. The last argument is passed as it
				// stands.
				Call call = (ApiConfig.getInstance().create(StockApi.class)).getStock(basicAuth, user.getCentro(), user.getAlmacen(), "ZPTN");
				try {
					Response response = call.execute();
					if (response.isSuccessful()) {
						SugarRecord.deleteAll(StockItem.class);
						SugarRecord.saveInTx((List) gson.fromJson(((ResponseBody) response.body()).string(), new TypeToken<List<StockItem>>() {}.getType()));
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
			// The request body names the user and the company, and the same values also go in the
			// query string.
			SyncLogRequest logRequest = new SyncLogRequest(user.getCodusuario(), user.getCodempresa());
			// Prints the JSON body to standard output.
			System.out.println(gson.toJson(logRequest));
			args[1] = "/private/log/syncmobile?codusuario=" + user.getCodusuario() + "&codempresa=" + user.getCodempresa();
			args[2] = user.getAuth();
			// The fourth element is the POST body.
			args[3] = gson.toJson(logRequest);
			String result = httpRequest.request(args);
			responseParts = result.split("\\|");
			// Nothing is published for the log call, and a success is only logged.
			if (!result.isEmpty() && responseParts[0].equals("200")) {
				Log.i("informacion : ", "resultado de la peticion : " + result);
			} else {
				// A failure cancels the run at its very end. currentStep still reads STOCK, the
				// last step name set, so onCancelled passes STOCK. showSyncError has no branch for
				// STOCK and shows the generic toast.
				cancel(true);
				Log.e("Sincronizacion", "Error al sincronizar Synclog");
			}
		}
		// A full run returns STOCK whatever the role, because every step assigns currentStep even
		// when its role check skips the work.
		return currentStep;
	}

    protected void showSyncError(String type) {
        // AsyncTask's default onCancelled(result) calls the no-argument onCancelled, which this
        // class overrides at the end.
        super.onCancelled(type);
        statusLabel.setText("Error al Sincronizar");
        okButton.setEnabled(true);
        // All 21 wheels are stopped, whether their step ran or not.
        estadoVisitaWheel.stopSpinning();
        formaVentasWheel.stopSpinning();
        unidadesWheel.stopSpinning();
        listaPreciosWheel.stopSpinning();
        productosWheel.stopSpinning();
        preciosWheel.stopSpinning();
        clientesWheel.stopSpinning();
        rutasDetallesWheel.stopSpinning();
        bloqueoWheel.stopSpinning();
        comboWheel.stopSpinning();
        actualizacionWheel.stopSpinning();
        docEntradaWheel.stopSpinning();
        motivoRechazoWheel.stopSpinning();
        numeracionWheel.stopSpinning();
        descuentoCategoriaWheel.stopSpinning();
        zonasErpWheel.stopSpinning();
        canalesErpWheel.stopSpinning();
        medioPagoWheel.stopSpinning();
        bancosWheel.stopSpinning();
        popWheel.stopSpinning();
        coberturaWheel.stopSpinning();
        // The failed row gets Error and a red icon, and every row after it in step order gets
        // Cancelado. Rows before it keep what showSyncStatus set. Example: PRODUCTOS marks the
        // products row Error and precios through cobertura Cancelado, and leaves the four rows
        // above products unchanged.
        if (type.equals("ESTADO_VISITA")) {
            estadoVisitaStatusText.setText("Error");
            estadoVisitaIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            estadoVisitaIcon.setVisibility(View.VISIBLE);
            //DESPUES DE ERROR
            formaVentasStatusText.setText("Cancelado");

            // Rows marked Cancelado only change their text, and their icons stay hidden.
            labelUnidades.setText("Cancelado");

            labelListaPrecios.setText("Cancelado");

            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("FORMAVENTAS")) {
            formaVentasStatusText.setText("Error");
            formaVentasIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            formaVentasIcon.setVisibility(View.VISIBLE);

            labelUnidades.setText("Cancelado");

            labelListaPrecios.setText("Cancelado");

            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("UNIDADES")) {
            labelUnidades.setText("Error");
            iconUnidades.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconUnidades.setVisibility(View.VISIBLE);
            labelListaPrecios.setText("Cancelado");

            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("LISTA_PRECIOS")) {
            labelListaPrecios.setText("Error");
            iconListaPrecios.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconListaPrecios.setVisibility(View.VISIBLE);
            labelProductos.setText("Cancelado");

            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("PRODUCTOS")) {
            labelProductos.setText("Error");
            iconProductos.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconProductos.setVisibility(View.VISIBLE);
            labelPrecios.setText("Cancelado");

            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("PRECIOS")) {
            labelPrecios.setText("Error");
            iconPrecios.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconPrecios.setVisibility(View.VISIBLE);
            clientesStatusText.setText("Cancelado");

            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("CLIENTES")) {
            clientesStatusText.setText("Error");
            clientesStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            clientesStatusIcon.setVisibility(View.VISIBLE);
            labelRutasDetalles.setText("Cancelado");

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("RUTAS_DETALLES")) {
            labelRutasDetalles.setText("Error");
            iconRutasDetalles.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconRutasDetalles.setVisibility(View.VISIBLE);

            bloqueoStatusText.setText("Cancelado");

            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        } else if (type.equals("BLOQUEO_PRODUCTOS")){
            bloqueoStatusText.setText("Error");
            bloqueoStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            bloqueoStatusIcon.setVisibility(View.VISIBLE);
            comboStatusText.setText("Cancelado");

            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("COMBO")){
            comboStatusText.setText("Error");
            comboStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            comboStatusIcon.setVisibility(View.VISIBLE);
            actualizacionStatusText.setText("Cancelado");

            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("ACTUALIZACION")){
            actualizacionStatusText.setText("Error");
            actualizacionStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            actualizacionStatusIcon.setVisibility(View.VISIBLE);
            labelDocEntrada.setText("Cancelado");

            labelMotivoRechazo.setText("Cancelado");

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("MOTIVO_RECHAZO")){
            labelMotivoRechazo.setText("Error");
            iconMotivoRechazo.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconMotivoRechazo.setVisibility(View.VISIBLE);

            labelTipoNumeracion.setText("Cancelado");

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("TIPO_NUMERACION")){
            labelTipoNumeracion.setText("Error");
            iconTipoNumeracion.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconTipoNumeracion.setVisibility(View.VISIBLE);

            descuentoCategoriaStatusText.setText("Cancelado");

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("DESCUENTO_CATEGORIA")){
            // This step writes its text to descuentoCategoriaStatusText but uses descuentoStatusIcon for its icon.
            descuentoCategoriaStatusText.setText("Error");
            descuentoStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            descuentoStatusIcon.setVisibility(View.VISIBLE);

            labelZonasErp.setText("Cancelado");

            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("ZONASERP")){
            labelZonasErp.setText("Error");
            iconZonasErp.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconZonasErp.setVisibility(View.VISIBLE);
            canalesStatusText.setText("Cancelado");

            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("CANALESERP")){
            canalesStatusText.setText("Error");
            canalesStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            canalesStatusIcon.setVisibility(View.VISIBLE);
            labelTipoMedioPago.setText("Cancelado");

            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");

        }else if(type.equals("TIPO_MEDIODEPAGO")){
            labelTipoMedioPago.setText("Error");
            iconTipoMedioPago.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconTipoMedioPago.setVisibility(View.VISIBLE);
            bancosStatusText.setText("Cancelado");

            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("TIPO_BANCOS")){
            bancosStatusText.setText("Error");
            bancosStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            bancosStatusIcon.setVisibility(View.VISIBLE);
            labelTipoPop.setText("Cancelado");

            coberturaStatusText.setText("cancelado");
        }else if(type.equals("TIPO_POP")) {
            labelTipoPop.setText("Error");
            iconTipoPop.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            iconTipoPop.setVisibility(View.VISIBLE);
            coberturaStatusText.setText("cancelado");
        }else if(type.equals("COBERTURA") || type.equals("EMPRESAS")||type.equals("TIPO_USUARIO")){
            coberturaStatusText.setText("Error");
            coberturaStatusIcon.setImageResource(mobile.com.py.mbusinessapp.R.drawable.cancel_red);
            coberturaStatusIcon.setVisibility(View.VISIBLE);
        }
        else {
            // Names with no branch here, such as AUDITORIA, DOCENTRADA, PRODUCTOS_SUGERIDOS, MIX
            // or STOCK, show only this toast, with every wheel already stopped.
            Toast.makeText(context, "Error al sincronizar", Toast.LENGTH_LONG).show();
        }
    }

    protected void showSyncSuccess(String response) {
        // AsyncTask's default onPostExecute does nothing, and the dialog is updated below.
        super.onPostExecute(response);
        okButton.setEnabled(true);
        statusLabel.setText("Datos Sincronizados");
        // Every wheel stops, including the rows whose step did not run for this role. Those rows
        // keep the Recibiendo text and show no icon.
        estadoVisitaWheel.stopSpinning();
        formaVentasWheel.stopSpinning();
        unidadesWheel.stopSpinning();
        listaPreciosWheel.stopSpinning();
        productosWheel.stopSpinning();
        preciosWheel.stopSpinning();
        clientesWheel.stopSpinning();
        rutasDetallesWheel.stopSpinning();
        bloqueoWheel.stopSpinning();
        comboWheel.stopSpinning();
        actualizacionWheel.stopSpinning();
        docEntradaWheel.stopSpinning();
        motivoRechazoWheel.stopSpinning();
        numeracionWheel.stopSpinning();
        descuentoCategoriaWheel.stopSpinning();
        zonasErpWheel.stopSpinning();
        canalesErpWheel.stopSpinning();
        medioPagoWheel.stopSpinning();
        bancosWheel.stopSpinning();
        popWheel.stopSpinning();
        coberturaWheel.stopSpinning();
        // Record the time of this sync in the sync log
        SyncLog syncLog2 = SugarRecord.findById(SyncLog.class, sessionSettings.findLastSyncLog().getId());
        // Today's date from DateUtil.formatDate is what the menu shows as the last sync.
        syncLog2.setDate(DateUtil.formatDate(new Date()));

        syncLog2.save();
        // The menu's static counters are set to the sizes of four lists: all clients from the
        // client DAO, and three lists from SalesListLoader.
        Menu.visitCount = String.valueOf(clientDao.getAllClients().size());
        Menu.repartoCount = String.valueOf(SalesListLoader.loadOpenEntries(context).size());
        Menu.cobranzaCount = String.valueOf(SalesListLoader.loadPendingEntries(context).size());
        Menu.auditoriaCount = String.valueOf(SalesListLoader.queryAuditedClients(context).size());
        // Reads the log again to show the date that was just saved.
        Menu.lastSyncView.setText(sessionSettings.findLastSyncLog().getDate());
        // Refreshes the menu's session from the stored user row.
        Menu.session = configDao.findFirstConfig();
        // Tells the menu list to redraw with the new counters.
        Menu.menuAdapter.notifyDataSetChanged();
        try {
            // Prompt for an update when the server reports another app version
            String appVersion = sessionSettings.findLastSyncLog().getVersionName();
            String appVersionnumber = sessionSettings.findLastSyncLog().getRequired();
            boolean forceUpdate = Boolean.parseBoolean(appVersionnumber);
            // versionName of the installed package. A NameNotFoundException skips the rest of this
            // block, scheduleAutoStart included.
            String currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null version name shows no prompt, for example when no version was ever stored.
            if (appVersion != null) {
                // A plain text compare: any difference prompts, whether the server's version is
                // newer or older. Example: 2.1 and 2.10 differ, while 2.1 and 2.1 do not.
                if (!appVersion.equals(currentVersion)) {
                    // Optional update: OK opens the store page, and Omitir closes the dialog.
                    if (!forceUpdate) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                context);
                        // The dialog cannot be cancelled, so the user must choose a button.
                        builder.setCancelable(false);
                        builder.setIcon(mobile.com.py.mbusinessapp.R.drawable.alert);
                        builder.setTitle("Actualizacion disponible");
                        builder.setMessage("debes de actualizar la aplicacion ");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = context.getPackageName();
                                // Tries the market scheme first. If no app handles it,
                                // ActivityNotFoundException leads to the web address instead.
                                try {
                                    context
                                            .startActivity(
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse("market://details?id="
                                                                    + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    context
                                            .startActivity(
                                                    new Intent(
                                                            Intent.ACTION_VIEW,
                                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                                    + appPackageName)));
                                }
                            }

                        })
                                .setNegativeButton("Omitir", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // dismiss the dialog

                                    }
                                });
                        builder.show();
                    } else {
                        // Forced update: the only button disables Menu.expandableList.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                context);
                        builder.setCancelable(false);
                        builder.setIcon(mobile.com.py.mbusinessapp.R.drawable.alert);
                        builder.setTitle("Actualizacion disponible");
                        builder.setMessage("debes de actualizar la aplicacion antes de continuar");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // a forced update blocks the menu
                                Menu.expandableList.setEnabled(false);

                            }
                        });
                        builder.show();
                    }
                }
            }
            // Runs right after show returns, because show does not wait for the user.
            VisitAuditHelper visitAuditHelper = new VisitAuditHelper(context);
            visitAuditHelper.scheduleAutoStart();

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("version", "No se puede obtener la version " + e.getMessage()
            );
            e.printStackTrace();
        }
    }

    // progress[0] is the status code, progress[1] the table whose row is updated
    protected void showSyncStatus(String... progress) {
        // progress always has two entries, as doSync publishes them. The default onProgressUpdate
        // does nothing.
        super.onProgressUpdate(progress);

        // The code is compared as text. CANCELADO, 200, 401 and 404 have their own cases.
        // Everything else goes to default, including the empty string from an empty reply.
        switch (progress[0]) {
            // Rows whose box is off stop their wheel and read Cancelado, and their icon stays
            // hidden.
            case "CANCELADO":
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.stopSpinning();
                    estadoVisitaStatusText.setText("Cancelado");
                } else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.stopSpinning();
                    formaVentasStatusText.setText("Cancelado");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.stopSpinning();
                    labelUnidades.setText("Cancelado");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.stopSpinning();
                    labelListaPrecios.setText("Cancelado");
                }else if (progress[1].equals("PRODUCTOS")) {
                    productosWheel.stopSpinning();
                    labelProductos.setText("Cancelado");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.stopSpinning();
                    labelPrecios.setText("Cancelado");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.stopSpinning();
                    clientesStatusText.setText("Cancelado");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.stopSpinning();
                    labelRutasDetalles.setText("Cancelado");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.stopSpinning();
                    bloqueoStatusText.setText("Cancelado");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.stopSpinning();
                    comboStatusText.setText("Cancelado");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.stopSpinning();
                    actualizacionStatusText.setText("Cancelado");
                }else if (progress[1].equals("DOCENTRADA")) {
                    docEntradaWheel.stopSpinning();
                    labelDocEntrada.setText("Cancelado");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.stopSpinning();
                    labelMotivoRechazo.setText("Cancelado");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    numeracionWheel.stopSpinning();
                    labelTipoNumeracion.setText("Cancelado");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.stopSpinning();
                    descuentoCategoriaStatusText.setText("Cancelado");
                }else if (progress[1].equals("ZONASERP")) {
                    zonasErpWheel.stopSpinning();
                    labelZonasErp.setText("Cancelado");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.stopSpinning();
                    canalesStatusText.setText("Cancelado");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    medioPagoWheel.stopSpinning();
                    labelTipoMedioPago.setText("Cancelado");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    bancosWheel.stopSpinning();
                    bancosStatusText.setText("Cancelado");
                }else if (progress[1].equals("COBERTURA")) {
                    coberturaWheel.stopSpinning();
                    coberturaStatusText.setText("Cancelado");
                }else if (progress[1].equals("TIPO_POP")) {
                    popWheel.stopSpinning();
                    labelTipoPop.setText("Cancelado");
                }else {
                    // Step names with no row reach this toast, such as AUDITORIA, EMPRESAS and the
                    // other general steps. With syncGeneral false, ten of them arrive here, one
                    // for each general step other than COBERTURA. The toast text uses the
                    // currentStep field, not progress[1].
                    Toast.makeText(context, currentStep +
                                    " : CANCELADO",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // A 200 marks the row Sincronizado with a green icon. Step names without a row here,
            // such as AUDITORIA, EMPRESAS and TIPO_USUARIO, change nothing, because this case has
            // no final else.
            case "200":
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.stopSpinning();
                    estadoVisitaIcon.setImageResource(R.drawable.ok_green);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("Sincronizado");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.stopSpinning();
                    formaVentasIcon.setImageResource(R.drawable.ok_green);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("Sincronizado");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.stopSpinning();
                    iconUnidades.setImageResource(R.drawable.ok_green);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("Sincronizado");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.stopSpinning();
                    iconListaPrecios.setImageResource(R.drawable.ok_green);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("Sincronizado");
                }else if (progress[1].equals("PRODUCTOS")) {
                    productosWheel.stopSpinning();
                    iconProductos.setImageResource(R.drawable.ok_green);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("Sincronizado");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.stopSpinning();
                    iconPrecios.setImageResource(R.drawable.ok_green);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("Sincronizado");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.stopSpinning();
                    clientesStatusIcon.setImageResource(R.drawable.ok_green);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("Sincronizado");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.stopSpinning();
                    iconRutasDetalles.setImageResource(R.drawable.ok_green);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("Sincronizado");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.stopSpinning();
                    bloqueoStatusIcon.setImageResource(R.drawable.ok_green);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("Sincronizado");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.stopSpinning();
                    comboStatusIcon.setImageResource(R.drawable.ok_green);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("Sincronizado");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.stopSpinning();
                    actualizacionStatusIcon.setImageResource(R.drawable.ok_green);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("Sincronizado");
                }else if (progress[1].equals("DOCENTRADA")) {
                    docEntradaWheel.stopSpinning();
                    iconDocEntrada.setImageResource(R.drawable.ok_green);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("Sincronizado");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.stopSpinning();
                    iconMotivoRechazo.setImageResource(R.drawable.ok_green);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    numeracionWheel.stopSpinning();
                    iconTipoNumeracion.setImageResource(R.drawable.ok_green);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("Sincronizado");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.stopSpinning();
                    descuentoStatusIcon.setImageResource(R.drawable.ok_green);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoCategoriaStatusText.setText("Sincronizado");
                }else if (progress[1].equals("ZONASERP")) {
                    zonasErpWheel.stopSpinning();
                    iconZonasErp.setImageResource(R.drawable.ok_green);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("Sincronizado");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.stopSpinning();
                    canalesStatusIcon.setImageResource(R.drawable.ok_green);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    medioPagoWheel.stopSpinning();
                    iconTipoMedioPago.setImageResource(R.drawable.ok_green);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    bancosWheel.stopSpinning();
                    bancosStatusIcon.setImageResource(R.drawable.ok_green);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    bancosStatusText.setText("Sincronizado");
                }else if (progress[1].equals("COBERTURA")) {
                    coberturaWheel.stopSpinning();
                    coberturaStatusIcon.setImageResource(R.drawable.ok_green);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("Sincronizado");
                }else if (progress[1].equals("TIPO_POP")) {
                    popWheel.stopSpinning();
                    iconTipoPop.setImageResource(R.drawable.ok_green);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("Sincronizado");
                }

                break;

            // 401 and 404 get their own texts. Retrofit steps publish the HTTP code as text, so
            // their codes reach these cases too.
            case "401":
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.stopSpinning();
                    estadoVisitaIcon.setImageResource(R.drawable.cancel_red);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.stopSpinning();
                    formaVentasIcon.setImageResource(R.drawable.cancel_red);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.stopSpinning();
                    iconUnidades.setImageResource(R.drawable.cancel_red);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("401 - Unauthorized");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.stopSpinning();
                    iconListaPrecios.setImageResource(R.drawable.cancel_red);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("401 - Unauthorized");
                }else if (progress[1].equals("PRODUCTOS")) {
                    productosWheel.stopSpinning();
                    iconProductos.setImageResource(R.drawable.cancel_red);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("401 - Unauthorized");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.stopSpinning();
                    iconPrecios.setImageResource(R.drawable.cancel_red);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("401 - Unauthorized");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.stopSpinning();
                    clientesStatusIcon.setImageResource(R.drawable.cancel_red);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.stopSpinning();
                    iconRutasDetalles.setImageResource(R.drawable.cancel_red);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("401 - Unauthorized");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.stopSpinning();
                    bloqueoStatusIcon.setImageResource(R.drawable.cancel_red);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.stopSpinning();
                    comboStatusIcon.setImageResource(R.drawable.cancel_red);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.stopSpinning();
                    actualizacionStatusIcon.setImageResource(R.drawable.cancel_red);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("DOCENTRADA")) {
                    docEntradaWheel.stopSpinning();
                    iconDocEntrada.setImageResource(R.drawable.cancel_red);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("401 - Unauthorized");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.stopSpinning();
                    iconMotivoRechazo.setImageResource(R.drawable.cancel_red);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    numeracionWheel.stopSpinning();
                    iconTipoNumeracion.setImageResource(R.drawable.cancel_red);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("401 - Unauthorized");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.stopSpinning();
                    descuentoStatusIcon.setImageResource(R.drawable.cancel_red);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoCategoriaStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("ZONASERP")) {
                    zonasErpWheel.stopSpinning();
                    iconZonasErp.setImageResource(R.drawable.cancel_red);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("401 - Unauthorized");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.stopSpinning();
                    canalesStatusIcon.setImageResource(R.drawable.cancel_red);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    medioPagoWheel.stopSpinning();
                    iconTipoMedioPago.setImageResource(R.drawable.cancel_red);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    bancosWheel.stopSpinning();
                    bancosStatusIcon.setImageResource(R.drawable.cancel_red);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    bancosStatusText.setText("401 - Unauthorized");
                }else if (progress[1].equals("TIPO_POP")) {
                    popWheel.stopSpinning();
                    iconTipoPop.setImageResource(R.drawable.cancel_red);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("401 - Unauthorized");
                }else if (progress[1].equals("COBERTURA")) {
                    coberturaWheel.stopSpinning();
                    coberturaStatusIcon.setImageResource(R.drawable.cancel_red);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("401 - Unauthorized");
                }else {
                    Toast.makeText(context, currentStep +
                                    " : 401 - Unauthorized",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case "404":
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.stopSpinning();
                    estadoVisitaIcon.setImageResource(R.drawable.cancel_red);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.stopSpinning();
                    formaVentasIcon.setImageResource(R.drawable.cancel_red);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.stopSpinning();
                    iconUnidades.setImageResource(R.drawable.cancel_red);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("404 - Not Found");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.stopSpinning();
                    iconListaPrecios.setImageResource(R.drawable.cancel_red);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("404 - Not Found");
                }else if (progress[1].equals("PRODUCTOS")) {
                    productosWheel.stopSpinning();
                    iconProductos.setImageResource(R.drawable.cancel_red);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("404 - Not Found");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.stopSpinning();
                    iconPrecios.setImageResource(R.drawable.cancel_red);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("404 - Not Found");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.stopSpinning();
                    clientesStatusIcon.setImageResource(R.drawable.cancel_red);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.stopSpinning();
                    iconRutasDetalles.setImageResource(R.drawable.cancel_red);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("404 - Not Found");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.stopSpinning();
                    bloqueoStatusIcon.setImageResource(R.drawable.cancel_red);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.stopSpinning();
                    comboStatusIcon.setImageResource(R.drawable.cancel_red);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.stopSpinning();
                    actualizacionStatusIcon.setImageResource(R.drawable.cancel_red);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("DOCENTRADA")) {
                    docEntradaWheel.stopSpinning();
                    iconDocEntrada.setImageResource(R.drawable.cancel_red);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("404 - Not Found");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.stopSpinning();
                    iconMotivoRechazo.setImageResource(R.drawable.cancel_red);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    numeracionWheel.stopSpinning();
                    iconTipoNumeracion.setImageResource(R.drawable.cancel_red);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("404 - Not Found");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.stopSpinning();
                    descuentoStatusIcon.setImageResource(R.drawable.cancel_red);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoCategoriaStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("ZONASERP")) {
                    zonasErpWheel.stopSpinning();
                    iconZonasErp.setImageResource(R.drawable.cancel_red);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("404 - Not Found");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.stopSpinning();
                    canalesStatusIcon.setImageResource(R.drawable.cancel_red);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    medioPagoWheel.stopSpinning();
                    iconTipoMedioPago.setImageResource(R.drawable.cancel_red);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    bancosWheel.stopSpinning();
                    bancosStatusIcon.setImageResource(R.drawable.cancel_red);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    bancosStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("COBERTURA")) {
                    coberturaWheel.stopSpinning();
                    coberturaStatusIcon.setImageResource(R.drawable.cancel_red);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("404 - Not Found");
                }else if (progress[1].equals("TIPO_POP")) {
                    popWheel.stopSpinning();
                    iconTipoPop.setImageResource(R.drawable.cancel_red);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("404 - Not Found");
                }else {
                    Toast.makeText(context, currentStep +
                                    "404 - Not Found",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // Any other code, for example 500 or the empty string, shows Error.
            default:
                if (progress[1].equals("ESTADO_VISITA")) {
                    estadoVisitaWheel.stopSpinning();
                    estadoVisitaIcon.setImageResource(R.drawable.cancel_red);
                    estadoVisitaIcon.setVisibility(View.VISIBLE);
                    estadoVisitaStatusText.setText("Error");
                }else if (progress[1].equals("FORMAVENTAS")) {
                    formaVentasWheel.stopSpinning();
                    formaVentasIcon.setImageResource(R.drawable.cancel_red);
                    formaVentasIcon.setVisibility(View.VISIBLE);
                    formaVentasStatusText.setText("Error");
                }else if (progress[1].equals("UNIDADES")) {
                    unidadesWheel.stopSpinning();
                    iconUnidades.setImageResource(R.drawable.cancel_red);
                    iconUnidades.setVisibility(View.VISIBLE);
                    labelUnidades.setText("Error");
                }else if (progress[1].equals("LISTA_PRECIOS")) {
                    listaPreciosWheel.stopSpinning();
                    iconListaPrecios.setImageResource(R.drawable.cancel_red);
                    iconListaPrecios.setVisibility(View.VISIBLE);
                    labelListaPrecios.setText("Error");
                }else if (progress[1].equals("PRODUCTOS")) {
                    productosWheel.stopSpinning();
                    iconProductos.setImageResource(R.drawable.cancel_red);
                    iconProductos.setVisibility(View.VISIBLE);
                    labelProductos.setText("Error");
                }else if (progress[1].equals("PRECIOS")) {
                    preciosWheel.stopSpinning();
                    iconPrecios.setImageResource(R.drawable.cancel_red);
                    iconPrecios.setVisibility(View.VISIBLE);
                    labelPrecios.setText("Error");
                }else if (progress[1].equals("CLIENTES")) {
                    clientesWheel.stopSpinning();
                    clientesStatusIcon.setImageResource(R.drawable.cancel_red);
                    clientesStatusIcon.setVisibility(View.VISIBLE);
                    clientesStatusText.setText("Error");
                }else if (progress[1].equals("RUTAS_DETALLES")) {
                    rutasDetallesWheel.stopSpinning();
                    iconRutasDetalles.setImageResource(R.drawable.cancel_red);
                    iconRutasDetalles.setVisibility(View.VISIBLE);
                    labelRutasDetalles.setText("Error");
                }else if (progress[1].equals("BLOQUEO_PRODUCTOS")) {
                    bloqueoWheel.stopSpinning();
                    bloqueoStatusIcon.setImageResource(R.drawable.cancel_red);
                    bloqueoStatusIcon.setVisibility(View.VISIBLE);
                    bloqueoStatusText.setText("Error");
                }else if (progress[1].equals("COMBO")) {
                    comboWheel.stopSpinning();
                    comboStatusIcon.setImageResource(R.drawable.cancel_red);
                    comboStatusIcon.setVisibility(View.VISIBLE);
                    comboStatusText.setText("Error");
                }else if (progress[1].equals("ACTUALIZACION")) {
                    actualizacionWheel.stopSpinning();
                    actualizacionStatusIcon.setImageResource(R.drawable.cancel_red);
                    actualizacionStatusIcon.setVisibility(View.VISIBLE);
                    actualizacionStatusText.setText("Error");
                }else if (progress[1].equals("DOCENTRADA")) {
                    docEntradaWheel.stopSpinning();
                    iconDocEntrada.setImageResource(R.drawable.cancel_red);
                    iconDocEntrada.setVisibility(View.VISIBLE);
                    labelDocEntrada.setText("Error");
                }else if (progress[1].equals("MOTIVO_RECHAZO")) {
                    motivoRechazoWheel.stopSpinning();
                    iconMotivoRechazo.setImageResource(R.drawable.cancel_red);
                    iconMotivoRechazo.setVisibility(View.VISIBLE);
                    labelMotivoRechazo.setText("Error");
                }else if (progress[1].equals("TIPO_NUMERACION")) {
                    numeracionWheel.stopSpinning();
                    iconTipoNumeracion.setImageResource(R.drawable.cancel_red);
                    iconTipoNumeracion.setVisibility(View.VISIBLE);
                    labelTipoNumeracion.setText("Error");
                }else if (progress[1].equals("DESCUENTO_CATEGORIA")) {
                    descuentoCategoriaWheel.stopSpinning();
                    descuentoStatusIcon.setImageResource(R.drawable.cancel_red);
                    descuentoStatusIcon.setVisibility(View.VISIBLE);
                    descuentoCategoriaStatusText.setText("Error");
                }else if (progress[1].equals("ZONASERP")) {
                    zonasErpWheel.stopSpinning();
                    iconZonasErp.setImageResource(R.drawable.cancel_red);
                    iconZonasErp.setVisibility(View.VISIBLE);
                    labelZonasErp.setText("Error");
                }else if (progress[1].equals("CANALESERP")) {
                    canalesErpWheel.stopSpinning();
                    canalesStatusIcon.setImageResource(R.drawable.cancel_red);
                    canalesStatusIcon.setVisibility(View.VISIBLE);
                    canalesStatusText.setText("Error");
                }else if (progress[1].equals("TIPO_MEDIODEPAGO")) {
                    medioPagoWheel.stopSpinning();
                    iconTipoMedioPago.setImageResource(R.drawable.cancel_red);
                    iconTipoMedioPago.setVisibility(View.VISIBLE);
                    labelTipoMedioPago.setText("Error");
                }else if (progress[1].equals("TIPO_BANCOS")) {
                    bancosWheel.stopSpinning();
                    bancosStatusIcon.setImageResource(R.drawable.cancel_red);
                    bancosStatusIcon.setVisibility(View.VISIBLE);
                    bancosStatusText.setText("Error");

                    labelTipoPop.setText("Error");
                    coberturaStatusText.setText("Error");
                }else if (progress[1].equals("TIPO_POP")) {
                    popWheel.stopSpinning();
                    iconTipoPop.setImageResource(R.drawable.cancel_red);
                    iconTipoPop.setVisibility(View.VISIBLE);
                    labelTipoPop.setText("Error");
                    coberturaStatusText.setText("Error");
                }else if (progress[1].equals("COBERTURA")
                        || progress[1].equals("EMPRESAS")
                        || progress[1].equals("TIPO_USUARIO")
                        || progress[1].equals("AUDITORIA")) {
                    // The Cobertura row's wheel is coberturaWheel, which matches the EMPRESAS key
                    // also routed here.
                    coberturaWheel.stopSpinning();
                    coberturaStatusIcon.setImageResource(R.drawable.cancel_red);
                    coberturaStatusIcon.setVisibility(View.VISIBLE);
                    coberturaStatusText.setText("Error");
                }else {
                    Toast.makeText(context, currentStep +
                                    " : Error",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the sync dialog, looks up its views, selects every section, shows only the sections
     * for the user's role, and wires up the OK and start buttons. The context, user and
     * userRole fields must already be set.
     */
    public void openSyncDialog() {

        // Reused if this instance opens the dialog again.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.CustomDialogTheme);
        }

        // Setting the content view replaces the views, so every lookup below must follow it.
        progressDialog.setContentView(R.layout.dialog_sincronizacion);
        progressDialog.show();
        // The dialog cannot be cancelled: the back key and taps outside do not close it, only the
        // OK button does.
        progressDialog.setCancelable(false);

        // All boxes share this object as their listener, and onClick tells them apart by view id.
        this.generalCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_general);
        this.generalCheckBox.setOnClickListener(this);
        this.estadoVisitaCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_estado_visita);
        this.estadoVisitaCheckBox.setOnClickListener(this);
        this.salesFormCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_formaventas);
        this.salesFormCheckBox.setOnClickListener(this);
        this.unitsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_unidades);
        this.unitsCheckBox.setOnClickListener(this);
        this.priceListCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_listaprecios);
        this.priceListCheckBox.setOnClickListener(this);
        this.productsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_productos);
        this.productsCheckBox.setOnClickListener(this);
        this.pricesCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_precios);
        this.pricesCheckBox.setOnClickListener(this);
        this.clientsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_clientes);
        this.clientsCheckBox.setOnClickListener(this);
        this.routeDetailsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_rutasdetalles);
        this.routeDetailsCheckBox.setOnClickListener(this);
        this.blockedProductsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_bloqueo_productos);
        this.blockedProductsCheckBox.setOnClickListener(this);
        this.comboCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_combo);
        this.comboCheckBox.setOnClickListener(this);
        this.updateCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_actualizacion);
        this.updateCheckBox.setOnClickListener(this);
        this.categoryCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_categoria);
        this.categoryCheckBox.setOnClickListener(this);
        this.zonesCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_zonaserp);
        this.zonesCheckBox.setOnClickListener(this);
        this.erpChannelsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_canaleserp);
        this.erpChannelsCheckBox.setOnClickListener(this);
        this.checkVarios = (TextView) progressDialog.findViewById(R.id.check_boxes_varios);
        this.checkVarios.setOnClickListener(this);
        this.inboundDocsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_docentrada);
        this.inboundDocsCheckBox.setOnClickListener(this);
        this.rejectReasonsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_motivo_rechazo);
        this.rejectReasonsCheckBox.setOnClickListener(this);
        this.numberingCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_numeracion);
        this.numberingCheckBox.setOnClickListener(this);
        this.paymentMethodsCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_mediodepago);
        this.paymentMethodsCheckBox.setOnClickListener(this);
        this.banksCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_bancos);
        this.banksCheckBox.setOnClickListener(this);
        this.popCheckBox = (TextView) progressDialog.findViewById(R.id.check_boxes_pop);
        this.popCheckBox.setOnClickListener(this);

        // Every box starts full, which matches the flags set to true below.
        this.generalCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.estadoVisitaCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.productsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.pricesCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.clientsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.blockedProductsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.comboCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.updateCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.checkVarios.setText(context.getString(R.string.material_icon_check_full));
        this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.rejectReasonsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.paymentMethodsCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.banksCheckBox.setText(context.getString(R.string.material_icon_check_full));
        this.popCheckBox.setText(context.getString(R.string.material_icon_check_full));

        // All sections are selected by default. Each flag pairs with its checkbox and must be
        // kept in step with that checkbox's icon.
        this.syncGeneral = true;
        this.visitStateEnabled = true;
        this.formaVentaEnabled = true;
        this.unidadesEnabled = true;
        this.listaPreciosEnabled = true;
        this.productosEnabled = true;
        this.preciosEnabled = true;
        this.syncClients = true;
        this.rutasDetallesEnabled = true;
        this.bloqueoEnabled = true;
        this.comboChecked = true;
        this.actualizacionEnabled = true;
        this.categoryChecked = true;
        this.zonasEnabled = true;
        this.canalesEnabled = true;
        this.syncVarios = true;
        this.syncEntryDocs = true;
        this.motivoRechazoEnabled = true;
        this.numberingChecked = true;
        this.medioPagoEnabled = true;
        this.bancosEnabled = true;
        this.popChecked = true;
        this.checkVarios.setEnabled(false);

        // The dialog title also serves as the overall status label.
        this.statusLabel = (TextView) progressDialog.findViewById(R.id.dialog_universal_info_title);

        // Each row's views are found by ids that share a suffix, for example layout_precios,
        // linear_progress_bar_precios, id_ok_green_precios and id_cantidad_precios. findViewById
        // returns null for an id that is not in the layout, and the handlers would then fail on
        // that view.
        this.layoutEstadoVisitas = (LinearLayout) progressDialog.findViewById(R.id.layout_estadovisitas);
        this.estadoVisitaWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_estadovisitas);

        this.estadoVisitaIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_estadovisitas);
        this.estadoVisitaStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_estadovisitas);
        this.layoutFormaVentas = (LinearLayout) progressDialog.findViewById(R.id.layout_formaventas);
        this.formaVentasWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_formaventas);
        this.formaVentasIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_formaventas);
        this.formaVentasStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_formaventas);
        this.layoutUnidades = (LinearLayout) progressDialog.findViewById(R.id.layout_unidades);
        this.unidadesWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_unidades);
        this.iconUnidades = (ImageView) progressDialog.findViewById(R.id.id_ok_green_unidades);
        this.labelUnidades = (TextView) progressDialog.findViewById(R.id.id_cantidad_unidades);
        this.layoutListaPrecios = (LinearLayout) progressDialog.findViewById(R.id.layout_listaprecios);
        this.listaPreciosWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_listaprecios);
        this.iconListaPrecios = (ImageView) progressDialog.findViewById(R.id.id_ok_green_listaprecios);
        this.labelListaPrecios = (TextView) progressDialog.findViewById(R.id.id_cantidad_listaprecios);
        this.layoutProductos = (LinearLayout) progressDialog.findViewById(R.id.layout_productos);
        this.productosWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_productos);
        this.iconProductos = (ImageView) progressDialog.findViewById(R.id.id_ok_green_productos);
        this.labelProductos = (TextView) progressDialog.findViewById(R.id.id_cantidad_productos);
        this.layoutPrecios = (LinearLayout) progressDialog.findViewById(R.id.layout_precios);
        this.preciosWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_precios);
        this.iconPrecios = (ImageView) progressDialog.findViewById(R.id.id_ok_green_precios);
        this.labelPrecios = (TextView) progressDialog.findViewById(R.id.id_cantidad_precios);
        this.layoutClientes = (LinearLayout) progressDialog.findViewById(R.id.layout_clientes);
        this.clientesWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_clientes);
        this.clientesStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_clientes);
        this.clientesStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_clientes);
        this.layoutRutasDetalles = (LinearLayout) progressDialog.findViewById(R.id.layout_rutasdetalles);
        this.rutasDetallesWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_rutasdetalles);
        this.iconRutasDetalles = (ImageView) progressDialog.findViewById(R.id.id_ok_green_rutasdetalles);
        this.labelRutasDetalles = (TextView) progressDialog.findViewById(R.id.id_cantidad_rutasdetalles);
        this.layoutBloqueoProducto = (LinearLayout) progressDialog.findViewById(R.id.layout_bloqueoproducto);
        this.bloqueoWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_bloqueoproducto);
        this.bloqueoStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_bloqueoproducto);
        this.bloqueoStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_bloqueoproducto);
        this.layoutCombo = (LinearLayout) progressDialog.findViewById(R.id.layout_combo);
        this.comboWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_combo);
        this.comboStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_combo);
        this.comboStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_combo);
        this.layoutActualizacion = (LinearLayout) progressDialog.findViewById(R.id.layout_actualizacion);
        this.actualizacionWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_actualizacion);
        this.actualizacionStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_actualizacion);
        this.actualizacionStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_actualizacion);
        this.layoutDocEntrada = (LinearLayout) progressDialog.findViewById(R.id.layout_docentrada);
        this.docEntradaWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_docentrada);
        this.iconDocEntrada = (ImageView) progressDialog.findViewById(R.id.id_ok_green_docentrada);
        this.labelDocEntrada = (TextView) progressDialog.findViewById(R.id.id_cantidad_docentrada);
        this.layoutMotivoRechazo = (LinearLayout) progressDialog.findViewById(R.id.layout_motivorechazo);
        this.motivoRechazoWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_motivorechazo);
        this.iconMotivoRechazo = (ImageView) progressDialog.findViewById(R.id.id_ok_green_motivorechazo);
        this.labelMotivoRechazo = (TextView) progressDialog.findViewById(R.id.id_cantidad_motivorechazo);
        this.layoutNumeracion = (LinearLayout) progressDialog.findViewById(R.id.layout_numeracion);
        this.numeracionWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_numeracion);
        this.iconTipoNumeracion = (ImageView) progressDialog.findViewById(R.id.id_ok_green_numeracion);
        this.labelTipoNumeracion = (TextView) progressDialog.findViewById(R.id.id_cantidad_numeracion);
        this.layoutDescuentoCat = (LinearLayout) progressDialog.findViewById(R.id.layout_descuentocat);
        this.descuentoCategoriaWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_descuentocat);
        this.descuentoStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_descuentocat);
        this.descuentoCategoriaStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_descuentocat);

        this.layoutZonasErp = (LinearLayout) progressDialog.findViewById(R.id.layout_zonaserp);
        this.zonasErpWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_zonaserp);
        this.iconZonasErp = (ImageView) progressDialog.findViewById(R.id.id_ok_green_zonaserp);
        this.labelZonasErp = (TextView) progressDialog.findViewById(R.id.id_cantidad_zonaserp);

        this.layoutCanalesErp = (LinearLayout) progressDialog.findViewById(R.id.layout_canaleserp);
        this.canalesErpWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_canaleserp);
        this.canalesStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_canaleserp);
        this.canalesStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_canaleserp);

        this.layoutMedioDePago = (LinearLayout) progressDialog.findViewById(R.id.layout_mediodepago);
        this.medioPagoWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_mediodepago);
        this.iconTipoMedioPago = (ImageView) progressDialog.findViewById(R.id.id_ok_green_mediodepago);
        this.labelTipoMedioPago = (TextView) progressDialog.findViewById(R.id.id_cantidad_mediodepago);

        this.layoutNumeracion = (LinearLayout) progressDialog.findViewById(R.id.layout_numeracion);
        this.numeracionWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_numeracion);
        this.iconTipoNumeracion = (ImageView) progressDialog.findViewById(R.id.id_ok_green_numeracion);
        this.labelTipoNumeracion = (TextView) progressDialog.findViewById(R.id.id_cantidad_numeracion);

        this.layoutBancos = (LinearLayout) progressDialog.findViewById(R.id.layout_bancos);
        this.bancosWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_bancos);
        this.bancosStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_bancos);
        this.bancosStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_bancos);

        this.layoutVarios = (LinearLayout) progressDialog.findViewById(R.id.layout_varios);
        // The Cobertura wheel, icon and text are the views of the varios row.
        this.coberturaWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_varios);
        this.coberturaStatusIcon = (ImageView) progressDialog.findViewById(R.id.id_ok_green_varios);
        this.coberturaStatusText = (TextView) progressDialog.findViewById(R.id.id_cantidad_varios);

        this.layoutPop = (LinearLayout) progressDialog.findViewById(R.id.layout_pop);
        this.popWheel = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_pop);
        this.iconTipoPop = (ImageView) progressDialog.findViewById(R.id.id_ok_green_pop);
        this.labelTipoPop = (TextView) progressDialog.findViewById(R.id.id_cantidad_pop);

        this.okButton = (TextView) progressDialog.findViewById(R.id.dialog_universal_info_ok);
        this.startButton = (TextView) progressDialog.findViewById(R.id.button_iniciar);

        // The data stores are created here. doSync uses them, and no other place creates them.
        this.sessionSettings = new SyncLogDao(context);
        this.visitStateDao = new VisitStateDao(context);
        this.sessionSettings = new SyncLogDao(context);
        this.salesFormDao = new SalesFormDao(context);
        this.unitDao = new UnitDao(context);
        this.tipoRepository = new TipoRepository(context);
        this.priceListDao = new PriceListDao(context);
        this.productDao = new ProductDao(context);
        this.priceRepository = new PriceRepository(context);
        this.clientDao = new ClientDao(context);
        this.routeDetailDao = new RouteDetailDao(context);
        this.blockedProductRepository = new BlockedProductRepository(context);
        this.comboStore = new ComboStore(context);
        this.comboDetailDao = new ComboDetailDao(context);
        this.entradaDao = new EntradaDao(context);
        this.detalleEntradaDao = new DetalleEntradaDao(context);
        this.formLoader = new FormLoader(context);
        this.groupLoader = new GroupLoader(context);
        this.discountDao = new DiscountDao(context);
        this.zonaErpRepository = new ZonaErpRepository(context);
        this.canalErpRepository = new CanalErpRepository(context);
        this.bankStore = new BankStore(context);
        this.channelStore = new ChannelStore(context);
        this.mediaStore = new MediaStore(context);
        this.clientPopRepository = new ClientPopRepository(context);

        // Whether the user may change the selection comes from the user's own flag. user
        // must be set before this method runs, or these calls throw NullPointerException. When the
        // flag is false, every section stays selected as set above.
        this.generalCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.estadoVisitaCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.salesFormCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.unitsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.priceListCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.productsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.pricesCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.clientsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.routeDetailsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.blockedProductsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.comboCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.updateCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.categoryCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.zonesCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.erpChannelsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.checkVarios.setEnabled(this.user.getHabilitarchecksync());
        this.inboundDocsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.rejectReasonsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.numberingCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.paymentMethodsCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.banksCheckBox.setEnabled(this.user.getHabilitarchecksync());
        this.popCheckBox.setEnabled(this.user.getHabilitarchecksync());

        // Show only the sections that apply to the user's role
        switch (this.userRole) {
            // REPARTIDOR and COBRADOR differ only in the numbering row. REPARTIDOR - COBRADOR
            // matches COBRADOR, and SUPERVISOR VENTA matches VENDEDOR.
            case "REPARTIDOR":
                this.layoutEstadoVisitas.setVisibility(View.GONE);
                this.layoutFormaVentas.setVisibility(View.VISIBLE);
                this.layoutUnidades.setVisibility(View.VISIBLE);
                this.layoutListaPrecios.setVisibility(View.GONE);
                this.layoutProductos.setVisibility(View.VISIBLE);
                this.layoutPrecios.setVisibility(View.GONE);
                this.layoutClientes.setVisibility(View.VISIBLE);
                this.layoutRutasDetalles.setVisibility(View.GONE);

                this.layoutBloqueoProducto.setVisibility(View.GONE);
                this.layoutCombo.setVisibility(View.GONE);
                this.layoutActualizacion.setVisibility(View.GONE);

                this.layoutDocEntrada.setVisibility(View.VISIBLE);
                this.layoutMotivoRechazo.setVisibility(View.VISIBLE);
                this.layoutNumeracion.setVisibility(View.GONE);
                this.layoutDescuentoCat.setVisibility(View.GONE);
                this.layoutZonasErp.setVisibility(View.VISIBLE);
                this.layoutCanalesErp.setVisibility(View.VISIBLE);
                this.layoutMedioDePago.setVisibility(View.VISIBLE);
                this.layoutBancos.setVisibility(View.VISIBLE);
                this.layoutPop.setVisibility(View.GONE);
                this.layoutVarios.setVisibility(View.GONE);
                break;
            case "VENDEDOR":
                this.layoutEstadoVisitas.setVisibility(View.VISIBLE);
                this.layoutFormaVentas.setVisibility(View.VISIBLE);
                this.layoutUnidades.setVisibility(View.VISIBLE);
                this.layoutListaPrecios.setVisibility(View.VISIBLE);
                this.layoutProductos.setVisibility(View.VISIBLE);
                this.layoutPrecios.setVisibility(View.VISIBLE);
                this.layoutClientes.setVisibility(View.VISIBLE);
                this.layoutRutasDetalles.setVisibility(View.VISIBLE);

                this.layoutBloqueoProducto.setVisibility(View.VISIBLE);
                this.layoutCombo.setVisibility(View.VISIBLE);
                this.layoutActualizacion.setVisibility(View.VISIBLE);

                this.layoutDocEntrada.setVisibility(View.GONE);
                this.layoutMotivoRechazo.setVisibility(View.GONE);
                this.layoutNumeracion.setVisibility(View.GONE);
                this.layoutDescuentoCat.setVisibility(View.VISIBLE);
                this.layoutZonasErp.setVisibility(View.VISIBLE);
                this.layoutCanalesErp.setVisibility(View.VISIBLE);
                this.layoutMedioDePago.setVisibility(View.GONE);
                this.layoutBancos.setVisibility(View.GONE);
                this.layoutPop.setVisibility(View.VISIBLE);
                this.layoutVarios.setVisibility(View.VISIBLE);
                break;
            case "COBRADOR":
                this.layoutEstadoVisitas.setVisibility(View.GONE);
                this.layoutFormaVentas.setVisibility(View.VISIBLE);
                this.layoutUnidades.setVisibility(View.VISIBLE);
                this.layoutListaPrecios.setVisibility(View.GONE);
                this.layoutProductos.setVisibility(View.VISIBLE);
                this.layoutPrecios.setVisibility(View.GONE);
                this.layoutClientes.setVisibility(View.VISIBLE);
                this.layoutRutasDetalles.setVisibility(View.GONE);

                this.layoutBloqueoProducto.setVisibility(View.GONE);
                this.layoutCombo.setVisibility(View.GONE);
                this.layoutActualizacion.setVisibility(View.GONE);

                this.layoutDocEntrada.setVisibility(View.VISIBLE);
                this.layoutMotivoRechazo.setVisibility(View.VISIBLE);
                this.layoutNumeracion.setVisibility(View.VISIBLE);

                this.layoutDescuentoCat.setVisibility(View.GONE);
                this.layoutZonasErp.setVisibility(View.VISIBLE);
                this.layoutCanalesErp.setVisibility(View.VISIBLE);
                this.layoutMedioDePago.setVisibility(View.VISIBLE);
                this.layoutBancos.setVisibility(View.VISIBLE);
                this.layoutPop.setVisibility(View.GONE);
                this.layoutVarios.setVisibility(View.GONE);
                break;
            case "REPARTIDOR - COBRADOR":
                this.layoutEstadoVisitas.setVisibility(View.GONE);
                this.layoutFormaVentas.setVisibility(View.VISIBLE);
                this.layoutUnidades.setVisibility(View.VISIBLE);
                this.layoutListaPrecios.setVisibility(View.GONE);
                this.layoutProductos.setVisibility(View.VISIBLE);
                this.layoutPrecios.setVisibility(View.GONE);
                this.layoutClientes.setVisibility(View.VISIBLE);
                this.layoutRutasDetalles.setVisibility(View.GONE);

                this.layoutBloqueoProducto.setVisibility(View.GONE);
                this.layoutCombo.setVisibility(View.GONE);
                this.layoutActualizacion.setVisibility(View.GONE);

                this.layoutDocEntrada.setVisibility(View.VISIBLE);
                this.layoutMotivoRechazo.setVisibility(View.VISIBLE);
                this.layoutNumeracion.setVisibility(View.VISIBLE);

                this.layoutDescuentoCat.setVisibility(View.GONE);
                this.layoutZonasErp.setVisibility(View.VISIBLE);
                this.layoutCanalesErp.setVisibility(View.VISIBLE);
                this.layoutMedioDePago.setVisibility(View.VISIBLE);
                this.layoutBancos.setVisibility(View.VISIBLE);
                this.layoutPop.setVisibility(View.GONE);
                this.layoutVarios.setVisibility(View.GONE);
                break;
            case "SUPERVISOR VENTA":
                this.layoutEstadoVisitas.setVisibility(View.VISIBLE);
                this.layoutFormaVentas.setVisibility(View.VISIBLE);
                this.layoutUnidades.setVisibility(View.VISIBLE);
                this.layoutListaPrecios.setVisibility(View.VISIBLE);
                this.layoutProductos.setVisibility(View.VISIBLE);
                this.layoutPrecios.setVisibility(View.VISIBLE);
                this.layoutClientes.setVisibility(View.VISIBLE);
                this.layoutRutasDetalles.setVisibility(View.VISIBLE);

                this.layoutBloqueoProducto.setVisibility(View.VISIBLE);
                this.layoutCombo.setVisibility(View.VISIBLE);
                this.layoutActualizacion.setVisibility(View.VISIBLE);

                this.layoutDocEntrada.setVisibility(View.GONE);
                this.layoutMotivoRechazo.setVisibility(View.GONE);
                this.layoutNumeracion.setVisibility(View.GONE);
                this.layoutDescuentoCat.setVisibility(View.VISIBLE);
                this.layoutZonasErp.setVisibility(View.VISIBLE);
                this.layoutCanalesErp.setVisibility(View.VISIBLE);
                this.layoutMedioDePago.setVisibility(View.GONE);
                this.layoutBancos.setVisibility(View.GONE);
                this.layoutPop.setVisibility(View.VISIBLE);
                this.layoutVarios.setVisibility(View.VISIBLE);
                break;
            // An unknown role leaves every row as the layout defines it.
            default:
                break;
        }

        // Closes only the dialog. A running task is not cancelled by it.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
            }
        });

        // Locks every box and both buttons, so the flags cannot change while doSync reads them on
        // the worker thread.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalCheckBox.setEnabled(false);
                estadoVisitaCheckBox.setEnabled(false);
                salesFormCheckBox.setEnabled(false);
                unitsCheckBox.setEnabled(false);
                priceListCheckBox.setEnabled(false);
                productsCheckBox.setEnabled(false);
                pricesCheckBox.setEnabled(false);
                clientsCheckBox.setEnabled(false);
                routeDetailsCheckBox.setEnabled(false);
                blockedProductsCheckBox.setEnabled(false);
                comboCheckBox.setEnabled(false);
                updateCheckBox.setEnabled(false);
                categoryCheckBox.setEnabled(false);
                zonesCheckBox.setEnabled(false);
                erpChannelsCheckBox.setEnabled(false);
                checkVarios.setEnabled(false);
                inboundDocsCheckBox.setEnabled(false);
                rejectReasonsCheckBox.setEnabled(false);
                numberingCheckBox.setEnabled(false);
                paymentMethodsCheckBox.setEnabled(false);
                banksCheckBox.setEnabled(false);
                popCheckBox.setEnabled(false);
                okButton.setEnabled(false);
                startButton.setEnabled(false);

                // execute runs onPreExecute on the UI thread, then doInBackground with userRole as
                // roles[0]. A second execute on the same task would throw IllegalStateException,
                // which is why restartSync builds a new task.
                execute(new String[]{userRole});
            }
        });
    }

    // Menu's "Recibir datos" for the seller roles; the role given to the constructor picks the sections.
    public void receiveData() {
        // Opens the dialog only. Nothing is fetched until the start button is pressed.
        openSyncDialog();
    }

    // Menu's "Recibir datos" for the delivery and collector roles.
    public void receiveDeliveryData() {
        // Same call as receiveData. The sections differ only through the role given to the
        // constructor.
        openSyncDialog();
    }

    /**
     * Starts a new run through openSyncDialog, on a new task with the same context and role, since
     * a task runs only once. The dialog selects every section again, as on the first run.
     */
    public void restartSync(){

        // The new task reads the user row again in its constructor and builds its own dialog.
        new DataSyncTask2(context, userRole).openSyncDialog();

    }

    /**
     * Runs on AsyncTask's worker thread, so doSync must not touch views. It reaches the screen
     * only through publishProgress.
     */
    @Override
    protected String doInBackground(String... ss) {
        // All background work is handed to doSync with the same arguments. Whatever it
        // returns goes to onPostExecute, or to onCancelled(String) if the task was cancelled.
        return doSync(ss);
    }

    /**
     * Runs on the UI thread with the step name that stopped the run, or STOCK when only the final
     * log call failed.
     */
    @Override
    protected void onCancelled(String s) {
        // Reached instead of onPostExecute when the task is cancelled. The string is the result
        // doSync returned, and it is treated as an error.
        showSyncError(s);
    }

    // onClickListener of check_boxes
    @Override
    public void onClick(View v) {
        // Each case swaps one box's icon text and sets the matching flag. The general case does
        // this for every box except the varios box.
        switch (v.getId()) {
            // The general box fills or empties 21 box texts and sets 21 flags together.
            // checkVarios and syncVarios are left as they are.
            case R.id.check_boxes_general:
                if (this.generalCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.generalCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.estadoVisitaCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.pricesCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.clientsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.blockedProductsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.updateCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.rejectReasonsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.paymentMethodsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_full));

                    // Turning the general box back on selects everything, including boxes that
                    // were cleared one by one.
                    this.syncGeneral = true;
                    this.visitStateEnabled= true;
                    this.formaVentaEnabled= true;
                    this.unidadesEnabled= true;
                    this.listaPreciosEnabled= true;
                    this.productosEnabled= true;
                    this.preciosEnabled= true;
                    this.syncClients= true;
                    this.rutasDetallesEnabled= true;
                    this.bloqueoEnabled= true;
                    this.comboChecked= true;
                    this.actualizacionEnabled= true;
                    this.categoryChecked= true;
                    this.zonasEnabled= true;
                    this.canalesEnabled= true;
                    this.syncEntryDocs= true;
                    this.motivoRechazoEnabled= true;
                    this.numberingChecked= true;
                    this.medioPagoEnabled= true;
                    this.bancosEnabled= true;
                    this.popChecked= true;
                } else {
                    this.generalCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.estadoVisitaCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.pricesCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.clientsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.blockedProductsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.updateCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.rejectReasonsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.paymentMethodsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_empty));

                    // The master switch clears every flag, including ones the user had set one by
                    // one. Toggling a single item later never changes syncGeneral or the
                    // general box, so the general box can show full while some items are off.
                    this.syncGeneral = false;
                    this.visitStateEnabled= false;
                    this.formaVentaEnabled= false;
                    this.unidadesEnabled= false;
                    this.listaPreciosEnabled= false;
                    this.productosEnabled= false;
                    this.preciosEnabled= false;
                    this.syncClients= false;
                    this.rutasDetallesEnabled= false;
                    this.bloqueoEnabled= false;
                    this.comboChecked= false;
                    this.actualizacionEnabled= false;
                    this.categoryChecked= false;
                    this.zonasEnabled= false;
                    this.canalesEnabled= false;
                    this.syncEntryDocs= false;
                    this.motivoRechazoEnabled= false;
                    this.numberingChecked= false;
                    this.medioPagoEnabled= false;
                    this.bancosEnabled= false;
                    this.popChecked= false;
                }

                break;

            case R.id.check_boxes_estado_visita:
                // The visit-state item is shown by estadoVisitaCheckBox and stored in visitStateEnabled.
                // The field names here do not match the items they hold, so go by the view id in
                // each case, not by the field name.
                if (this.estadoVisitaCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.estadoVisitaCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.visitStateEnabled= true;
                } else {
                    this.estadoVisitaCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.visitStateEnabled= false;
                }
                break;
            // Gates FORMAVENTAS.
            case R.id.check_boxes_formaventas:
                if (this.salesFormCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.formaVentaEnabled= true;
                } else {
                    this.salesFormCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.formaVentaEnabled= false;
                }
                break;
            // Gates both requests of the UNIDADES step.
            case R.id.check_boxes_unidades:
                if (this.unitsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.unidadesEnabled= true;
                } else {
                    this.unitsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.unidadesEnabled= false;
                }
                break;
            // Gates LISTA_PRECIOS.
            case R.id.check_boxes_listaprecios:
                if (this.priceListCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.listaPreciosEnabled= true;
                } else {
                    this.priceListCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.listaPreciosEnabled= false;
                }
                break;
            // Gates PRODUCTOS, including the product image files.
            case R.id.check_boxes_productos:
                if (this.productsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.productosEnabled= true;
                } else {
                    this.productsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.productosEnabled= false;
                }
                break;
            case R.id.check_boxes_precios:
                // The prices item is shown by pricesCheckBox and stored in preciosEnabled.
                if (this.pricesCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.pricesCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.preciosEnabled= true;
                } else {
                    this.pricesCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.preciosEnabled= false;
                }
                break;
            case R.id.check_boxes_clientes:
                // The clients item is shown by clientsCheckBox and stored in syncClients.
                if (this.clientsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.clientsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.syncClients= true;
                } else {
                    this.clientsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.syncClients= false;
                }
                break;
            // Gates RUTAS_DETALLES, which also rebuilds zones and zone limits.
            case R.id.check_boxes_rutasdetalles:
                if (this.routeDetailsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.rutasDetallesEnabled= true;
                } else {
                    this.routeDetailsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.rutasDetallesEnabled= false;
                }
                break;
            case R.id.check_boxes_bloqueo_productos:
                // The product-lock item is shown by blockedProductsCheckBox and stored in bloqueoEnabled.
                if (this.blockedProductsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.blockedProductsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.bloqueoEnabled= true;
                } else {
                    this.blockedProductsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.bloqueoEnabled= false;
                }
                break;
            // Gates COMBO, both the combos and their details.
            case R.id.check_boxes_combo:
                if (this.comboCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.comboChecked= true;
                } else {
                    this.comboCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.comboChecked= false;
                }
                break;
            case R.id.check_boxes_actualizacion:
                // The update item is shown by updateCheckBox and stored in actualizacionEnabled.
                if (this.updateCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.updateCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.actualizacionEnabled= true;
                } else {
                    this.updateCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.actualizacionEnabled= false;
                }
                break;
            // Gates DESCUENTO_CATEGORIA.
            case R.id.check_boxes_categoria:
                if (this.categoryCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.categoryChecked= true;
                } else {
                    this.categoryCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.categoryChecked= false;
                }
                break;
            // Gates ZONASERP.
            case R.id.check_boxes_zonaserp:
                if (this.zonesCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.zonasEnabled= true;
                } else {
                    this.zonesCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.zonasEnabled= false;
                }
                break;
            // Gates CANALESERP.
            case R.id.check_boxes_canaleserp:
                if (this.erpChannelsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.canalesEnabled= true;
                } else {
                    this.erpChannelsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.canalesEnabled= false;
                }
                break;
            // Gates all seven DOCENTRADA blocks at once.
            case R.id.check_boxes_docentrada:
                if (this.inboundDocsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.syncEntryDocs= true;
                } else {
                    this.inboundDocsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.syncEntryDocs= false;
                }
                break;
            case R.id.check_boxes_motivo_rechazo:
                // The rejection-reason item is shown by rejectReasonsCheckBox and stored in
                // motivoRechazoEnabled.
                if (this.rejectReasonsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.rejectReasonsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.motivoRechazoEnabled= true;
                } else {
                    this.rejectReasonsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.motivoRechazoEnabled= false;
                }
                break;
            // Only the box and numberingChecked change here, and doSync's numbering step does not
            // read that flag.
            case R.id.check_boxes_numeracion:
                if (this.numberingCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.numberingChecked= true;
                } else {
                    this.numberingCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.numberingChecked= false;
                }
                break;
            case R.id.check_boxes_mediodepago:
                // The payment-method item is shown by paymentMethodsCheckBox and stored in medioPagoEnabled.
                if (this.paymentMethodsCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.paymentMethodsCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.medioPagoEnabled= true;
                } else {
                    this.paymentMethodsCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.medioPagoEnabled= false;
                }
                break;
            // Gates TIPO_BANCOS.
            case R.id.check_boxes_bancos:
                if (this.banksCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.bancosEnabled= true;
                } else {
                    this.banksCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.bancosEnabled= false;
                }
                break;
            // Gates both POP blocks: the POP list and the client POP records.
            case R.id.check_boxes_pop:
                if (this.popCheckBox.getText() == context.getString(R.string.material_icon_check_empty)) {
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_full));
                    this.popChecked= true;
                } else {
                    this.popCheckBox.setText(context.getString(R.string.material_icon_check_empty));
                    this.popChecked= false;
                }
                break;
        }
    }

    /**
     * On a full run the value is STOCK. It is passed on, and showSyncSuccess uses it only in its
     * super call.
     */
    @Override
    protected void onPostExecute(String s) {
        showSyncSuccess(s);
    }

    // Antes de sincronizar: todos los items pasan a "Recibiendo...", se ocultan
    // sus iconos de estado y se ponen a girar sus ruedas de progreso
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground. statusLabel and the row views must already
        // exist, so openSyncDialog must have run on this instance.
        super.onPreExecute();
        this.statusLabel.setText("Recibiendo...");
        this.estadoVisitaStatusText.setText("Recibiendo...");
        this.formaVentasStatusText.setText("Recibiendo...");
        this.labelUnidades.setText("Recibiendo...");
        this.labelListaPrecios.setText("Recibiendo...");
        this.labelProductos.setText("Recibiendo...");
        this.labelPrecios.setText("Recibiendo...");
        this.clientesStatusText.setText("Recibiendo...");
        this.labelRutasDetalles.setText("Recibiendo...");
        this.bloqueoStatusText.setText("Recibiendo...");
        this.comboStatusText.setText("Recibiendo...");
        this.actualizacionStatusText.setText("Recibiendo...");
        this.labelDocEntrada.setText("Recibiendo...");
        this.labelMotivoRechazo.setText("Recibiendo...");
        this.labelTipoNumeracion.setText("Recibiendo...");
        this.descuentoCategoriaStatusText.setText("Recibiendo...");
        this.labelZonasErp.setText("Recibiendo...");
        this.canalesStatusText.setText("Recibiendo...");
        this.labelTipoMedioPago.setText("Recibiendo...");
        this.bancosStatusText.setText("Recibiendo...");
        // The Cobertura row is set before the Tipo de POP row here and in the two lists below. The
        // order has no effect because all three steps finish before any background work starts.
        this.coberturaStatusText.setText("Recibiendo...");
        this.labelTipoPop.setText("Recibiendo...");
        // INVISIBLE hides each icon but keeps its space in the row.
        this.estadoVisitaIcon.setVisibility(View.INVISIBLE);
        this.formaVentasIcon.setVisibility(View.INVISIBLE);
        this.iconUnidades.setVisibility(View.INVISIBLE);
        this.iconListaPrecios.setVisibility(View.INVISIBLE);
        this.iconProductos.setVisibility(View.INVISIBLE);
        this.iconPrecios.setVisibility(View.INVISIBLE);
        this.clientesStatusIcon.setVisibility(View.INVISIBLE);
        this.iconRutasDetalles.setVisibility(View.INVISIBLE);
        this.bloqueoStatusIcon.setVisibility(View.INVISIBLE);
        this.comboStatusIcon.setVisibility(View.INVISIBLE);
        this.actualizacionStatusIcon.setVisibility(View.INVISIBLE);
        this.iconDocEntrada.setVisibility(View.INVISIBLE);
        this.iconMotivoRechazo.setVisibility(View.INVISIBLE);
        this.iconTipoNumeracion.setVisibility(View.INVISIBLE);
        this.descuentoStatusIcon.setVisibility(View.INVISIBLE);
        this.iconZonasErp.setVisibility(View.INVISIBLE);
        this.canalesStatusIcon.setVisibility(View.INVISIBLE);
        this.iconTipoMedioPago.setVisibility(View.INVISIBLE);
        this.bancosStatusIcon.setVisibility(View.INVISIBLE);
        this.coberturaStatusIcon.setVisibility(View.INVISIBLE);
        this.iconTipoPop.setVisibility(View.INVISIBLE);
        // Every wheel spins, including the wheels of hidden rows and of steps that will not run
        // for this role.
        this.estadoVisitaWheel.spin();
        this.formaVentasWheel.spin();
        this.unidadesWheel.spin();
        this.listaPreciosWheel.spin();
        this.productosWheel.spin();
        this.preciosWheel.spin();
        this.clientesWheel.spin();
        this.rutasDetallesWheel.spin();
        this.bloqueoWheel.spin();
        this.comboWheel.spin();
        this.actualizacionWheel.spin();
        this.docEntradaWheel.spin();
        this.motivoRechazoWheel.spin();
        this.numeracionWheel.spin();
        this.descuentoCategoriaWheel.spin();
        this.zonasErpWheel.spin();
        this.canalesErpWheel.spin();
        this.medioPagoWheel.spin();
        this.bancosWheel.spin();
        this.coberturaWheel.spin();
        this.popWheel.spin();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Runs on the UI thread for each publishProgress call made while the task was not
        // cancelled.
        showSyncStatus(values);
    }

    @Override
    protected void onCancelled() {
        // Reached from the first line of showSyncError through AsyncTask's onCancelled(result). It
        // does nothing beyond the default.
        super.onCancelled();
    }
}
