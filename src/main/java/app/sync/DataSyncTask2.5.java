package app.sync;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.BlockedProductRepository;
import app.data.CanalErpRepository;
import app.data.ClientDao;
import app.data.PriceRepository;
import app.data.ProductDao;
import app.data.RouteDetailDao;
import app.data.ClientPopRepository;
import app.data.ComboStore;
import app.data.UnitDao;
import app.data.ComboDetailDao;
import app.data.DiscountDao;
import app.data.ZonaErpRepository;
import app.data.TipoRepository;
import app.data.VisitStateDao;
import app.data.SalesFormDao;
import app.data.PriceListDao;
import app.data.SyncLogDao;
import app.entrada.DetalleEntradaDao;
import app.entrada.EntradaDao;
import app.entrada.FormLoader;
import app.entrada.GroupLoader;
import app.model.Usuario;
import store.BankStore;
import store.ChannelStore;
import store.MediaStore;
import java.text.Format;
import java.text.SimpleDateFormat;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.view.ProgressWheel;

/**
 * Background task that syncs data by section. The user picks the sections in a dialog, and each
 * section shows its own progress wheel, done icon and count. Click handling for the checkboxes
 * comes through View.OnClickListener.
 */
public class DataSyncTask2 extends AsyncTask implements View.OnClickListener {

    /**
     * Formats dates as four-digit year, two-digit month and two-digit day, joined by dashes. A
     * SimpleDateFormat instance is not thread-safe, so it must not be used by the background
     * thread and the UI thread at the same time.
     */
    final Format dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String[] syncArgs;
    /**
     * The role decides which sections are visible. It is also the argument passed to execute.
     */
    private String userRole;
    private Context context;
    private Usuario currentUser;
    private VisitStateDao visitStateDao;
    private SyncLogDao syncLogDao;
    private SalesFormDao salesFormDao;
    private UnitDao unitDao;
    private TipoRepository tipoRepository;
    private PriceListDao priceListDao;
    private ProductDao productDao;
    private PriceRepository priceRepository;
    private ClientDao clientDao;
    private RouteDetailDao routeDetailDao;
    private BlockedProductRepository blockedProductRepository;
    private ComboStore comboStore;
    private ComboDetailDao comboDetailDao;
    private EntradaDao entradaDao;
    private DetalleEntradaDao detalleEntradaDao;
    private FormLoader formLoader;
    private GroupLoader groupLoader;
    private DiscountDao discountDao;
    private ZonaErpRepository zonaErpRepository;
    private CanalErpRepository canalErpRepository;
    private BankStore bankStore;
    private ChannelStore channelStore;
    private MediaStore mediaStore;
    private ClientPopRepository clientPopRepository;
    private Dialog progressDialog;
    private TextView titleView;
    private TextView okButton;
    private TextView startButton;
    private TextView checkGeneral;
    private TextView checkEstadoVisita;
    private TextView checkFormaVentas;
    private TextView checkUnidades;
    private TextView checkListaPrecios;
    private TextView checkProductos;
    private TextView checkPrecios;
    private TextView checkClientes;
    private TextView checkRutasDetalles;
    private TextView checkBloqueoProductos;
    private TextView checkCombo;
    private TextView checkActualizacion;
    private TextView checkCategoria;
    private TextView checkZonasErp;
    private TextView checkCanalesErp;
    private TextView checkVarios;
    private TextView checkDocEntrada;
    private TextView checkMotivoRechazo;
    private TextView checkNumeracion;
    private TextView checkMedioDePago;
    private TextView checkBancos;
    private TextView checkPop;
    /**
     * One flag per checkbox. A section takes part in the sync only while its flag is true.
     */
    private boolean syncGeneral;
    private boolean syncEstadoVisita;
    private boolean syncFormaVentas;
    private boolean syncUnidades;
    private boolean syncListaPrecios;
    private boolean syncProductos;
    private boolean syncPrecios;
    private boolean syncClientes;
    private boolean syncRutasDetalles;
    private boolean syncBloqueoProductos;
    private boolean syncCombo;
    private boolean syncActualizacion;
    private boolean syncCategoria;
    private boolean syncZonasErp;
    private boolean syncCanalesErp;
    private boolean syncVarios;
    private boolean syncDocEntrada;
    private boolean syncMotivoRechazo;
    private boolean syncNumeracion;
    private boolean syncMedioDePago;
    private boolean syncBancos;
    private boolean syncPop;
    /**
     * Each section has four views that share a suffix: a container row, a progress wheel, a done
     * icon and a count text.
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
    private LinearLayout layoutVarios;
    private ProgressWheel progressEstadoVisitas;
    private ProgressWheel progressFormaVentas;
    private ProgressWheel progressUnidades;
    private ProgressWheel progressListaPrecios;
    private ProgressWheel progressProductos;
    private ProgressWheel progressPrecios;
    private ProgressWheel progressClientes;
    private ProgressWheel progressRutasDetalles;
    private ProgressWheel progressBloqueoProducto;
    private ProgressWheel progressCombo;
    private ProgressWheel progressActualizacion;
    private ProgressWheel progressDocEntrada;
    private ProgressWheel progressMotivoRechazo;
    private ProgressWheel progressNumeracion;
    private ProgressWheel progressDescuentoCat;
    private ProgressWheel progressZonasErp;
    private ProgressWheel progressCanalesErp;
    private ProgressWheel progressMedioDePago;
    private ProgressWheel progressBancos;
    private ProgressWheel progressPop;
    private ProgressWheel progressVarios;
    private ImageView okIconEstadoVisitas;
    private ImageView okIconFormaVentas;
    private ImageView okIconUnidades;
    private ImageView okIconListaPrecios;
    private ImageView okIconProductos;
    private ImageView okIconPrecios;
    private ImageView okIconClientes;
    private ImageView okIconRutasDetalles;
    private ImageView okIconBloqueoProducto;
    private ImageView okIconCombo;
    private ImageView okIconActualizacion;
    private ImageView okIconDocEntrada;
    private ImageView okIconMotivoRechazo;
    private ImageView okIconNumeracion;
    private ImageView okIconDescuentoCat;
    private ImageView okIconZonasErp;
    private ImageView okIconCanalesErp;
    private ImageView okIconMedioDePago;
    private ImageView okIconBancos;
    private ImageView okIconPop;
    private ImageView okIconVarios;
    private TextView countEstadoVisitas;
    private TextView countFormaVentas;
    private TextView countUnidades;
    private TextView countListaPrecios;
    private TextView countProductos;
    private TextView countPrecios;
    private TextView countClientes;
    private TextView countRutasDetalles;
    private TextView countBloqueoProducto;
    private TextView countCombo;
    private TextView countActualizacion;
    private TextView countDocEntrada;
    private TextView countMotivoRechazo;
    private TextView countNumeracion;
    private TextView countDescuentoCat;
    private TextView countZonasErp;
    private TextView countCanalesErp;
    private TextView countMedioDePago;
    private TextView countBancos;
    private TextView countPop;
    private TextView countVarios;

    /**
     * Opens the sync dialog, looks up its views, selects every section, shows only the sections
     * for the user's role, and wires up the OK and start buttons. The context, currentUser and
     * userRole fields must already be set.
     */
    public void openSyncDialog() {

        // The dialog is created only once and then reused. setContentView below inflates a fresh
        // layout on every call, so every view reference is looked up again afterwards. Stale
        // references from an earlier opening would point at views no longer on screen.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.CustomDialogTheme);
        }

        // The content must be set before any findViewById call on the dialog, or those lookups
        // return null and the setOnClickListener calls that follow would throw.
        progressDialog.setContentView(R.layout.dialog_sincronizacion);
        progressDialog.show();
        // A non-cancelable dialog ignores the back key and outside touches, so only the OK
        // button's listener can dismiss it.
        progressDialog.setCancelable(false);

        this.checkGeneral = (TextView) progressDialog.findViewById(R.id.check_boxes_general);
        this.checkGeneral.setOnClickListener(this);
        this.checkEstadoVisita = (TextView) progressDialog.findViewById(R.id.check_boxes_estado_visita);
        this.checkEstadoVisita.setOnClickListener(this);
        this.checkFormaVentas = (TextView) progressDialog.findViewById(R.id.check_boxes_formaventas);
        this.checkFormaVentas.setOnClickListener(this);
        this.checkUnidades = (TextView) progressDialog.findViewById(R.id.check_boxes_unidades);
        this.checkUnidades.setOnClickListener(this);
        this.checkListaPrecios = (TextView) progressDialog.findViewById(R.id.check_boxes_listaprecios);
        this.checkListaPrecios.setOnClickListener(this);
        this.checkProductos = (TextView) progressDialog.findViewById(R.id.check_boxes_productos);
        this.checkProductos.setOnClickListener(this);
        this.checkPrecios = (TextView) progressDialog.findViewById(R.id.check_boxes_precios);
        this.checkPrecios.setOnClickListener(this);
        this.checkClientes = (TextView) progressDialog.findViewById(R.id.check_boxes_clientes);
        this.checkClientes.setOnClickListener(this);
        this.checkRutasDetalles = (TextView) progressDialog.findViewById(R.id.check_boxes_rutasdetalles);
        this.checkRutasDetalles.setOnClickListener(this);
        this.checkBloqueoProductos = (TextView) progressDialog.findViewById(R.id.check_boxes_bloqueo_productos);
        this.checkBloqueoProductos.setOnClickListener(this);
        this.checkCombo = (TextView) progressDialog.findViewById(R.id.check_boxes_combo);
        this.checkCombo.setOnClickListener(this);
        this.checkActualizacion = (TextView) progressDialog.findViewById(R.id.check_boxes_actualizacion);
        this.checkActualizacion.setOnClickListener(this);
        this.checkCategoria = (TextView) progressDialog.findViewById(R.id.check_boxes_categoria);
        this.checkCategoria.setOnClickListener(this);
        this.checkZonasErp = (TextView) progressDialog.findViewById(R.id.check_boxes_zonaserp);
        this.checkZonasErp.setOnClickListener(this);
        this.checkCanalesErp = (TextView) progressDialog.findViewById(R.id.check_boxes_canaleserp);
        this.checkCanalesErp.setOnClickListener(this);
        this.checkVarios = (TextView) progressDialog.findViewById(R.id.check_boxes_varios);
        this.checkVarios.setOnClickListener(this);
        this.checkDocEntrada = (TextView) progressDialog.findViewById(R.id.check_boxes_docentrada);
        this.checkDocEntrada.setOnClickListener(this);
        this.checkMotivoRechazo = (TextView) progressDialog.findViewById(R.id.check_boxes_motivo_rechazo);
        this.checkMotivoRechazo.setOnClickListener(this);
        this.checkNumeracion = (TextView) progressDialog.findViewById(R.id.check_boxes_numeracion);
        this.checkNumeracion.setOnClickListener(this);
        this.checkMedioDePago = (TextView) progressDialog.findViewById(R.id.check_boxes_mediodepago);
        this.checkMedioDePago.setOnClickListener(this);
        this.checkBancos = (TextView) progressDialog.findViewById(R.id.check_boxes_bancos);
        this.checkBancos.setOnClickListener(this);
        this.checkPop = (TextView) progressDialog.findViewById(R.id.check_boxes_pop);
        this.checkPop.setOnClickListener(this);

        // Every checkbox starts out shown as checked. This matches the flags set to true below, so
        // the icon and the flag agree until a click changes them.
        this.checkGeneral.setText(context.getString(R.string.material_icon_check_full));
        this.checkEstadoVisita.setText(context.getString(R.string.material_icon_check_full));
        this.checkFormaVentas.setText(context.getString(R.string.material_icon_check_full));
        this.checkUnidades.setText(context.getString(R.string.material_icon_check_full));
        this.checkListaPrecios.setText(context.getString(R.string.material_icon_check_full));
        this.checkProductos.setText(context.getString(R.string.material_icon_check_full));
        this.checkPrecios.setText(context.getString(R.string.material_icon_check_full));
        this.checkClientes.setText(context.getString(R.string.material_icon_check_full));
        this.checkRutasDetalles.setText(context.getString(R.string.material_icon_check_full));
        this.checkBloqueoProductos.setText(context.getString(R.string.material_icon_check_full));
        this.checkCombo.setText(context.getString(R.string.material_icon_check_full));
        this.checkActualizacion.setText(context.getString(R.string.material_icon_check_full));
        this.checkCategoria.setText(context.getString(R.string.material_icon_check_full));
        this.checkZonasErp.setText(context.getString(R.string.material_icon_check_full));
        this.checkCanalesErp.setText(context.getString(R.string.material_icon_check_full));
        this.checkVarios.setText(context.getString(R.string.material_icon_check_full));
        this.checkDocEntrada.setText(context.getString(R.string.material_icon_check_full));
        this.checkMotivoRechazo.setText(context.getString(R.string.material_icon_check_full));
        this.checkNumeracion.setText(context.getString(R.string.material_icon_check_full));
        this.checkMedioDePago.setText(context.getString(R.string.material_icon_check_full));
        this.checkBancos.setText(context.getString(R.string.material_icon_check_full));
        this.checkPop.setText(context.getString(R.string.material_icon_check_full));

        // All sections are selected by default. Each flag pairs with the checkbox of the same
        // suffix and must be kept in step with that checkbox's icon.
        this.syncGeneral = true;
        this.syncEstadoVisita = true;
        this.syncFormaVentas = true;
        this.syncUnidades = true;
        this.syncListaPrecios = true;
        this.syncProductos = true;
        this.syncPrecios = true;
        this.syncClientes = true;
        this.syncRutasDetalles = true;
        this.syncBloqueoProductos = true;
        this.syncCombo = true;
        this.syncActualizacion = true;
        this.syncCategoria = true;
        this.syncZonasErp = true;
        this.syncCanalesErp = true;
        this.syncVarios = true;
        this.syncDocEntrada = true;
        this.syncMotivoRechazo = true;
        this.syncNumeracion = true;
        this.syncMedioDePago = true;
        this.syncBancos = true;
        this.syncPop = true;
        this.checkVarios.setEnabled(false);

        this.titleView = (TextView) progressDialog.findViewById(R.id.dialog_universal_info_title);

        // The container's visibility is what the role switch below toggles. The wheel, icon and
        // count inside it report that section's progress.
        this.layoutEstadoVisitas = (LinearLayout) progressDialog.findViewById(R.id.layout_estadovisitas);
        this.progressEstadoVisitas = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_estadovisitas);

        this.okIconEstadoVisitas = (ImageView) progressDialog.findViewById(R.id.id_ok_green_estadovisitas);
        this.countEstadoVisitas = (TextView) progressDialog.findViewById(R.id.id_cantidad_estadovisitas);
        this.layoutFormaVentas = (LinearLayout) progressDialog.findViewById(R.id.layout_formaventas);
        this.progressFormaVentas = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_formaventas);
        this.okIconFormaVentas = (ImageView) progressDialog.findViewById(R.id.id_ok_green_formaventas);
        this.countFormaVentas = (TextView) progressDialog.findViewById(R.id.id_cantidad_formaventas);
        this.layoutUnidades = (LinearLayout) progressDialog.findViewById(R.id.layout_unidades);
        this.progressUnidades = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_unidades);
        this.okIconUnidades = (ImageView) progressDialog.findViewById(R.id.id_ok_green_unidades);
        this.countUnidades = (TextView) progressDialog.findViewById(R.id.id_cantidad_unidades);
        this.layoutListaPrecios = (LinearLayout) progressDialog.findViewById(R.id.layout_listaprecios);
        this.progressListaPrecios = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_listaprecios);
        this.okIconListaPrecios = (ImageView) progressDialog.findViewById(R.id.id_ok_green_listaprecios);
        this.countListaPrecios = (TextView) progressDialog.findViewById(R.id.id_cantidad_listaprecios);
        this.layoutProductos = (LinearLayout) progressDialog.findViewById(R.id.layout_productos);
        this.progressProductos = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_productos);
        this.okIconProductos = (ImageView) progressDialog.findViewById(R.id.id_ok_green_productos);
        this.countProductos = (TextView) progressDialog.findViewById(R.id.id_cantidad_productos);
        this.layoutPrecios = (LinearLayout) progressDialog.findViewById(R.id.layout_precios);
        this.progressPrecios = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_precios);
        this.okIconPrecios = (ImageView) progressDialog.findViewById(R.id.id_ok_green_precios);
        this.countPrecios = (TextView) progressDialog.findViewById(R.id.id_cantidad_precios);
        this.layoutClientes = (LinearLayout) progressDialog.findViewById(R.id.layout_clientes);
        this.progressClientes = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_clientes);
        this.okIconClientes = (ImageView) progressDialog.findViewById(R.id.id_ok_green_clientes);
        this.countClientes = (TextView) progressDialog.findViewById(R.id.id_cantidad_clientes);
        this.layoutRutasDetalles = (LinearLayout) progressDialog.findViewById(R.id.layout_rutasdetalles);
        this.progressRutasDetalles = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_rutasdetalles);
        this.okIconRutasDetalles = (ImageView) progressDialog.findViewById(R.id.id_ok_green_rutasdetalles);
        this.countRutasDetalles = (TextView) progressDialog.findViewById(R.id.id_cantidad_rutasdetalles);
        this.layoutBloqueoProducto = (LinearLayout) progressDialog.findViewById(R.id.layout_bloqueoproducto);
        this.progressBloqueoProducto = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_bloqueoproducto);
        this.okIconBloqueoProducto = (ImageView) progressDialog.findViewById(R.id.id_ok_green_bloqueoproducto);
        this.countBloqueoProducto = (TextView) progressDialog.findViewById(R.id.id_cantidad_bloqueoproducto);
        this.layoutCombo = (LinearLayout) progressDialog.findViewById(R.id.layout_combo);
        this.progressCombo = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_combo);
        this.okIconCombo = (ImageView) progressDialog.findViewById(R.id.id_ok_green_combo);
        this.countCombo = (TextView) progressDialog.findViewById(R.id.id_cantidad_combo);
        this.layoutActualizacion = (LinearLayout) progressDialog.findViewById(R.id.layout_actualizacion);
        this.progressActualizacion = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_actualizacion);
        this.okIconActualizacion = (ImageView) progressDialog.findViewById(R.id.id_ok_green_actualizacion);
        this.countActualizacion = (TextView) progressDialog.findViewById(R.id.id_cantidad_actualizacion);
        this.layoutDocEntrada = (LinearLayout) progressDialog.findViewById(R.id.layout_docentrada);
        this.progressDocEntrada = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_docentrada);
        this.okIconDocEntrada = (ImageView) progressDialog.findViewById(R.id.id_ok_green_docentrada);
        this.countDocEntrada = (TextView) progressDialog.findViewById(R.id.id_cantidad_docentrada);
        this.layoutMotivoRechazo = (LinearLayout) progressDialog.findViewById(R.id.layout_motivorechazo);
        this.progressMotivoRechazo = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_motivorechazo);
        this.okIconMotivoRechazo = (ImageView) progressDialog.findViewById(R.id.id_ok_green_motivorechazo);
        this.countMotivoRechazo = (TextView) progressDialog.findViewById(R.id.id_cantidad_motivorechazo);
        this.layoutNumeracion = (LinearLayout) progressDialog.findViewById(R.id.layout_numeracion);
        this.progressNumeracion = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_numeracion);
        this.okIconNumeracion = (ImageView) progressDialog.findViewById(R.id.id_ok_green_numeracion);
        this.countNumeracion = (TextView) progressDialog.findViewById(R.id.id_cantidad_numeracion);
        this.layoutDescuentoCat = (LinearLayout) progressDialog.findViewById(R.id.layout_descuentocat);
        this.progressDescuentoCat = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_descuentocat);
        this.okIconDescuentoCat = (ImageView) progressDialog.findViewById(R.id.id_ok_green_descuentocat);
        this.countDescuentoCat = (TextView) progressDialog.findViewById(R.id.id_cantidad_descuentocat);

        this.layoutZonasErp = (LinearLayout) progressDialog.findViewById(R.id.layout_zonaserp);
        this.progressZonasErp = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_zonaserp);
        this.okIconZonasErp = (ImageView) progressDialog.findViewById(R.id.id_ok_green_zonaserp);
        this.countZonasErp = (TextView) progressDialog.findViewById(R.id.id_cantidad_zonaserp);

        this.layoutCanalesErp = (LinearLayout) progressDialog.findViewById(R.id.layout_canaleserp);
        this.progressCanalesErp = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_canaleserp);
        this.okIconCanalesErp = (ImageView) progressDialog.findViewById(R.id.id_ok_green_canaleserp);
        this.countCanalesErp = (TextView) progressDialog.findViewById(R.id.id_cantidad_canaleserp);

        this.layoutMedioDePago = (LinearLayout) progressDialog.findViewById(R.id.layout_mediodepago);
        this.progressMedioDePago = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_mediodepago);
        this.okIconMedioDePago = (ImageView) progressDialog.findViewById(R.id.id_ok_green_mediodepago);
        this.countMedioDePago = (TextView) progressDialog.findViewById(R.id.id_cantidad_mediodepago);

        this.layoutNumeracion = (LinearLayout) progressDialog.findViewById(R.id.layout_numeracion);
        this.progressNumeracion = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_numeracion);
        this.okIconNumeracion = (ImageView) progressDialog.findViewById(R.id.id_ok_green_numeracion);
        this.countNumeracion = (TextView) progressDialog.findViewById(R.id.id_cantidad_numeracion);

        this.layoutBancos = (LinearLayout) progressDialog.findViewById(R.id.layout_bancos);
        this.progressBancos = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_bancos);
        this.okIconBancos = (ImageView) progressDialog.findViewById(R.id.id_ok_green_bancos);
        this.countBancos = (TextView) progressDialog.findViewById(R.id.id_cantidad_bancos);

        this.layoutVarios = (LinearLayout) progressDialog.findViewById(R.id.layout_varios);
        this.progressVarios = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_varios);
        this.okIconVarios = (ImageView) progressDialog.findViewById(R.id.id_ok_green_varios);
        this.countVarios = (TextView) progressDialog.findViewById(R.id.id_cantidad_varios);

        this.layoutPop = (LinearLayout) progressDialog.findViewById(R.id.layout_pop);
        this.progressPop = (ProgressWheel) progressDialog.findViewById(R.id.linear_progress_bar_pop);
        this.okIconPop = (ImageView) progressDialog.findViewById(R.id.id_ok_green_pop);
        this.countPop = (TextView) progressDialog.findViewById(R.id.id_cantidad_pop);

        // The OK button closes the dialog, and the start button launches the task.
        this.okButton = (TextView) progressDialog.findViewById(R.id.dialog_universal_info_ok);
        this.startButton = (TextView) progressDialog.findViewById(R.id.button_iniciar);

        // The data-access objects are created anew, bound to this context, each time the dialog
        // opens.
        this.syncLogDao = new SyncLogDao(context);
        this.visitStateDao = new VisitStateDao(context);
        this.syncLogDao = new SyncLogDao(context);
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

        // Whether the user may change the selection comes from the user's own flag. currentUser
        // must be set before this method runs, or these calls throw NullPointerException. When the
        // flag is false, every section stays selected as set above.
        this.checkGeneral.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkEstadoVisita.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkFormaVentas.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkUnidades.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkListaPrecios.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkProductos.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkPrecios.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkClientes.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkRutasDetalles.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkBloqueoProductos.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkCombo.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkActualizacion.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkCategoria.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkZonasErp.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkCanalesErp.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkVarios.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkDocEntrada.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkMotivoRechazo.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkNumeracion.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkMedioDePago.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkBancos.setEnabled(this.currentUser.getHabilitarchecksync());
        this.checkPop.setEnabled(this.currentUser.getHabilitarchecksync());

        // Show only the sections that apply to the user's role
        switch (this.userRole) {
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
                // Unlike "COBRADOR", this role hides the numbering section.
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
                // The seller and sales-supervisor roles show the discount, POP and miscellaneous
                // sections, and hide the entry-document, rejection-reason, payment-method and bank
                // sections. The delivery and collector roles show the opposite set.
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
            // This combined role shows exactly the same sections as "COBRADOR".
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
            default:
                break;
        }

        // These listeners are attached on every opening of the dialog, replacing those on the
        // previous layout's buttons.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only path that closes the dialog. It is also blocked once a sync has
                // been started.
                DataSyncTask2.accessProgressDialog(DataSyncTask2.this).dismiss();
            }
        });

        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every checkbox is disabled before the task starts, so the chosen set of sections
                // cannot change while the sync runs.
                DataSyncTask2.accessCheckGeneral(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckEstadoVisita(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckFormaVentas(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckUnidades(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckListaPrecios(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckProductos(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckPrecios(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckClientes(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckRutasDetalles(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckBloqueoProductos(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckCombo(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckActualizacion(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckCategoria(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckZonasErp(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckCanalesErp(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckVarios(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckDocEntrada(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckMotivoRechazo(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckNumeracion(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckMedioDePago(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckBancos(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessCheckPop(DataSyncTask2.this).setEnabled(false);
                // With the OK button disabled and the dialog non-cancelable, nothing the user does
                // can close the dialog while the task runs.
                DataSyncTask2.accessOkButton(DataSyncTask2.this).setEnabled(false);
                DataSyncTask2.accessStartButton(DataSyncTask2.this).setEnabled(false);

                // AsyncTask.execute may run only once per instance; a second call throws
                // IllegalStateException. Disabling the start button just above keeps a second tap
                // from reaching this line. The role string becomes the single argument handed to
                // the background work.
                execute(new String[]{DataSyncTask2.accessUserRole(DataSyncTask2.this)});
            }
        });
    }

}
