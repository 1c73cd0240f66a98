/*
 * Runs the screen shown after login: it reads the stored user row, builds a Basic auth header,
 * deletes week-old local records and fills an expandable menu whose groups depend on the user's
 * role. The child-click listener turns a role plus a group and child position into an action, so
 * it must follow the order set in buildMenuItems. The working day is tracked by local SyncLog rows
 * of type INICIOMOBILE and FINMOBILE. They are inserted as placeholders, filled with coordinates
 * when confirmed and then posted through RestTask. Replies arrive in onServerResponse, which
 * branches on lastAction; each request sets it first.
 */
package mobile.com.py.mbusinessapp;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.SugarRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import api.EmpresaApi;
import api.UsuarioApi;
import auditoria.AuditoriaRepository;
import network.ApiConfig;
import app.entrada.EntradaDao;
import app.model2.LogSyncDto;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaActivity;
import mobile.com.py.mbusinessapp.bluetooth.MainActivityBluetooth;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;
import mobile.com.py.mbusinessapp.cobranza.informes.InformeCobranzaActivity;
import mobile.com.py.mbusinessapp.informes.InformePdfActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.supervisor.ObjetivosActivity;
import mobile.com.py.mbusinessapp.supervisor.ResumenTrackingActivity;
import mobile.com.py.mbusinessapp.supervisor.TrackingVendedorActivity;
import mobile.com.py.mbusinessapp.ventas.SDescuentosActivity;
import mobile.com.py.mbusinessapp.view.AnimatedExpandableListView;
import app.model.Audit;
import app.model.Bloqueo;
import app.model.ClientRecord;
import app.model.Company;
import app.model.DatabaseSender;
import app.model.SqlFix;
import app.model.SyncLog;
import app.model.Usuario;
import app.rest.RestTask;
import network.ServerResponseListener;
import okhttp3.ResponseBody;
import app.data.RouteDetailDao;
import app.data.CensusClientDao;
import app.data.ClientDao;
import app.data.TipoRepository;
import app.data.ConfigDao;
import app.data.ProductDao;
import app.data.SyncLogDao;
import app.data.SqlFixDao;
import app.data.MixRepository;
import app.data.PriceRepository;
import app.data.PedidoRepository;
import app.data.VisitaRepository;
import app.data.ZonaErpRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.sync.DataSyncTask;
import app.sync.DataSyncTask2;
import app.util.DateUtil;
import app.util.FileDownloader;
import app.util.GpsTracker;
import app.util.RecordStatus;
import app.util.SalesListLoader;
import util.StartupTask;
import app.util.VisitAuditHelper;

/**
 * Main screen after login. It holds the role-dependent expandable menu, the side drawer, the
 * start/finish-of-day workflow, and the handler for replies from RestTask.
 */
public class Menu extends AppCompatActivity implements ServerResponseListener {
    /**
     * Set to the running activity at the top of onCreate, so code holding only this static field
     * can reach it. When a second Menu is created the field is simply overwritten with the newer
     * instance.
     */
    public static AppCompatActivity instance;
    /**
     * Menu list and its adapter are static so they can be reached without an activity reference;
     * onResume calls notifyDataSetChanged on the adapter so group rows, including their count
     * badges, are drawn again.
     */
    public static AnimatedExpandableListView expandableList;
    public static MenuAdapter menuAdapter;
    /**
     * Most recent receive and send tasks, replaced each time a Recibir datos or Enviar datos child
     * is tapped, in any role; the older task object is no longer referenced from here once a new
     * one is stored.
     */
    public static DataSyncTask2 receiveTask;
    public static DataSyncTask sendTask;
    /**
     * Header label set once in onCreate to the date string of the newest sync log; nothing in this
     * class refreshes it after a later sync.
     */
    public static TextView lastSyncView;
    /**
     * Holds usuario:password from the stored user row. authHeader is its Base64 form prefixed with
     * Basic and is passed to the visit and audit sync calls and to the Retrofit avatar and catalog
     * requests.
     */
    public static String credentials;
    public static String authHeader;
    /**
     * First stored user row, read in onCreate. The start and finish flows take the user code,
     * company code and auth value from it when they build the local log and the DTO they post.
     */
    public static Usuario session;
    /**
     * Badge texts drawn by MenuAdapter.getGroupView next to the Visitas, Reparto, Cobranza and
     * Auditoria groups. They are list sizes turned into strings, computed once in onCreate.
     */
    public static String visitCount, repartoCount, cobranzaCount, auditoriaCount;

    /**
     * Names the request whose reply onServerResponse will receive next. The start, finish and
     * correction flows assign it just before executing their RestTask, so the reply lands in the
     * matching branch; a stale value routes a reply to the wrong branch.
     */
    String lastAction;
    /**
     * Key used by onServerResponse in the VISITA and CENSO branches to count the pending visit or
     * census rows and then mark them as synced.
     */
    String uidPadre;
    LocationManager locationManager;
    /**
     * Role string of the stored user. buildMenuItems and the child-click listener both compare its
     * trimmed value against the same role names, which keeps the menu layout and the click
     * dispatch in step with each other.
     */
    private String userRole;
    /**
     * Helper used by onResume to detect enabled developer settings and show its warning dialog;
     * the Iniciar children build their own local helper instead of using this field.
     */
    public VisitAuditHelper gpsHelper;
    private ListView drawerList;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private ImageView avatar;
    private String imageUrl;
    private Button changeCompanyButton;
    private TextView codVendedorView;
    /**
     * Written by the background sync thread of the Finalizar child and read by the message handler
     * on the main thread. It ends true only when every sync call that thread depends on returned
     * true.
     */
    private boolean refreshing;
    /**
     * Views of the about dialog opened from drawer position 4. The Dialog object is kept so later
     * openings reuse it, while these views are looked up again on each opening.
     */
    private TextView dialogOk, dialogCancel;
    private Dialog warningDialog;
    private TextView versionView;
    private Handler handler;
    /**
     * Handler that background threads signal when they finish. Each action that starts such a
     * thread installs a new handler first, and the thread posts to whatever handler is current
     * when it reaches its send call.
     */
    private Handler messageHandler;
    private ProgressBar progressBar;
    /**
     * Last dialog built by showProgress. Each call replaces this reference, so a dismiss through
     * getProgressAlert reaches only the most recently shown progress dialog.
     */
    private AlertDialog progressAlert;

    /**
     * Repositories created in onCreate with this activity as context. sessionManager and
     * configRepo are two separate ConfigDao objects; sessionManager is replaced by one built on
     * the application context when the correction request starts.
     */
    ConfigDao sessionManager;
    ConfigDao configRepo;
    PedidoRepository ventasRepo;
    ProductDao inventoryRepo;
    ClientDao clientRepo;
    TipoRepository companyRepo;
    PriceRepository tarifaRepo;
    /**
     * agendaRepo and routeRepo are two RouteDetailDao objects; the finish flow reads today's route
     * details through agendaRepo.
     */
    RouteDetailDao agendaRepo;
    AuditoriaRepository auditRepo;
    ZonaErpRepository zoneRepo;
    RouteDetailDao routeRepo;
    /**
     * A ClientDao whose route client list gives the Visitas badge count.
     */
    ClientDao cobranzaRepo;
    CensusClientDao censoRepo;
    /**
     * Visit and audit repositories used for pruning and syncing. visitaSync is rebuilt on the
     * application context before VisitaActivity is launched and at the top of onServerResponse.
     */
    VisitaRepository visitaSync;
    AuditoriaRepository auditoriaSync;
    /**
     * SyncLog access used by the start and finish flows to find today's and yesterday's
     * INICIOMOBILE and FINMOBILE rows.
     */
    SyncLogDao jornadaRepo;
    EntradaDao repartoRepo;
    EntradaDao cobranzaSync;
    MixRepository mixRepo;
    TextView tituloUsuarioView;
    private ProgressBar correccionProgress;
    /**
     * Dialog built by showCorrectionProgress; onServerResponse dismisses it in the correction
     * branch and in most error and status branches.
     */
    private AlertDialog correccionAlert;
    int estado;
    /**
     * Guards showGpsDialog so that the checks in onCreate and onResume cannot stack two GPS
     * prompts on top of each other.
     */
    private boolean gpsDialogShown = false;
    /**
     * Set true after every drawer item click by DrawerItemClickListener.
     */
    private boolean busy = false;
    final Format dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean locked = false;
    private int selectedPosition = -1;

    /**
     * Static accessors take the activity as an explicit argument. The anonymous listeners,
     * handlers and threads in this class reach its private dialogs, views and flags through them,
     * as in getProgressAlert(Menu.this).
     */
    static AlertDialog getProgressAlert(Menu mainActivity) {
        return mainActivity.progressAlert;
    }
    /**
     * Used by the correction thread to close its dialog after its wait.
     */
    static AlertDialog getCorreccionAlert(Menu mainActivity) {
        return mainActivity.correccionAlert;
    }
    /**
     * Read by background threads at the moment they finish, so they signal the handler installed
     * most recently.
     */
    static Handler getMessageHandler(Menu mainActivity) {
        return mainActivity.messageHandler;
    }
    /**
     * Read by the about dialog code to decide whether a Dialog must be created or the stored one
     * reused.
     */
    static Dialog getWarningDialog(Menu mainActivity) {
        return mainActivity.warningDialog;
    }
    static TextView getDialogCancel(Menu mainActivity) {
        return mainActivity.dialogCancel;
    }
    static TextView getDialogOk(Menu mainActivity) {
        return mainActivity.dialogOk;
    }
    static TextView getVersionView(Menu mainActivity) {
        return mainActivity.versionView;
    }
    /**
     * The drawer and its list are closed and unchecked through these at the end of every drawer
     * click.
     */
    static DrawerLayout getDrawer(Menu mainActivity) {
        return mainActivity.drawer;
    }
    static ListView getDrawerList(Menu mainActivity) {
        return mainActivity.drawerList;
    }
    /**
     * Lets inner code read the flag written by the sync thread.
     */
    static boolean isRefreshing(Menu mainActivity) { return mainActivity.refreshing; }
    static String getUserRole(Menu mainActivity) {
        return mainActivity.userRole;
    }
    static ImageView getAvatar(Menu mainActivity) {
        return mainActivity.avatar;
    }
    /**
     * Static setters mirror the getters above and let the inner classes replace dialogs, views and
     * flags on a given Menu instance.
     */
    static void setMessageHandler(Menu mainActivity, Handler handler) { mainActivity.messageHandler = handler; }
    static void setGpsDialogShown(Menu mainActivity, boolean shown) { mainActivity.gpsDialogShown = shown; }
    static void setWarningDialog(Menu mainActivity, Dialog dialog) {
        mainActivity.warningDialog = dialog;
    }
    static void setDialogCancel(Menu mainActivity, TextView view) {
        mainActivity.dialogCancel = view;
    }
    static void setDialogOk(Menu mainActivity, TextView view) { mainActivity.dialogOk = view; }
    static void setVersionView(Menu mainActivity, TextView view) {
        mainActivity.versionView = view;
    }
    static void setBusy(Menu menuActivity, boolean b) {
        menuActivity.busy = b;
    }
    static void setRefreshing(Menu mainActivity, boolean refreshing) { mainActivity.refreshing = refreshing; }

    /**
     * Thin static forwarders to private instance methods: the drawer password dialog calls
     * unlockExport, and the Iniciar children call promptStartDay and insertDayRecord.
     */
    static void unlockExport(Menu mainActivity) {
        mainActivity.exportDatabase();
    }
    /**
     * Passes yesterday's date from the child-click listener on to confirmStartDay, which uses it
     * to look up that day's FINMOBILE row.
     */
    static void promptStartDay(Menu mainActivity, Date lastDate) {
        mainActivity.confirmStartDay(lastDate);
    }
    /**
     * Inserts a placeholder day log of the given type for the given date through saveDayRecord.
     */
    static void insertDayRecord(Menu mainActivity, Date date, String action) {
        mainActivity.saveDayRecord(date, action);
    }

    /**
     * Asks the user to switch GPS on. The guard flag is cleared by both buttons and again by the
     * dismiss listener, so the prompt can appear again on the next onResume while GPS is still
     * off.
     */
    private void showGpsDialog() {

        if (gpsDialogShown) return; // Ya se muestra
        gpsDialogShown = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("El sistema GPS esta desactivado, \u00bfDesea activarlo?")
                .setCancelable(false)
                .setPositiveButton("Si", (dialog, which) -> {
                    // Opens the system location settings screen; when the user comes back,
                    // onResume checks the provider again.
                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    setGpsDialogShown(Menu.this, false);
                })
                .setNegativeButton("No", (dialog, which) -> {
                    setGpsDialogShown(Menu.this, false);
                    dialog.cancel();
                });
        // The dismiss listener runs for every way the dialog closes, keeping gpsDialogShown in
        // step with what is on screen.
        builder.setOnDismissListener(dialog -> {
            Menu.this.resetGpsDialogFlag(dialog);
        });
        builder.show();
    }

    /**
     * Dismiss callback target; it only clears the guard flag and does not use the dialog argument.
     */
    private void resetGpsDialogFlag(DialogInterface dialog) {
        gpsDialogShown = false;
    }

    /**
     * Takes a View, so it matches the click-handler signature; the body is empty, so calling it
     * has no effect.
     */
    public void cambiarempresa(View view) {
    }

    /**
     * Back only closes the drawer list and does not finish the activity; leaving the screen goes
     * through the drawer's exit item, which calls finish after a confirmation.
     */
    @Override
    public void onBackPressed() {
        drawer.closeDrawer(drawerList);
    }

    /**
     * Forwards configuration changes to the drawer toggle so its indicator state follows the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the screen in a fixed order. Session and auth header come first, since the menu, the
     * avatar request and the sync calls need them; then the GPS and permission prompts; then
     * pruning of old rows; then menu, toolbar and drawer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any other work, so the static instance is already set while the rest of
        // onCreate runs.
        instance = this;
        EdgeToEdge.enable(this);
        setContentView(R.layout.menu);
        // Edge-to-edge layout: the root view is padded by the system bar insets, so the menu
        // content is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        sessionManager = new ConfigDao(this);
        configRepo = new ConfigDao(this);
        ventasRepo = new PedidoRepository(this);
        inventoryRepo = new ProductDao(this);
        clientRepo = new ClientDao(this);
        companyRepo = new TipoRepository(this);
        tarifaRepo = new PriceRepository(this);
        agendaRepo = new RouteDetailDao(this);
        auditRepo = new AuditoriaRepository(this);
        cobranzaRepo = new ClientDao(this);
        censoRepo = new CensusClientDao(this);
        zoneRepo = new ZonaErpRepository(this);
        routeRepo = new RouteDetailDao(this);
        jornadaRepo = new SyncLogDao(this);
        repartoRepo = new EntradaDao(this);
        visitaSync = new VisitaRepository(this);
        auditoriaSync = new AuditoriaRepository(this);
        cobranzaSync = new EntradaDao(this);
        mixRepo = new MixRepository(this);
        gpsHelper = new VisitAuditHelper(this);
        // A stored config row must exist at this point; the lines below call methods on it without
        // a check.
        session = sessionManager.findFirstConfig();
        // Joins user and password with a colon, the credential form used by the Basic scheme.
        credentials = session.getUsuario() + ":" + session.getPassword();
        // NO_WRAP keeps the Base64 text on a single line so it is usable as a header value. For
        // user ana and password x the credentials are ana:x and the header is Basic YW5hOng=.
        authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        // Reads the role from the config row again rather than from session; both values come from
        // findFirstConfig.
        userRole = sessionManager.findFirstConfig().getRol();
        lastAction = "";

        // Universal Image Loader is a process-wide singleton; isInited guards init, so a second
        // Menu in the same process does not initialise it again.
        ImageLoader services = ImageLoader.getInstance();
        if (!services.isInited()) {
            services.init(ImageLoaderConfiguration.createDefault(this));
        }

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // If the GPS provider is off, the user is offered the location settings screen.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
        }

        // Request code passed with the permission request; this class does not override the
        // permission result callback, so the request only prompts the user.
        int requestCode = 0;

        // If any one of the nine permissions is missing, all nine are requested together in one
        // system prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECEIVE_BOOT_COMPLETED,
                            Manifest.permission.READ_PHONE_STATE
                    },
                    requestCode
            );
        }

        new StartupTask(this).execute();

        // Header shows the date of the most recent sync log, the user name from the session and
        // the seller code from the config row.
        lastSyncView = findViewById(R.id.menu_sincronizacion);
        tituloUsuarioView = findViewById(R.id.menu_titulo_usuario);
        codVendedorView = findViewById(R.id.menu_cod_vendedor);
        lastSyncView.setText(jornadaRepo.findLastSyncLog().getDate());
        tituloUsuarioView.setText(session.getUsuario());
        codVendedorView.setText(sessionManager.findFirstConfig().getCodpersonaerp());

        // The cutoff is now minus seven days, keeping the time of day; rows dated before it are
        // pruned below. Opened on day 15 of a month at 09:00, the cutoff is day 8 at 09:00.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -7);
        Date borrarFecha = new Date(cal.getTimeInMillis());

        System.out.println("Borrar fecha " + borrarFecha.toString());

        // Visits and audits older than the cutoff are deleted for every role.
        visitaSync.deleteOldRecords(borrarFecha);
        auditoriaSync.deleteOldRecords(borrarFecha);

        // Only the delivery and collection roles purge old collection entries, using the same
        // cutoff.
        if(userRole.equals("REPARTIDOR") || userRole.equals("COBRADOR") || userRole.equals("REPARTIDOR - COBRADOR")){
            cobranzaSync.purgeOldRecords(borrarFecha);
        }

        // Old mix client rows are removed on every start, independent of the cutoff date.
        mixRepo.deleteOldMixClients();

        // expandable menu
        List menuGroups = new ArrayList();
        // Fills the list with MenuGroup objects for the user's role; the position of each group
        // and child is what the child-click listener switches on.
        menuGroups = buildMenuItems(menuGroups);

        expandableList = findViewById(R.id.menu_list);
        // Groups must be set before the adapter is attached, since getGroupCount reads the size of
        // this list.
        menuAdapter = new MenuAdapter(this);
        menuAdapter.setGroups(menuGroups);

        expandableList.setAdapter(menuAdapter);
        // Badge counts are computed once here: route clients for Visitas, open entries for
        // Reparto, pending entries for Cobranza and audited clients for Auditoria. onResume
        // redraws the adapter but does not recompute these strings.
        visitCount = String.valueOf(cobranzaRepo.getRouteClients().size());
        repartoCount = String.valueOf(SalesListLoader.loadOpenEntries(this).size());
        cobranzaCount = String.valueOf(SalesListLoader.loadPendingEntries(this).size());
        auditoriaCount = String.valueOf(SalesListLoader.queryAuditedClients(this).size());

        // Returning true consumes the click, so the list's own non-animated expand does not run on
        // top of the animated one.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                if (expandableList.isGroupExpanded(groupPosition)) {
                    expandableList.collapseGroupAnimated(groupPosition);

                } else {
                    expandableList.expandGroupAnimated(groupPosition);
                }
                return true;
            }
        });

        // Dispatches on the trimmed role, then on group and child position. These positions mirror
        // the order in which buildMenuItems adds groups and children for the same role; reordering
        // one without the other sends taps to the wrong action.
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // dia is now minus one day; confirmStartDay uses it to look up yesterday's
                // FINMOBILE row.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -1);
                Date dia = new Date(cal.getTimeInMillis());
                String ruta = getUserRole(Menu.this).trim();

                if (ruta.equals("VENDEDOR")) {
                    switch (groupPosition) {
                        case 0:
                            // Iniciar: when today's INICIOMOBILE row exists, a started row only
                            // shows a toast and an unstarted one opens the start prompt.
                            if (childPosition == 0) {
                                // This local helper shadows the field; its check runs before the
                                // day logs are read.
                                VisitAuditHelper gpsHelper = new VisitAuditHelper(Menu.this);
                                gpsHelper.check();
                                // Today's INICIOMOBILE rows; both a null list and an empty one
                                // fall through to the placeholder branch.
                                List<SyncLog> logInicio = jornadaRepo.listLogsByTypeAndDate("INICIOMOBILE", new Date());
                                if (logInicio != null && logInicio.size() > 0) {
                                    if (!logInicio.get(0).getStartSync())
                                        promptStartDay(Menu.this, dia);
                                    else {
                                        Toast.makeText(Menu.this, "Esta Inicializado", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // No row for today: INICIOMOBILE and FINMOBILE placeholders
                                    // are both inserted with startSync false before prompting.
                                    // confirmStartDay and the finish flow later load these rows by
                                    // id, so both must exist before either runs.
                                    insertDayRecord(Menu.this, new Date(), "INICIOMOBILE");
                                    insertDayRecord(Menu.this, new Date(), "FINMOBILE");
                                    promptStartDay(Menu.this, dia);
                                }

                            } else if (childPosition == 1) {
                                // Finalizar: today's visits and audits are synced on a background
                                // thread, then the handler on the main thread decides whether
                                // finishing is allowed.
                                showProgress("", "Verificando visitas!!");

                                // Created inside the click callback on the main thread, so the
                                // no-argument Handler binds to the main looper and handleMessage
                                // may touch dialogs and views.
                                messageHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        // The progress dialog closes first in every outcome of the
                                        // checks below.
                                        getProgressAlert(Menu.this).dismiss();
                                        // Finishing is offered only when the syncs succeeded;
                                        // otherwise the else branch lists what is still unsent.
                                        if (refreshing) {

                                            List<SyncLog> logInicio = jornadaRepo.listLogsByTypeAndDate("INICIOMOBILE", new Date());

                                            // Finishing requires today's INICIOMOBILE to exist and
                                            // be started and today's FINMOBILE to exist and not be
                                            // started; every other combination ends in a message
                                            // dialog or a toast.
                                            if (logInicio.size() > 0) {

                                                if (logInicio.get(0).getStartSync()) {

                                                    List<SyncLog> logFin = jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date());

                                                    if (logFin != null && logFin.size() > 0) {

                                                        if (!logFin.get(0).getStartSync()) {

                                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(Menu.this);
                                                            builder2.setMessage("\u00bfDeseas finalizar?");
                                                            builder2.setCancelable(false);
                                                            builder2.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // Raw list that will hold a single LogSyncDto and be
                                                                    // sent as a JSON array.
                                                                    List logs = new ArrayList();

                                                                    // With finalizaruta set, finishing also needs zero
                                                                    // pending visit clients and at least one route
                                                                    // detail dated today; without it only a started
                                                                    // INICIOMOBILE is required.
                                                                    if (sessionManager.findFirstConfig().getFinalizaruta()) {
                                                                        if (SalesListLoader.loadPendingVisitClients(Menu.this).size() == 0
                                                                                && agendaRepo.getRouteDetailsByDate(new Date()).size() > 0
                                                                        ) {
                                                                            // The last INICIOMOBILE row for today must be
                                                                            // started; the lookup result is used without a null
                                                                            // check, so this depends on the row inserted by
                                                                            // Iniciar.
                                                                            if (jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date()).getStartSync()) {

                                                                                // This tracker supplies the coordinates stored in
                                                                                // both the local log and the DTO.
                                                                                GpsTracker gps = new GpsTracker(Menu.this);

                                                                                SyncLog logMobileBean = jornadaRepo.findLastLogByTypeAndDate("FINMOBILE", new Date());

                                                                                gps.isLocationAvailable();

                                                                                // Reloads the FINMOBILE placeholder by id and fills
                                                                                // it in. It is saved as TEMP with startSync true
                                                                                // before the request, and onServerResponse changes
                                                                                // it to SYNC when a 200 reply arrives.
                                                                                SyncLog logMobile = SugarRecord.findById(SyncLog.class, logMobileBean.getId());
                                                                                logMobile.setUserCode(session.getCodusuario());
                                                                                logMobile.setStatus("TEMP");
                                                                                // The stored date gains the time of finishing; later
                                                                                // lookups compare only the date part.
                                                                                logMobile.setDate(DateUtil.formatDateTime(new Date()));
                                                                                logMobile.setType("FINMOBILE");
                                                                                logMobile.setVersionName("");
                                                                                logMobile.setRequired("false");
                                                                                logMobile.setLatitude(String.valueOf(gps.getLatitude()));
                                                                                logMobile.setLongitude(String.valueOf(gps.getLongitude()));
                                                                                logMobile.setStartSync(true);
                                                                                logMobile.save();

                                                                                // Set before execute so the reply is handled in the
                                                                                // FINMOBILE branch of onServerResponse.
                                                                                lastAction = "FINMOBILE";
                                                                                RestTask task = new RestTask(Menu.this);
                                                                                task.listener = Menu.this;

                                                                                Gson gson = new Gson();

                                                                                // The DTO mirrors the local row: company and user
                                                                                // codes, type, TEMP status, coordinates, and
                                                                                // creation and update times as epoch milliseconds
                                                                                // read from the clock.
                                                                                LogSyncDto log = new LogSyncDto();
                                                                                log.setCompanyCode(session.getCodempresa());
                                                                                log.setUserCode(session.getCodusuario());
                                                                                log.setType("FINMOBILE");
                                                                                log.setCreatedAt(new Date().getTime());
                                                                                log.setUpdatedAt(new Date().getTime());
                                                                                log.setStatus("TEMP");
                                                                                log.setLatitude(String.valueOf(gps.getLatitude()));
                                                                                log.setLongitude(String.valueOf(gps.getLongitude()));

                                                                                logs.add(log);

                                                                                System.out.println("==================LOGMOBILE====================");
                                                                                System.out.println(gson.toJson(logs));

                                                                                // Arguments are method, path, the auth value from
                                                                                // the session row and the JSON body; the reply comes
                                                                                // back through onServerResponse because listener was
                                                                                // set to this activity.
                                                                                task.execute("POST", "/private/log/insertar", session.getAuth(), gson.toJson(logs));

                                                                                Toast.makeText(Menu.this, "Finalizando", Toast.LENGTH_SHORT).show();
                                                                            } else {
                                                                                // Today's INICIOMOBILE is not started, so the day
                                                                                // cannot be finished.
                                                                                Toast.makeText(Menu.this, "No puede finalizar", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        } else {
                                                                            // Pending visit clients remain or today has no route
                                                                            // details.
                                                                            Toast.makeText(Menu.this, "No puede finalizar", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else {
                                                                        // Without finalizaruta the same update and request
                                                                        // run, skipping the pending-visit and route-detail
                                                                        // checks.
                                                                        if (jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date()).getStartSync()) {

                                                                            GpsTracker gps = new GpsTracker(Menu.this);

                                                                            SyncLog logMobileBean = jornadaRepo.findLastLogByTypeAndDate("FINMOBILE", new Date());

                                                                            gps.isLocationAvailable();

                                                                            SyncLog logMobile = SugarRecord.findById(SyncLog.class, logMobileBean.getId());
                                                                            logMobile.setUserCode(session.getCodusuario());
                                                                            logMobile.setStatus("TEMP");
                                                                            logMobile.setDate(DateUtil.formatDateTime(new Date()));
                                                                            logMobile.setType("FINMOBILE");
                                                                            logMobile.setVersionName("");
                                                                            logMobile.setRequired("false");
                                                                            logMobile.setLatitude(String.valueOf(gps.getLatitude()));
                                                                            logMobile.setLongitude(String.valueOf(gps.getLongitude()));
                                                                            logMobile.setStartSync(true);
                                                                            logMobile.save();

                                                                            lastAction = "FINMOBILE";
                                                                            RestTask task = new RestTask(Menu.this);
                                                                            task.listener = Menu.this;

                                                                            Gson gson = new Gson();

                                                                            LogSyncDto log = new LogSyncDto();
                                                                            log.setCompanyCode(session.getCodempresa());
                                                                            log.setUserCode(session.getCodusuario());
                                                                            log.setType("FINMOBILE");
                                                                            log.setCreatedAt(new Date().getTime());
                                                                            log.setUpdatedAt(new Date().getTime());
                                                                            log.setStatus("TEMP");
                                                                            log.setLatitude(String.valueOf(gps.getLatitude()));
                                                                            log.setLongitude(String.valueOf(gps.getLongitude()));

                                                                            logs.add(log);

                                                                            System.out.println("==================LOGMOBILE====================");
                                                                            System.out.println(gson.toJson(logs));

                                                                            task.execute("POST", "/private/log/insertar", session.getAuth(), gson.toJson(logs));

                                                                            Toast.makeText(Menu.this, "Finalizando", Toast.LENGTH_SHORT).show();
                                                                        } else {
                                                                            Toast.makeText(Menu.this, "No puede finalizar", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                            builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.cancel();
                                                                }
                                                            });
                                                            builder2.show();
                                                        } else {
                                                            // Today's FINMOBILE is already started, so the day
                                                            // counts as finished.
                                                            Toast.makeText(Menu.this, "Esta Finalizado", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        // No FINMOBILE row for today although INICIOMOBILE
                                                        // is started.
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                                        builder.setMessage("Primero tienes que iniciar ");
                                                        builder.setCancelable(false);
                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                } else {
                                                    // Today's INICIOMOBILE exists but was never started.
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                                    builder.setMessage("Primero tienes que iniciar ");
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    builder.show();
                                                }

                                            } else {
                                                // No INICIOMOBILE row for today at all.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                                builder.setMessage("Primero tienes que iniciar ");
                                                builder.setCancelable(false);
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });
                                                builder.show();
                                            }

                                        } else {

                                            // At least one sync failed: counts local visits still
                                            // marked TEMP in ESTADOENVIO and audits marked TEMP in
                                            // ESTADOIMAGEN, and tells the user to send data before
                                            // finishing.
                                            List<ClientRecord> visitasPendientes = SugarRecord.find(ClientRecord.class, " ESTADOENVIO = ?", RecordStatus.TEMP.name());

                                            List<Audit> auditoriaPendiente = SugarRecord.find(Audit.class, " ESTADOIMAGEN = ?", RecordStatus.TEMP.name());

                                            AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                            builder.setTitle("Atenci\u00f3n");
                                            builder.setMessage("Visitas pendientes a enviar: "+visitasPendientes.size()+"\n" +
                                                    "Auditoria pendientes a enviar: "+auditoriaPendiente.size()+"\n" +
                                                    "Antes de finalizar, ir a SINCRONIZACION -> ENVIAR DATOS");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            builder.show();
                                        }
                                    }
                                };

                                // The network syncs run off the main thread. In the second
                                // assignment the audit sync is the left operand, so it runs even
                                // after a failed visit sync; refreshing ends true only if both
                                // return true.
                                Thread backgroundThread = new Thread() {
                                    @Override
                                    public void run() {
                                        refreshing = visitaSync.sincronizarVisitas(authHeader, session, DateUtil.formatDate(new Date()));
                                        refreshing = auditoriaSync.sincronizarAuditorias(authHeader, session, DateUtil.formatDate(new Date())) && refreshing;
                                        // Signals the handler installed above after 200 ms; the
                                        // handler then closes the progress dialog and runs the
                                        // checks.
                                        Menu.getMessageHandler(Menu.this).sendEmptyMessageDelayed(0, 200);
                                    }
                                };
                                backgroundThread.start();
                            }
                            break;
                        // Sincronizacion: child 0 receives data and child 1 sends it.
                        case 1:
                            if (childPosition == 0) {

                                // Storage permissions are requested when missing, but the request
                                // is asynchronous, so the receive below starts without waiting for
                                // the answer.
                                if(ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                        || ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(Menu.this, new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, 0);
                                }

                                // The task is kept in the static field so other code can reach the
                                // latest receive.
                                receiveTask = new DataSyncTask2(Menu.this, getUserRole(Menu.this));
                                receiveTask.receiveData();
                            } else if (childPosition == 1) {

                                if(ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                        || ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(Menu.this, new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, 0);
                                }

                                // Data is sent only when the started-visit record's city is null;
                                // otherwise a toast asks the user to finish the pending visit
                                // first.
                                if (visitaSync.getVisitaIniciada().getCity() == null) {
                                    sendTask = new DataSyncTask(Menu.this, getUserRole(Menu.this));
                                    sendTask.sendData();
                                } else {
                                    Toast.makeText(Menu.this, "Visita pendiente a finalizar, Verifique!", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        // Agenda: a progress dialog shows for two seconds while the list is
                        // disabled, blocking repeated taps while the checks below run and the next
                        // screen opens.
                        case 2: // visitas
                            if (childPosition == 0) {

                                showProgress("Espere por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);


                                // Visits can be opened only after today's day start; a null or
                                // unstarted INICIOMOBILE leads to the falta iniciar toast.
                                SyncLog bloqueo = jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date());

                                if (bloqueo != null && bloqueo.getStartSync()) {

                                    // Block rows by type: PEDIDO, PRODUCTO and KG.
                                    List<Bloqueo> notas = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"PEDIDO"});

                                    List<Bloqueo> producto = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"PRODUCTO"});

                                    List<Bloqueo> kg = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"KG"});

                                    List<String> registrosAuditoria = new ArrayList<>();


                                    //BLOQUEO POR ENVIO DE AUDITORIA
                                    if (sessionManager.findFirstConfig().getBloqueoproducto()) {
                                        // These loops have empty bodies, so the block flags only
                                        // decide whether they iterate.
                                        for (Bloqueo index : producto) {
                                        }
                                    }
                                    if (sessionManager.findFirstConfig().getBloqueokg()) {
                                        for (Bloqueo index : kg) {
                                        }
                                    }

                                    //BLOQUEO POR VISITA SIN PEDIDO
                                    if (notas.size() > 0) {
                                        // When any PEDIDO block exists, this branch only loads the
                                        // first such row and no screen is opened.
                                        Bloqueo registroBloqueado = (Bloqueo) SugarRecord.find(Bloqueo.class, "tipo = ? ", new String[]{"PEDIDO"}).get(0);

                                    } else if (sessionManager.findFirstConfig().getBloqueoefect()) {

                                        // With efficiency blocking on, a porcefect of zero or less
                                        // lets the user through; any positive value shows the
                                        // Bloqueado por efectividad dialog instead.
                                        if (sessionManager.findFirstConfig().getPorcefect() <= 0) {
                                            // Both branches of this test end the same way: a
                                            // Finalizado toast when today's FINMOBILE is started
                                            // and finalizaruta is set, otherwise VisitaActivity.
                                            if (!(producto != null && producto.size() > 0) || !(kg != null && kg.size() > 0)) {
                                                // get(0) needs today's FINMOBILE row, which the
                                                // Iniciar child inserts together with INICIOMOBILE.
                                                if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                        && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                    Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // visitaSync is rebuilt on the application context
                                                    // before VisitaActivity starts.
                                                    visitaSync = new VisitaRepository(getApplicationContext());
                                                    Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                                    startActivity(visita);
                                                }
                                            } else {
                                                if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                        && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                    Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    visitaSync = new VisitaRepository(getApplicationContext());
                                                    Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                                    startActivity(visita);
                                                }
                                            }
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                            builder.setTitle("Bloqueo");
                                            builder.setMessage("Bloqueado por efectividad");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Returning from the listener just lets the dialog
                                                    // close; nothing else happens.
                                                    return;
                                                }
                                            });
                                            builder.show();
                                        }

                                    } else {
                                        // Efficiency blocking off: both branches again open
                                        // VisitaActivity unless the day is finished and
                                        // finalizaruta is set.
                                        if ((producto != null && producto.size() > 0) && (kg != null && kg.size() > 0)) {
                                            if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                    && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                            } else {
                                                visitaSync = new VisitaRepository(getApplicationContext());
                                                Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                                startActivity(visita);
                                            }
                                        } else {
                                            if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                    && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                            } else {
                                                visitaSync = new VisitaRepository(getApplicationContext());
                                                Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                                startActivity(visita);
                                            }
                                        }
                                    }

                                } else {
                                    // Shown whenever today's start row is missing or unstarted.
                                    Toast.makeText(Menu.this, "bloqueado, falta iniciar", Toast.LENGTH_SHORT).show();
                                }

                            } else if (childPosition == 1) {
                                // Visit reports open with no day-start check.
                                Intent visitasInfo = new Intent(Menu.this, InfoVisitaActivity.class);
                                startActivity(visitasInfo);
                            } else if (childPosition == 2) {
                                // Discount requests open with no day-start check.
                                Intent descuentas = new Intent(Menu.this, SDescuentosActivity.class);
                                startActivity(descuentas);
                            }
                            break;
                        case 3: // clientes
                            if (childPosition == 0) {
                                // Clients agenda: the same two-second progress and list lock, then
                                // ClienteActivity; the second child opens InfoClienteActivity
                                // directly.
                                showProgress("Espere por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);

                                Intent clientes = new Intent(Menu.this, ClienteActivity.class);
                                startActivity(clientes);

                            } else if (childPosition == 1) {
                                Intent viewClientes = new Intent(Menu.this, InfoClienteActivity.class);
                                startActivity(viewClientes);
                            }
                            break;
                        case 4: // mapa
                            if (childPosition == 0) {
                                // Map: the same day-start and block checks as the visits agenda,
                                // but the target is MapsActivity.
                                showProgress("Espera por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);

                                SyncLog bloqueo = jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date());

                                if (bloqueo != null && bloqueo.getStartSync()) {

                                    List<Bloqueo> notas = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"PEDIDO"});

                                    List<Bloqueo> producto = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"PRODUCTO"});

                                    List<Bloqueo> kg = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"KG"});

                                    List<String> registrosAccions = new ArrayList<>();


                                    if (sessionManager.findFirstConfig().getBloqueoproducto()) {
                                        for (Bloqueo index : producto) {
                                        }
                                    }
                                    if (sessionManager.findFirstConfig().getBloqueokg()) {
                                        for (Bloqueo index : kg) {
                                        }
                                    }

                                    //BLOQUEO POR VISITA SIN PEDIDO
                                    if (notas.size() > 0) {
                                        Bloqueo registroBloqueado = (Bloqueo) SugarRecord.find(Bloqueo.class, "tipo = ? ", new String[]{"PEDIDO"}).get(0);

                                    } else if (sessionManager.findFirstConfig().getBloqueoefect()) {

                                        if (sessionManager.findFirstConfig().getPorcefect() <= 0) {
                                            if (!(producto != null && producto.size() > 0) || !(kg != null && kg.size() > 0)) {
                                                if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                        && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                    Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    Intent map = new Intent(Menu.this, MapsActivity.class);
                                                    startActivity(map);
                                                }
                                            } else {
                                                if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                        && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                    Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    Intent map = new Intent(Menu.this, MapsActivity.class);
                                                    startActivity(map);
                                                }
                                            }
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                            builder.setTitle("Bloqueo");
                                            builder.setMessage("Bloqueado por efectividad");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    return;
                                                }
                                            });
                                            builder.show();
                                        }

                                    } else {
                                        if ((producto != null && producto.size() > 0) && (kg != null && kg.size() > 0)) {
                                            if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                    && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                            } else {

                                                Intent map = new Intent(Menu.this, MapsActivity.class);
                                                startActivity(map);

                                            }
                                        } else {
                                            if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                    && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                            } else {

                                                Intent map = new Intent(Menu.this, MapsActivity.class);
                                                startActivity(map);

                                            }
                                        }
                                    }

                                } else {
                                    Toast.makeText(Menu.this, "bloqueado, falta iniciar", Toast.LENGTH_SHORT).show();
                                }

                            }
                            break;
                        case 5: // auditoria
                            if (childPosition == 0) {

                                // The audit agenda opens directly, with no day-start check.
                                Intent accionID = new Intent(Menu.this, AuditoriaActivity.class);
                                startActivity(accionID);

                            }
                            break;
                        case 6:
                            if (childPosition == 0) {

                                // The Pop group has one child, which opens PopActivity.
                                Intent popID = new Intent(Menu.this, PopActivity.class);
                                startActivity(popID);

                            }
                            break;
                    }
                } else if (ruta.equals("SUPERVISOR VENTA")) {

                    // Supervisor switch: groups 0, 1, 3, 4 and 5 follow the seller's start, sync,
                    // visits, clients and audit logic with small differences; 2 is tracking, 6 the
                    // map and 7 Pop, matching the supervisor order in buildMenuItems.
                    switch (groupPosition) {
                        case 0:
                            if (childPosition == 0) {
                                // Same start flow as the seller's, except that the list returned
                                // for today's INICIOMOBILE is used without a null check.
                                VisitAuditHelper gpsHelper = new VisitAuditHelper(Menu.this);
                                gpsHelper.check();
                                List<SyncLog> logInicio = jornadaRepo.listLogsByTypeAndDate("INICIOMOBILE", new Date());
                                if (logInicio.size() > 0) {
                                    if (!logInicio.get(0).getStartSync())
                                        promptStartDay(Menu.this, dia);
                                    else {
                                        Toast.makeText(Menu.this, "Esta Inicializado", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    insertDayRecord(Menu.this, new Date(), "INICIOMOBILE");
                                    insertDayRecord(Menu.this, new Date(), "FINMOBILE");
                                    promptStartDay(Menu.this, dia);
                                }

                            } else if (childPosition == 1) {
                                // Supervisor finish: only visits are synced before the handler
                                // runs its checks.
                                showProgress("", "Verificando visitas!!");

                                messageHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        getProgressAlert(Menu.this).dismiss();
                                        if (refreshing) {

                                            List<SyncLog> logInicio = jornadaRepo.listLogsByTypeAndDate("INICIOMOBILE", new Date());

                                            if (logInicio.size() > 0) {

                                                if (logInicio.get(0).getStartSync()) {

                                                    List<SyncLog> logFin = jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date());

                                                    // Uses today's FINMOBILE row without checking the
                                                    // list size, so it expects the placeholder inserted
                                                    // by Iniciar.
                                                    if (!logFin.get(0).getStartSync()) {

                                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(Menu.this);
                                                        builder2.setMessage("\u00bfDeseas finalizar?");
                                                        builder2.setCancelable(false);
                                                        builder2.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                List logs = new ArrayList();

                                                                // Same finalizaruta rules as the seller's finish: no
                                                                // pending visit clients and at least one route
                                                                // detail for today.
                                                                if (sessionManager.findFirstConfig().getFinalizaruta()) {
                                                                    if (SalesListLoader.loadPendingVisitClients(Menu.this).size() == 0
                                                                            && agendaRepo.getRouteDetailsByDate(new Date()).size() > 0
                                                                    ) {
                                                                        if (jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date()).getStartSync()) {

                                                                            GpsTracker gps = new GpsTracker(Menu.this);

                                                                            SyncLog logMobileBean = jornadaRepo.findLastLogByTypeAndDate("FINMOBILE", new Date());

                                                                            gps.isLocationAvailable();

                                                                            // Fills the FINMOBILE placeholder and posts it
                                                                            // exactly as in the seller's branch.
                                                                            SyncLog logMobile = SugarRecord.findById(SyncLog.class, logMobileBean.getId());
                                                                            logMobile.setUserCode(session.getCodusuario());
                                                                            logMobile.setStatus("TEMP");
                                                                            logMobile.setDate(DateUtil.formatDateTime(new Date()));
                                                                            logMobile.setType("FINMOBILE");
                                                                            logMobile.setVersionName("");
                                                                            logMobile.setRequired("false");
                                                                            logMobile.setLatitude(String.valueOf(gps.getLatitude()));
                                                                            logMobile.setLongitude(String.valueOf(gps.getLongitude()));
                                                                            logMobile.setStartSync(true);
                                                                            logMobile.save();

                                                                            // lastAction is set before execute so the reply is
                                                                            // routed to the FINMOBILE branch.
                                                                            lastAction = "FINMOBILE";
                                                                            RestTask task = new RestTask(Menu.this);
                                                                            task.listener = Menu.this;

                                                                            Gson gson = new Gson();

                                                                            LogSyncDto log = new LogSyncDto();
                                                                            log.setCompanyCode(session.getCodempresa());
                                                                            log.setUserCode(session.getCodusuario());
                                                                            log.setType("FINMOBILE");
                                                                            log.setCreatedAt(new Date().getTime());
                                                                            log.setUpdatedAt(new Date().getTime());
                                                                            log.setStatus("TEMP");
                                                                            log.setLatitude(String.valueOf(gps.getLatitude()));
                                                                            log.setLongitude(String.valueOf(gps.getLongitude()));

                                                                            logs.add(log);

                                                                            System.out.println("==================LOGMOBILE====================");
                                                                            System.out.println(gson.toJson(logs));

                                                                            task.execute("POST", "/private/log/insertar", session.getAuth(), gson.toJson(logs));

                                                                            Toast.makeText(Menu.this, "Finalizando", Toast.LENGTH_SHORT).show();

                                                                        } else {
                                                                            Toast.makeText(Menu.this, "No puede finalizar", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else {
                                                                        Toast.makeText(Menu.this, "No puede finalizar", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else {
                                                                    if (jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date()).getStartSync()) {

                                                                        GpsTracker gps = new GpsTracker(Menu.this);

                                                                        SyncLog logMobileBean = jornadaRepo.findLastLogByTypeAndDate("FINMOBILE", new Date());

                                                                        gps.isLocationAvailable();

                                                                        SyncLog logMobile = SugarRecord.findById(SyncLog.class, logMobileBean.getId());
                                                                        logMobile.setUserCode(session.getCodusuario());
                                                                        logMobile.setStatus("TEMP");
                                                                        logMobile.setDate(DateUtil.formatDateTime(new Date()));
                                                                        logMobile.setType("FINMOBILE");
                                                                        logMobile.setVersionName("");
                                                                        logMobile.setRequired("false");
                                                                        logMobile.setLatitude(String.valueOf(gps.getLatitude()));
                                                                        logMobile.setLongitude(String.valueOf(gps.getLongitude()));
                                                                        logMobile.setStartSync(true);
                                                                        logMobile.save();

                                                                        lastAction = "FINMOBILE";
                                                                        RestTask task = new RestTask(Menu.this);
                                                                        task.listener = Menu.this;

                                                                        Gson gson = new Gson();

                                                                        LogSyncDto log = new LogSyncDto();
                                                                        log.setCompanyCode(session.getCodempresa());
                                                                        log.setUserCode(session.getCodusuario());
                                                                        log.setType("FINMOBILE");
                                                                        log.setCreatedAt(new Date().getTime());
                                                                        log.setUpdatedAt(new Date().getTime());
                                                                        log.setStatus("TEMP");
                                                                        log.setLatitude(String.valueOf(gps.getLatitude()));
                                                                        log.setLongitude(String.valueOf(gps.getLongitude()));

                                                                        logs.add(log);

                                                                        System.out.println("==================LOGMOBILE====================");
                                                                        System.out.println(gson.toJson(logs));

                                                                        task.execute("POST", "/private/log/insertar", session.getAuth(), gson.toJson(logs));

                                                                        Toast.makeText(Menu.this, "Finalizando", Toast.LENGTH_SHORT).show();

                                                                    } else {
                                                                        Toast.makeText(Menu.this, "No puede finalizar", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }
                                                            }
                                                        });
                                                        builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                                        builder2.show();
                                                    } else {
                                                        Toast.makeText(Menu.this, "Esta Finalizado", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                                    builder.setMessage("Primero tienes que iniciar ");
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            } else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                                builder.setMessage("Primero tienes que iniciar ");
                                                builder.setCancelable(false);
                                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                    }
                                                });
                                                builder.show();
                                            }

                                        } else {

                                            // The supervisor's failed-sync message counts only
                                            // unsent visits.
                                            List<ClientRecord> visitasPendientes = SugarRecord.find(ClientRecord.class, " ESTADOENVIO = ?", RecordStatus.TEMP.name());

                                            AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                            builder.setTitle("Visitas pendientes a enviar: " + visitasPendientes.size());
                                            builder.setMessage("Antes de finalizar, ir a SINCRONIZACION -> ENVIAR DATOS");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });
                                            builder.show();
                                        }
                                    }
                                };

                                Thread backgroundThread = new Thread() {
                                    @Override
                                    public void run() {
                                        // Here refreshing reflects the visit sync alone.
                                        refreshing = visitaSync.sincronizarVisitas(authHeader, session, DateUtil.formatDate(new Date()));
                                        Menu.getMessageHandler(Menu.this).sendEmptyMessageDelayed(0, 200);
                                    }
                                };
                                backgroundThread.start();
                            }
                            break;
                        case 1:
                            // The supervisor's sync runs without the storage permission request
                            // and without the pending-visit check used by the seller's send.
                            if (childPosition == 0) {
                                receiveTask = new DataSyncTask2(Menu.this, getUserRole(Menu.this));
                                receiveTask.receiveData();
                            } else if (childPosition == 1) {
                                sendTask = new DataSyncTask(Menu.this, getUserRole(Menu.this));
                                sendTask.sendData();
                            }
                            break;
                        case 2: // Tracking
                            if (childPosition == 0) {
                                // Tracking group: current summary, per-seller tracking and
                                // objectives.
                                Intent resumenIntent = new Intent(Menu.this, ResumenTrackingActivity.class);
                                startActivity(resumenIntent);
                            } else if (childPosition == 1) {
                                Intent trackingIntent = new Intent(Menu.this, TrackingVendedorActivity.class);
                                startActivity(trackingIntent);
                            } else if (childPosition == 2) {
                                Intent objetivosIntent = new Intent(Menu.this, ObjetivosActivity.class);
                                startActivity(objetivosIntent);
                            }
                            break;
                        case 3: // visitas
                            if (childPosition == 0) {

                                // Supervisor visits agenda: the same start and block gating as the
                                // seller's.
                                showProgress("Espera por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);

                                SyncLog bloqueo = jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date());

                                if (bloqueo != null && bloqueo.getStartSync()) {

                                    List<Bloqueo> notas = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"PEDIDO"});

                                    List<Bloqueo> producto = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"PRODUCTO"});

                                    List<Bloqueo> kg = SugarRecord.find(Bloqueo.class, "tipo = ?", new String[]{"KG"});

                                    List<String> registrosAuditoria = new ArrayList<>();


                                    //BLOQUEO POR ENVIO DE AUDITORIA
                                    if (sessionManager.findFirstConfig().getBloqueoproducto()) {
                                        for (Bloqueo index : producto) {
                                        }
                                    }
                                    if (sessionManager.findFirstConfig().getBloqueokg()) {
                                        for (Bloqueo index : kg) {
                                        }
                                    }

                                    //BLOQUEO POR VISITA SIN PEDIDO
                                    if (notas.size() > 0) {
                                        Bloqueo registroBloqueado = (Bloqueo) SugarRecord.find(Bloqueo.class, "tipo = ? ", new String[]{"PEDIDO"}).get(0);

                                    } else if (sessionManager.findFirstConfig().getBloqueoefect()) {

                                        if (sessionManager.findFirstConfig().getPorcefect() <= 0) {
                                            if (!(producto != null && producto.size() > 0) || !(kg != null && kg.size() > 0)) {
                                                if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                        && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                    Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    visitaSync = new VisitaRepository(getApplicationContext());
                                                    Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                                    startActivity(visita);
                                                }
                                            } else {
                                                if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                        && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                    Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    visitaSync = new VisitaRepository(getApplicationContext());
                                                    Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                                    startActivity(visita);
                                                }
                                            }
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                                            builder.setTitle("Bloqueo");
                                            builder.setMessage("Bloqueado por efectividad");
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    return;
                                                }
                                            });
                                            builder.show();
                                        }

                                    } else {
                                        if ((producto != null && producto.size() > 0) && (kg != null && kg.size() > 0)) {
                                            if (jornadaRepo.listLogsByTypeAndDate("FINMOBILE", new Date()).get(0).getStartSync()
                                                    && sessionManager.findFirstConfig().getFinalizaruta()) {
                                                Toast.makeText(Menu.this, "Finalizado", Toast.LENGTH_SHORT).show();
                                            } else {
                                                visitaSync = new VisitaRepository(getApplicationContext());
                                                Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                                startActivity(visita);
                                            }
                                        } else {
                                            // When product and KG blocks are not both present,
                                            // VisitaActivity opens without checking whether the
                                            // day has finished.
                                            visitaSync = new VisitaRepository(getApplicationContext());
                                            Intent visita = new Intent(Menu.this, VisitaActivity.class);
                                            startActivity(visita);
                                        }
                                    }

                                } else {
                                    Toast.makeText(Menu.this, "bloqueado, falta iniciar", Toast.LENGTH_SHORT).show();
                                }

                            } else if (childPosition == 1) {
                                Intent visitasInfo = new Intent(Menu.this, InfoVisitaActivity.class);
                                startActivity(visitasInfo);
                            }
                            break;
                        case 4: // clientes
                            if (childPosition == 0) {
                                showProgress("Espera por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);

                                Intent clientes = new Intent(Menu.this, ClienteActivity.class);
                                startActivity(clientes);

                            } else if (childPosition == 1) {
                                Intent viewClientes = new Intent(Menu.this, InfoClienteActivity.class);
                                startActivity(viewClientes);
                            }
                            break;
                        case 5: // auditoria
                            if (childPosition == 0) {

                                Intent accionID = new Intent(Menu.this, AuditoriaActivity.class);
                                startActivity(accionID);

                            }
                            break;
                        case 6: // mapa
                            if (childPosition == 0) {
                                if (childPosition == 0) {
                                    // The supervisor's map opens without the day-start and block
                                    // checks used by the seller's map.
                                    Intent mapID = new Intent(Menu.this, MapsActivity.class);
                                    startActivity(mapID);
                                }
                            }
                            break;

                        case 7:
                            if (childPosition == 0) {

                                Intent popID = new Intent(Menu.this, PopActivity.class);
                                startActivity(popID);

                            }
                            break;
                    }
                } else if (ruta.equals("REPARTIDOR")) {
                    // Delivery role: group 0 syncs delivery data, group 1 holds the delivery
                    // agenda and reports.
                    switch (groupPosition) {
                        case 0:
                            if (childPosition == 0) {
                                // Delivery roles receive through receiveDeliveryData instead of
                                // receiveData.
                                receiveTask = new DataSyncTask2(Menu.this, getUserRole(Menu.this));
                                receiveTask.receiveDeliveryData();
                            } else if (childPosition == 1) {
                                sendTask = new DataSyncTask(Menu.this, getUserRole(Menu.this));
                                sendTask.sendData();
                            }
                            break;
                        case 1:
                            if (childPosition == 0) {
                                // The progress dialog is closed by the handler once the thread has
                                // launched RepartoActivity and posted its message 200 ms later.
                                showProgress("Espera por favor!!", "Espere!!");

                                messageHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        Menu.getProgressAlert(Menu.this).dismiss();
                                        super.handleMessage(message);
                                    }
                                };

                                // The thread only starts the activity and then signals; the dialog
                                // closes from the main-thread handler.
                                Thread backgroundDownloadThread = new Thread() {
                                    @Override
                                    public void run() {
                                        Intent reparto = new Intent(Menu.this, RepartoActivity.class);
                                        startActivity(reparto);
                                        Menu.getMessageHandler(Menu.this).sendEmptyMessageDelayed(0, 200);
                                    }
                                };
                                backgroundDownloadThread.start();
                            } else if (childPosition == 1) {

                                // The report screen is shared with collection; the actividad extra
                                // tells it to show REPARTO data.
                                Intent cobraInvoice = new Intent(Menu.this, InformeCobranzaActivity.class);
                                cobraInvoice.putExtra("actividad", "REPARTO");
                                startActivity(cobraInvoice);

                            }
                            break;
                        case 2: // clientes
                            if (childPosition == 0) {
                                showProgress("Espera por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);

                                Intent clientes = new Intent(Menu.this, ClienteActivity.class);
                                startActivity(clientes);

                            } else if (childPosition == 1) {
                                Intent viewClientes = new Intent(Menu.this, InfoClienteActivity.class);
                                startActivity(viewClientes);
                            }
                            break;
                    }
                } else if (ruta.equals("COBRADOR")) {
                    // Collection role: same layout as delivery, with ListadoCobranzaActivity as
                    // agenda and COBRANZA as report type.
                    switch (groupPosition) {
                        case 0:
                            if (childPosition == 0) {
                                receiveTask = new DataSyncTask2(Menu.this, getUserRole(Menu.this));
                                receiveTask.receiveDeliveryData();
                            } else if (childPosition == 1) {
                                sendTask = new DataSyncTask(Menu.this, getUserRole(Menu.this));
                                sendTask.sendData();
                            }
                            break;
                        case 1:
                            if (childPosition == 0) {
                                showProgress("Espera por favor!!", "Espere!!");

                                messageHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        Menu.getProgressAlert(Menu.this).dismiss();
                                        super.handleMessage(message);
                                    }
                                };

                                Thread backgroundDownloadThread = new Thread() {
                                    @Override
                                    public void run() {
                                        Intent cobros = new Intent(Menu.this, ListadoCobranzaActivity.class);
                                        startActivity(cobros);
                                        Menu.getMessageHandler(Menu.this).sendEmptyMessageDelayed(0, 200);
                                    }
                                };
                                backgroundDownloadThread.start();
                            } else if (childPosition == 1) {
                                Intent cobraInvoice = new Intent(Menu.this, InformeCobranzaActivity.class);
                                cobraInvoice.putExtra("actividad", "COBRANZA");
                                startActivity(cobraInvoice);
                            }
                            break;
                        case 2: // clientes
                            if (childPosition == 0) {
                                showProgress("Espera por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);

                                Intent clientes = new Intent(Menu.this, ClienteActivity.class);
                                startActivity(clientes);

                            } else if (childPosition == 1) {
                                Intent viewClientes = new Intent(Menu.this, InfoClienteActivity.class);
                                startActivity(viewClientes);
                            }
                            break;
                    }
                } else if (ruta.equals("REPARTIDOR - COBRADOR")) {
                    // Combined role: sync, then delivery agenda and reports, then collection
                    // agenda and reports; both agenda children use the same background-launch
                    // pattern.
                    switch (groupPosition) {
                        case 0:
                            if (childPosition == 0) {
                                receiveTask = new DataSyncTask2(Menu.this, getUserRole(Menu.this));
                                receiveTask.receiveDeliveryData();
                            } else if (childPosition == 1) {
                                sendTask = new DataSyncTask(Menu.this, getUserRole(Menu.this));
                                sendTask.sendData();
                            }
                            break;
                        case 1:
                            if (childPosition == 0) {
                                showProgress("Espera por favor!!", "Espere!!");
                                messageHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        Menu.getProgressAlert(Menu.this).dismiss();
                                        super.handleMessage(message);
                                    }
                                };

                                Thread backgroundDownloadThread = new Thread() {
                                    @Override
                                    public void run() {
                                        Intent reparto = new Intent(Menu.this, RepartoActivity.class);
                                        startActivity(reparto);
                                        Menu.getMessageHandler(Menu.this).sendEmptyMessageDelayed(0, 200);
                                    }
                                };
                                backgroundDownloadThread.start();
                            } else if (childPosition == 1) {

                                Intent cobraInvoice = new Intent(Menu.this, InformeCobranzaActivity.class);
                                cobraInvoice.putExtra("actividad", "REPARTO");
                                startActivity(cobraInvoice);

                            }
                            break;
                        case 2:
                            if (childPosition == 0) {
                                showProgress("Espera por favor!!", "Espere!!");

                                messageHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message message) {
                                        Menu.getProgressAlert(Menu.this).dismiss();
                                        super.handleMessage(message);
                                    }
                                };

                                Thread backgroundDownloadThread = new Thread() {
                                    @Override
                                    public void run() {
                                        Intent cobros = new Intent(Menu.this, ListadoCobranzaActivity.class);
                                        startActivity(cobros);
                                        Menu.getMessageHandler(Menu.this).sendEmptyMessageDelayed(0, 200);
                                    }
                                };
                                backgroundDownloadThread.start();
                            } else if (childPosition == 1) {
                                Intent cobraInvoice = new Intent(Menu.this, InformeCobranzaActivity.class);
                                cobraInvoice.putExtra("actividad", "COBRANZA");
                                startActivity(cobraInvoice);
                            }
                            break;
                        case 3: // clientes
                            if (childPosition == 0) {
                                showProgress("Espera por favor!!", "Espere!!");

                                expandableList.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getProgressAlert(Menu.this).dismiss();
                                        expandableList.setEnabled(true);
                                    }
                                }, 2000);

                                Intent clientes = new Intent(Menu.this, ClienteActivity.class);
                                startActivity(clientes);

                            } else if (childPosition == 1) {
                                Intent viewClientes = new Intent(Menu.this, InfoClienteActivity.class);
                                startActivity(viewClientes);
                            }
                            break;
                    }
                }
                // Returns false, leaving the child click unconsumed.
                return false;
            }
        });

        // Places the group indicator at the right edge: its bounds run from the screen width minus
        // 50 dp to the full width. On a 1080 px wide screen at density 3.0, r is 150, so the
        // bounds are 930 to 1080.
        final Display d = getWindowManager().getDefaultDisplay();
        final Point p = new Point();
        d.getSize(p);
        int width = p.x;
        int r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());
        expandableList.setIndicatorBoundsRelative(width - r, width);

        // Set the Toolbar to act as the ActionBar for this Activity window.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar takes the action bar's place; its title is turned off on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawer = findViewById(R.id.drawer_layout);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                drawer,         /* DrawerLayout object */
                toolbar,
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */) {

            // The options menu is rebuilt on both drawer transitions through
            // supportInvalidateOptionsMenu.
            @Override
            public void onDrawerClosed(View view) {
                Menu.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View view) {
                Menu.this.supportInvalidateOptionsMenu();
            }
        };
        // The hamburger indicator is enabled, so the toggle shows it and opens the drawer when it
        // is tapped.
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawer.setDrawerListener(drawerToggle);
        drawerList = findViewById(R.id.list_view);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Set the drawers adapter
        View header = getLayoutInflater().inflate(R.layout.menu_lateral, drawerList, false);
        // Header views come from the inflated menu_lateral layout, not from the activity content,
        // so they are looked up on header.
        changeCompanyButton = (Button) header.findViewById(R.id.cambiarempresa);
        avatar = (ImageView) header.findViewById(R.id.image);
        // The avatar is requested only when the session names an image; the URL is the API base
        // plus the download path and the file name, fetched with the Basic header.
        if(session.getUsuarioimg()!= null && !session.getUsuarioimg().isEmpty()){
            imageUrl = ApiConfig.getClient().baseUrl()+"private/usuarios/download-image/"+session.getUsuarioimg();
            UsuarioApi usuarioApi = ApiConfig.getClient().create(UsuarioApi.class);
            usuarioApi.getUsuarioByUrl(authHeader,imageUrl).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful()){
                        if(response.body() != null){
                            // Retrofit on Android runs enqueue callbacks on the main thread, so
                            // the decoded bitmap is set on the view directly. A failed status
                            // shows a toast; a network failure is ignored and leaves the layout's
                            // image.
                            Bitmap bitmap = BitmapFactory.decodeStream(((ResponseBody) response.body()).byteStream());
                            getAvatar(Menu.this).setImageBitmap(bitmap);
                        }
                    }else{
                        Toast.makeText(Menu.this,"Error al cargar Imagen",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                }
            });
        }

        // The button label is the first company's business name followed by the branch code; with
        // no Company rows the layout's own text stays.
        if (companyRepo.getAllTipos().size() != 0) {
            changeCompanyButton.setText(((Company) companyRepo.getAllTipos().get(0)).getRazonsocial()+" | Sucursal "+sessionManager.findFirstConfig().getCodsucursalerp());
        }
        // The header is added before setAdapter and takes list position 0, so the drawer entries
        // start at 1; DrawerItemClickListener's position numbers count this header.
        drawerList.addHeaderView(header);

        drawerList.setAdapter(new app.adapter.MenuAdapter(this));

        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        drawerList.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The drawer width comes from the drawer_width_social dimension resource.
        drawerList.getLayoutParams().width = (int) getResources().getDimension(R.dimen.drawer_width_social);
        // Registers the toggle as drawer listener again; the call replaces the earlier
        // registration with the same object.
        drawer.setDrawerListener(drawerToggle);
        handler = new Handler();

        // On a fresh start the drawer begins closed; after recreation its restored state is kept.
        if (savedInstanceState == null) {
            drawer.closeDrawer(drawerList);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated items show.
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Set the new intent
        setIntent(intent);

        // Check for our extra
        if (intent != null && intent.hasExtra("last_activity")) {
            // Both branches show the same toast; with no last_activity extra the text ends in
            // null.
            Toast.makeText(this, "Menu : " + intent.getStringExtra("last_activity"), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Menu : " + intent.getStringExtra("last_activity"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after state restore, so the toggle icon matches whether the drawer is
        // open.
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-runs its checks each time the screen returns to the foreground: GPS state, developer
        // mode, menu redraw and app version.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
        }

        // The developer-mode warning applies only when the session's mododes flag is false.
        if (!session.getMododes()) {
            if (gpsHelper.isDeveloperSettingsEnabled(Menu.this)) {
                gpsHelper.showDeveloperModeDialog();
            }
        }

        // Redraws the groups; the badge strings were computed in onCreate.
        menuAdapter.notifyDataSetChanged();

        try {
            String versionName = null;
            // Server version and required flag come from the newest sync log. Boolean.parseBoolean
            // yields true only for the text true in any case, so null or any other value counts as
            // optional.
            String versionNameServer = jornadaRepo.findLastSyncLog().getVersionName();
            boolean required = Boolean.parseBoolean(jornadaRepo.findLastSyncLog().getRequired());

            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getApplication().getPackageName(), 0);
            versionName = info.versionName;
            // version app actualizar
            if (versionNameServer != null && !versionNameServer.equals(versionName)) {
                // Versions are compared as strings, so any difference, older or newer, triggers a
                // dialog. With installed 2.1, server 2.2 and required false, the user may open the
                // store or skip.
                if (!required) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Menu.this);

                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.alert);
                    alertDialog.setTitle("Actualizacion disponible");
                    alertDialog.setMessage("debes de actualizar la aplicacion ");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Tries the market: scheme first and falls back to the web store page
                            // when no app handles that intent.
                            final String appPackageName = getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException i) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }).setNegativeButton("Omitir", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else {
                    // Required update: both buttons disable the menu list, and nothing here
                    // enables it again, so no menu action works after either choice.
                    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(Menu.this);

                    alertDialog2.setCancelable(false);
                    alertDialog2.setIcon(R.drawable.alert);
                    alertDialog2.setTitle("Actualizacion disponible");
                    alertDialog2.setMessage("debes de actualizar la aplicacion antes de continuar");
                    alertDialog2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            expandableList.setEnabled(false);
                        }
                    }).setNegativeButton("Omitir", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            expandableList.setEnabled(false);
                        }
                    });
                    alertDialog2.show();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the own package is logged; no dialog is shown.
            Log.e("version", "No se puede obtener la version " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog in code: a horizontal row with an indeterminate spinner and a
     * title over a message. The caller closes it later through getProgressAlert.
     */
    public void showProgress(String title, String message) {
        LinearLayout llPadding = new LinearLayout(this);
        llPadding.setOrientation(LinearLayout.HORIZONTAL);
        llPadding.setPadding(30, 30, 30, 30);
        llPadding.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        llPadding.setLayoutParams(llParam);

        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(llParam);

        LinearLayout llMessageContainer = new LinearLayout(this);
        llMessageContainer.setOrientation(LinearLayout.VERTICAL);
        llMessageContainer.setLayoutParams(llParam);

        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#000000"));
        tvTitle.setTextSize(20);
        tvTitle.setLayoutParams(llParam);

        TextView tvMessage = new TextView(this);
        tvMessage.setText(message);
        tvMessage.setTextColor(Color.parseColor("#000000"));
        tvMessage.setTextSize(16);
        tvMessage.setLayoutParams(llParam);

        llMessageContainer.addView(tvTitle);
        llMessageContainer.addView(tvMessage);

        llPadding.addView(progressBar);
        llPadding.addView(llMessageContainer);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setView(llPadding);

        // Replaces progressAlert; an older dialog still on screen is no longer reachable through
        // it.
        progressAlert = builder.create();
        progressAlert.show();
        // The window size is changed after show, when the dialog's window exists with attributes
        // to copy; both sides shrink to the content.
        if (progressAlert.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(progressAlert.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            progressAlert.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Same construction as showProgress, but vertical and with fixed wait and
     * searching-for-corrections texts; the dialog is stored in correccionAlert for
     * onServerResponse to dismiss.
     */
    public void showCorrectionProgress() {
        LinearLayout llPadding = new LinearLayout(Menu.this);
        llPadding.setOrientation(LinearLayout.VERTICAL);
        llPadding.setPadding(30, 30, 30, 30);
        llPadding.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        llPadding.setLayoutParams(llParam);

        correccionProgress = new ProgressBar(Menu.this);
        correccionProgress.setIndeterminate(true);
        correccionProgress.setPadding(0, 0, 30, 0);
        correccionProgress.setLayoutParams(llParam);

        LinearLayout llMessageContainer = new LinearLayout(Menu.this);
        llMessageContainer.setOrientation(LinearLayout.VERTICAL);
        llMessageContainer.setLayoutParams(llParam);

        TextView tvTitle = new TextView(Menu.this);
        tvTitle.setText("Espere por favor");
        tvTitle.setTextColor(Color.parseColor("#000000"));
        tvTitle.setTextSize(20);
        tvTitle.setLayoutParams(llParam);

        TextView tvMessage = new TextView(Menu.this);
        tvMessage.setText("Buscando correcciones...");
        tvMessage.setTextColor(Color.parseColor("#000000"));
        tvMessage.setTextSize(16);
        tvMessage.setLayoutParams(llParam);

        llMessageContainer.addView(tvTitle);
        llMessageContainer.addView(tvMessage);

        llPadding.addView(correccionProgress);
        llPadding.addView(llMessageContainer);

        AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
        builder.setCancelable(false);
        builder.setView(llPadding);

        correccionAlert = builder.create();
        correccionAlert.show();
        if (correccionAlert.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(correccionAlert.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            correccionAlert.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Callback for every RestTask started with this activity as listener. output is expected as a
     * status code, a pipe, then the body; the branch taken depends on the code and on lastAction.
     */
    @Override
    public void onServerResponse(String output) {
        System.out.println("Ouput " + output);
        System.out.println("Estado " + estado);

        // result keeps the pipe-split parts; result[1] is the body read by the correction branch.
        String[] result = output.split("\\|");

        visitaSync = new VisitaRepository(getApplicationContext());

        // Empty output is treated as a connection failure; only the correction case has a progress
        // dialog to close.
        if (output.isEmpty() && lastAction.equals("CORRECCION")) {
            correccionAlert.dismiss();
            AlertDialog alertDialog = new AlertDialog.Builder(
                    Menu.this).create();
            alertDialog.setTitle("Error");
            alertDialog.setMessage("Error de conexi\u00f3n");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.setIcon(R.drawable.alert);
            alertDialog.show();
            System.out.println("Error de conexi\u00f3n");
        }else if(output.isEmpty()){

            AlertDialog alertDialog = new AlertDialog.Builder(
                    Menu.this).create();
            alertDialog.setTitle("Error");
            alertDialog.setMessage("Error de conexi\u00f3n");
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Aceptar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.setIcon(R.drawable.alert);
            alertDialog.show();
            System.out.println("Error de conexi\u00f3n");

        } else {
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        Menu.this).create();
                // A 200 reply with more than two parts is shown as a connection error. 200|[]
                // splits into two parts and goes on; 200|a|b splits into three and stops here, as
                // would a body containing a pipe.
                if (output.split("\\|")[0].equals("200") && result.length > 2) {
                    correccionAlert.dismiss();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Error de conexion");
                    alertDialog.setIcon(R.drawable.alert);
                    alertDialog.show();
                } else {
                    if (output.split("\\|")[0].equals("200")) {
                        // The sent count is read before markSynced, so it reflects the rows that
                        // were pending for uidPadre.
                        if (lastAction.equals("VISITA")) {
                            correccionAlert.dismiss();
                            alertDialog.setTitle("Visitas enviadas con \u00e9xito");
                            alertDialog.setMessage("Visitas enviadas: " + visitaSync.getVisitasPendientesPorUid(uidPadre).size());

                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            alertDialog.show();

                            visitaSync.markSynced(uidPadre);
                        } else if (lastAction.equals("CENSO")) {
                            // Census reply: the same pattern, counting TEMP census clients for
                            // uidPadre before marking them synced.
                            correccionAlert.dismiss();

                            alertDialog.setTitle("Clientes enviados con \u00e9xito");
                            alertDialog.setMessage("Clientes enviados: " + censoRepo.getTempCensusClientsByUid(uidPadre).size());

                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            alertDialog.show();

                            censoRepo.markSynced(uidPadre);
                        } else if (lastAction.equals("CORRECCION")) {
                            // Correction reply: result[1] is parsed as a JSON list of SqlFix.
                            correccionAlert.dismiss();

                            SqlFixDao sqlFixRepo = new SqlFixDao(this);
                            Gson gson = new GsonBuilder().create();
                            List<SqlFix> resultado = (List<SqlFix>) gson.fromJson(result[1],
                                    new TypeToken<List<SqlFix>>() {
                                    }.getType());
                            // Every stored fix is deleted before the insert, so the table holds
                            // only the latest server list.
                            SugarRecord.deleteAll(SqlFix.class);

                            SqlFixDao.insertSqlFixes(this, resultado);

                            alertDialog.setTitle("Correccion");
                            // The count shown is read back from the table after the insert.
                            alertDialog.setMessage("cantidad de correccion : " + sqlFixRepo.getAllSqlFixes().size());

                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only when fixes exist does accepting open a second
                                            // dialog.
                                            if (sqlFixRepo.getAllSqlFixes().size() != 0) {
                                                // Parses the same body again, element by element,
                                                // with the same Gson instance.
                                                JsonArray json = new JsonParser().parse(result[1]).getAsJsonArray();
                                                List<SqlFix> resultado = new ArrayList<>();
                                                final List<String> query = new ArrayList<>();
                                                for (JsonElement element : json) {
                                                    SqlFix entity = gson.fromJson(element, SqlFix.class);
                                                    resultado.add(entity);
                                                }
                                                try {
                                                    for (SqlFix index : resultado) {
                                                    }

                                                    ArrayAdapter<String> search_list = new ArrayAdapter<String>(Menu.this,
                                                            android.R.layout.simple_dropdown_item_1line, query);

                                                    final AlertDialog.Builder builder2;
                                                    builder2 = new AlertDialog.Builder(
                                                            Menu.this);
                                                    builder2.setTitle("Mensaje");

                                                    builder2.setAdapter(search_list, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            try {
                                                                SqlFixDao sw = sqlFixRepo;
                                                                SqlFix seleccionado = resultado.get(which);
                                                            } catch (Exception ex) {
                                                                Log.i("SQLITE", "ERROR AL EJECUTAR SCRIPT DE CORRECCION : " + ex.getMessage());
                                                                Toast.makeText(Menu.this, "error al realizar correccion", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                                    builder2.setIcon(R.drawable.alert);
                                                    builder2.show();

                                                } catch (Exception ex) {
                                                    Log.e("sqlite", "error al insertar correcciones: " + ex.getMessage());
                                                }
                                            }
                                        }
                                    });
                            alertDialog.show();

                        } else if (lastAction.equals("INICIOMOBILE")) {
                            // Start reply: today's INICIOMOBILE row is found by the date part of
                            // fecha and by tipo, and its status becomes SYNC.
                            String[] argos = new String[]{DateUtil.formatDate(new Date()), "INICIOMOBILE"};

                            List<SyncLog> rta = (List<SyncLog>) SugarRecord.find(SyncLog.class,
                                    " date(fecha) = ? and tipo = ?",
                                    argos);

                            if (rta != null && rta.size() > 0) {
                                SyncLog logSync = SugarRecord.findById(SyncLog.class, rta.get(0).getId());
                                logSync.setStatus("SYNC");
                                logSync.save();
                            }

                            // Yesterday's FINMOBILE row, found the same way, is set back to TEMP.
                            String[] argos2 = new String[2];

                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.DAY_OF_YEAR, -1);

                            argos2[0] = DateUtil.formatDate(new Date(cal.getTimeInMillis()));
                            argos2[1] = "FINMOBILE";

                            List<SyncLog> rta2 = (List<SyncLog>) SugarRecord.find(SyncLog.class,
                                    " date(fecha) = ? and tipo = ?",
                                    argos2);

                            if (rta2 != null && rta2.size() > 0) {
                                SyncLog logMobile = SugarRecord.findById(SyncLog.class, rta2.get(0).getId());
                                logMobile.setStatus("TEMP");
                                logMobile.save();
                            }
                        } else if (lastAction.equals("FINMOBILE")) {
                            // Finish reply: today's FINMOBILE row is marked SYNC.
                            String[] argos = new String[]{DateUtil.formatDate(new Date()), "FINMOBILE"};

                            List<SyncLog> rta = (List<SyncLog>) SugarRecord.find(SyncLog.class,
                                    " date(fecha) = ? and tipo = ?",
                                    argos);

                            if (rta != null && rta.size() > 0) {
                                SyncLog logMobile = SugarRecord.findById(SyncLog.class, rta.get(0).getId());
                                logMobile.setStatus("SYNC");
                                logMobile.save();
                            }
                        }

                    } else if (output.split("\\|")[0].equals("404")) {
                        // Known error codes get their own titles; each of them also dismisses the
                        // correction dialog.
                        correccionAlert.dismiss();
                        alertDialog.setTitle("Error al enviar");
                        alertDialog.setMessage("404 - Not Found");
                        alertDialog.setIcon(R.drawable.alert);
                        alertDialog.show();
                    } else if (output.split("\\|")[0].equals("500")) {
                        correccionAlert.dismiss();
                        alertDialog.setTitle("Error al enviar");
                        alertDialog.setMessage("500 - Internal server error");
                        alertDialog.setIcon(R.drawable.alert);
                        alertDialog.show();
                    } else if (output.split("\\|")[0].equals("400")) {
                        correccionAlert.dismiss();
                        alertDialog.setTitle("Error al enviar");
                        alertDialog.setMessage("400 - Solicitud incorrecta");
                        alertDialog.setIcon(R.drawable.alert);
                        alertDialog.show();
                    } else if (output.split("\\|")[0].equals("401")) {
                        correccionAlert.dismiss();
                        alertDialog.setTitle("Error al enviar");
                        alertDialog.setMessage("401 - UNAUTHORIZED");
                        alertDialog.setIcon(R.drawable.alert);
                        alertDialog.show();
                    } else {
                        // Any other status code shows a generic connection error.
                        correccionAlert.dismiss();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Error de conexion");
                        alertDialog.setIcon(R.drawable.alert);
                        alertDialog.show();
                    }
                }
            } catch (Exception e) {
                // An exception in any branch above, such as a JSON parse error in the correction
                // branch, is shown both as a toast and as a dialog with the raw output.
                System.out.println("Error al enviar");
                Toast.makeText(getApplicationContext(), "Error al enviar: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        Menu.this).create();
                alertDialog.setTitle("Error");
                alertDialog.setMessage("Error al enviar: " + output);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.setIcon(R.drawable.alert);
                alertDialog.show();
            }
        }
    }

    /**
     * Adapter over the MenuGroup list passed to setGroups. Group and child ids are their
     * positions, which stay valid because the groups are set once in onCreate.
     */
    public class MenuAdapter extends AnimatedExpandableListView.ExpandableAdapter {
        private LayoutInflater inflater;

        private List groups;

        public MenuAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Ids are unique only within their group.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Reuses convertView with a ChildHolder in its tag, so findViewById runs only when a new
         * row is inflated.
         */
        @Override
        public View getChildItemView(final int groupPosition, final int childPosition,
                                     boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildHolder holder;
            final MenuChild child = getChild(groupPosition, childPosition);
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_shop_child, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.list_item_expandable_shop_child_title);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.list_item_expandable_shop_child_layout);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            // Stores the child position on the layout under its own id key, separate from the
            // holder tag on convertView.
            holder.layout.setTag(R.id.list_item_expandable_shop_child_layout, childPosition);
            // Titles are shown upper-cased; the stored title keeps its case.
            holder.titleView.setText(child.title.toUpperCase());
            return convertView;
        }

        /**
         * The casts assume every element of groups is a MenuGroup.
         */
        @Override
        public int getChildItemCount(int groupPosition) {
            return ((MenuGroup) groups.get(groupPosition)).children.size();
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Group rows reuse GroupHolder the same way as child rows.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupHolder holder;
            final MenuGroup group = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.list_item_expandable_shop,
                        parent, false);
                holder.titleView = (TextView) convertView.findViewById(
                        R.id.list_item_expandable_shop_title);
                holder.countView = (TextView) convertView.findViewById(
                        R.id.list_item_expandable_shop_cantidad);
                holder.iconView = (ImageView) convertView.findViewById(R.id.menu_icon);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // The icon is tinted white and loaded by Glide from the group's drawable id, which
            // also serves as placeholder.
            holder.iconView.setColorFilter(Color.parseColor("#FFFFFF"));
            ((RequestBuilder) Glide.with(holder.iconView.getContext())
                    .load(((MenuGroup) groups.get(groupPosition)).icon)
                    .placeholder(((MenuGroup) groups.get(groupPosition)).icon))
                    .into(holder.iconView);

            holder.titleView.setText(group.title);

            // Badges depend on the exact group titles set in buildMenuItems; renaming a group
            // there hides its count here.
            if (group.title.equals("Visitas")) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(visitCount);
            } else if (group.title.equals("Auditoria")) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(auditoriaCount);
            } else if (group.title.equals("Reparto")) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(repartoCount);
            } else if (group.title.equals("Cobranza")) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(cobranzaCount);
            } else {
                // INVISIBLE rather than GONE keeps the badge space, so titles line up across
                // groups.
                holder.countView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Children must be selectable for the list to deliver onChildClick to the listener set in
         * onCreate.
         */
        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        @Override
        public MenuChild getChild(int groupPosition, int childPosition) {
            return (MenuChild) ((MenuGroup) groups.get(groupPosition)).children.get(childPosition);
        }

        @Override
        public MenuGroup getGroup(int groupPosition) {
            return (MenuGroup) groups.get(groupPosition);
        }

        public void setGroups(List groups) {
            this.groups = groups;
        }
    }

    /**
     * Drawer actions by list position, with 0 taken by the header: 1 mails the database, 2 fetches
     * corrections, 3 opens the catalog PDF, 4 the about box, 5 the printer screen, 6 exports the
     * database, 7 deletes photos and 8 exits.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            // Correction request: lastAction is set first so the reply goes to the CORRECCION
            // branch, and the progress dialog is shown before the thread starts.
            if (position == 2) {

                lastAction = "CORRECCION";
                sessionManager = new ConfigDao(getApplicationContext());
                showCorrectionProgress();
                Thread backgroundDownloadThread = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // RestTask is created on this background thread, so a Looper
                            // is prepared first.
                            Looper.prepare();
                            // The GET carries the user code and today's date formatted yyyy-MM-dd
                            // as query parameters, with the auth value from the config row.
                            RestTask task = new RestTask(view.getContext());
                            task.listener = Menu.this;
                            task.execute("GET", "/private/sqlfix?codusuario=" + sessionManager.findFirstConfig().getCodusuario() + "&fecha=" + DateUtil.currentDate("yyyy-MM-dd"), sessionManager.findFirstConfig().getAuth());
                            // The thread then waits ten seconds and dismisses the correction
                            // dialog; a reply that arrives earlier reaches onServerResponse, which
                            // dismisses it as well.
                            Thread.sleep(10000);
                        } catch (Exception e) {
                            Log.e("", e.getMessage());
                        }

                        getCorreccionAlert(Menu.this).dismiss();
                    }
                });
                backgroundDownloadThread.start();
            } else if (position == 3) {

                // Catalog: needs at least one Company row and a non-empty catalog name; the file
                // is looked for in the app's documents folder under Login.documentosDir.
                final List<Company> company = SugarRecord.listAll(Company.class);

                if (company != null && company.size() > 0) {

                    if (company.get(0).getCatalogo() != null && !company.get(0).getCatalogo().equals("")) {

                        File pdf = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),Login.documentosDir+File.separator + company.get(0).getCatalogo());

                        // A file already on disk opens directly in InformePdfActivity.
                        if (pdf.exists()) {

                            Intent intent = new Intent(Menu.this, InformePdfActivity.class);
                            intent.putExtra("path",pdf.getAbsolutePath());
                            startActivity(intent);

                        } else {

                            // Otherwise every file in that folder is deleted before the download,
                            // so only the newest catalog is kept.
                            File dir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),Login.documentosDir);

                            File[] files = dir.listFiles();

                            for(int i = 0; i < files.length; i++){
                                files[i].delete();
                            }

                            Toast.makeText(Menu.this, "Descargando archivo...", Toast.LENGTH_SHORT).show();

                            // Downloads with the Basic header and the session's company code;
                            // FileDownloader writes the body to disk.
                            EmpresaApi empresaApi = ApiConfig.getClient().create(EmpresaApi.class);
                            empresaApi.downloadEmpresaPdf(authHeader, session.getCodempresa(), company.get(0).getCatalogo())
                                    .enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {

                                                boolean isWritten = FileDownloader.downloadFile(getApplicationContext(), (ResponseBody) response.body(), company.get(0).getCatalogo());

                                                if (isWritten) {
                                                    Toast.makeText(Menu.this, "archivo descargado", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(Menu.this, "error al descargar ", Toast.LENGTH_SHORT).show();
                                                }

                                                // Same path as pdf above, built by joining strings;
                                                // the viewer is started after either toast.
                                                File pdf = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + Login.documentosDir + File.separator + company.get(0).getCatalogo());

                                                Intent intentPdf = new Intent(Menu.this, InformePdfActivity.class);
                                                intentPdf.putExtra("path",pdf.getAbsolutePath());
                                                startActivity(intentPdf);

                                            } else {
                                                Toast.makeText(Menu.this, "Error : " + response.code(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable e) {
                                            Toast.makeText(Menu.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }

                    } else {
                        Toast.makeText(Menu.this, "No hay archivo para descargar", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Menu.this, "Debes sincronizar app", Toast.LENGTH_SHORT).show();
                }

            } else if (position == 4) {

                // The Dialog is created once and reused; setContentView replaces its whole layout
                // on each opening, so the version label is added to fresh content every time.
                if (getWarningDialog(Menu.this) == null) {
                    setWarningDialog(Menu.this, new Dialog(Menu.this, R.style.CustomDialogTheme));
                }

                getWarningDialog(Menu.this).setContentView(R.layout.dialog_universal_warning);
                getWarningDialog(Menu.this).setCancelable(true);
                getWarningDialog(Menu.this).show();

                LinearLayout content = (LinearLayout) getWarningDialog(Menu.this)
                        .findViewById(R.id.layout_dialogo);
                // A new TextView is made on each opening and added to the layout_dialogo
                // container.
                setVersionView(Menu.this, new TextView(getWarningDialog(Menu.this).getContext()));
                setDialogOk(Menu.this, (TextView) getWarningDialog(Menu.this).findViewById(R.id.dialogo_ok));
                setDialogCancel(Menu.this, (TextView) getWarningDialog(Menu.this).findViewById(R.id.dialogo_cancel));
                // informe version app
                String versionName = null;
                try {
                    PackageManager manager = getApplicationContext().getPackageManager();
                    PackageInfo info = manager.getPackageInfo(getApplication().getPackageName(), 0);
                    versionName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The version text comes from the installed package; versionName stays null if the
                // lookup failed.
                getVersionView(Menu.this).setText("Nordexa\u00a9 2019 \n Version "+ versionName);
                getVersionView(Menu.this).setTextSize(20);
                content.addView(getVersionView(Menu.this));

                getDialogOk(Menu.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getWarningDialog(Menu.this).dismiss();
                    }
                });
                // Only OK is visible and it dismisses; the dialog can also be cancelled with back
                // or an outside tap.
                getDialogCancel(Menu.this).setVisibility(View.INVISIBLE);
            } else if (position == 5) {
                Intent impresora = new Intent(Menu.this, MainActivityBluetooth.class);
                startActivity(impresora);
            } else if (position == 1) {
                // Mail the database: on Ok a background thread passes the database file to
                // DatabaseSender, labelled with company code and user name; errors are only
                // logged.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Menu.this);
                alertDialogBuilder.setTitle("CORREO");
                alertDialogBuilder.setMessage("Deseas enviar la base de datos?");
                alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ConfigDao sqliteSync = new ConfigDao(getApplicationContext());
                                    File data = Environment.getDataDirectory();
                                    // The database file where the app keeps it (the data directory
                                    // of this user and package).
                                    File currentDB = getDatabasePath("Pedidos.db");

                                    Usuario configuracion = sqliteSync.findFirstConfig();
                                    String nombre = configuracion.getUsuario();
                                    DatabaseSender.sendDatabase(configuracion.getCodempresa().toString()+" - "+nombre, currentDB, Menu.this);

                                } catch (Exception e) {
                                    Log.d("Envio correo", e.getMessage());
                                }
                            }
                        });
                        thread.start();
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();
            } else if (position == 8) {
                // Exit confirmation; finish is called only here, since back just closes the
                // drawer.
                AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                builder.setMessage("\u00bfDesea Salir?");
                builder.setCancelable(false);
                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else if (position == 6) {

                // Export needs both storage permissions; if either is missing they are requested
                // and the user has to tap the item again.
                if(ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(Menu.this);
                    // Set up the input
                    final EditText text = new EditText(Menu.this);
                    // Specify the type of input expected; this sets the text as a password, and will mask the text
                    text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Masked password field; the export runs only when the trimmed input equals
                    // the fixed string below.
                    text.setHint("Ingrese contrase\u00f1a");
                    alertDialogBuilder2.setView(text);

                    alertDialogBuilder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String right = "1234";
                            String contrasenha = text.getText().toString();
                            if (contrasenha.trim().equals(right)) {
                                // exportDatabase runs on the main thread from this click.
                                unlockExport(Menu.this);
                            } else {
                                Toast.makeText(getApplicationContext(), "Contrase\u00f1a Incorrecta", Toast.LENGTH_SHORT).show();
                                System.out.println("Contrase\u00f1a incorrecta");
                            }
                        }
                    });
                    alertDialogBuilder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialogBuilder2.show();
                } else {
                    ActivityCompat.requestPermissions(
                            Menu.this,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            0
                    );

                }

            } else if (position == 7) {

                // Delete photos: clears the direct contents of four folders, two under the
                // external storage root and two under the app's external pictures folder.
                AlertDialog.Builder builderBorrarArchivos = new AlertDialog.Builder(Menu.this);
                builderBorrarArchivos.setTitle("\u00bfDeseas Eliminar los archivos?");
                builderBorrarArchivos.setMessage("Se eliminar\u00e1n los archivos de fotos de la aplicacion");
                builderBorrarArchivos.setCancelable(false);

                builderBorrarArchivos.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        File fotos = new File(Environment.getExternalStorageDirectory().getPath(), Login.fotosDir);
                        File fotosImages = new File(Environment.getExternalStorageDirectory().getPath(), Login.imagenesDir);
                        File fotosExternos = new File(Menu.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.fotosExternasDir);
                        File fotosInterno = new File(Menu.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Login.fotosDir);
                        // Listings are taken on the main thread before the worker starts;
                        // listFiles returns null for a missing folder, which the worker skips.
                        File[] archivos = fotos.listFiles();
                        File[] images = fotosImages.listFiles();
                        File[] externos = fotosExternos.listFiles();
                        File[] internos= fotosInterno.listFiles();

                        showProgress("Espera por favor!!","Eliminando...");

                        // The handler closes the progress dialog and reports success once the
                        // worker has posted; the results of the individual deletes are not
                        // checked.
                        messageHandler = new Handler() {
                            @Override
                            public void handleMessage(Message message) {
                                getProgressAlert(Menu.this).dismiss();
                                Toast.makeText(Menu.this,"Eliminado con \u00e9xito",Toast.LENGTH_SHORT).show();
                                super.handleMessage(message);
                            }
                        };

                        Thread backgroundDownloadThread = new Thread() {
                            @Override
                            public void run() {
                                if(archivos != null){
                                    // File.delete does not remove a non-empty subfolder, so only
                                    // files and empty folders are removed.
                                    for(int i = 0; i < archivos.length; i++){
                                        archivos[i].delete();
                                    }
                                }
                                if(images != null){
                                    for(int i = 0; i < images.length; i++){
                                        images[i].delete();
                                    }
                                }
                                if(externos != null){
                                    for(int i = 0; i < externos.length; i++){
                                        externos[i].delete();
                                    }
                                }
                                if(internos != null){
                                    for(int i = 0; i < internos.length; i++){
                                        internos[i].delete();
                                    }
                                }
                                getMessageHandler(Menu.this).sendEmptyMessageDelayed(0, 200);
                            }
                        };
                        backgroundDownloadThread.start();
                    }
                });
                builderBorrarArchivos.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builderBorrarArchivos.show();
            } else {
                // just to show which was selected
                Toast.makeText(Menu.this, "You selected position: " + position,
                        Toast.LENGTH_SHORT).show();
            }

            // Runs after every branch, including unknown positions.
            setBusy(Menu.this, true);

            // Unchecks the row and closes the drawer for every item.
            Menu.getDrawerList(Menu.this).setItemChecked(position, false);
            getDrawer(Menu.this).closeDrawer(getDrawerList(Menu.this));
        }
    }

    /**
     * Builds the groups for the trimmed role and returns the same list it received. Group and
     * child order define the positions the child-click listener switches on, and the titles
     * Visitas, Auditoria, Reparto and Cobranza drive the badge lookup in getGroupView.
     */
    private List buildMenuItems(List menuGroups) {
        MenuGroup group = new MenuGroup();
        // The first MenuGroup object is used for the first group of whichever role matches; later
        // groups are new objects.
        if (userRole.trim().equals("VENDEDOR")) {
            // Seller order: 0 start/finish, 1 sync, 2 visits, 3 clients, 4 map, 5 audit, 6 Pop.
            group.title = "Iniciar/Finalizar";
            group.icon = R.drawable.ic_dashboard_black_24dp;
            MenuChild child0 = new MenuChild();
            child0.title = "Iniciar";
            group.children.add(child0);
            MenuChild child1 = new MenuChild();
            child1.title = "Finalizar";
            group.children.add(child1);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Sincronizacion";
            group.icon = R.drawable.ic_sync;

            child0 = new MenuChild();
            child0.title = "Recibir datos";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Enviar datos";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Visitas";
            group.icon = R.drawable.ic_visita;

            child0 = new MenuChild();
            child0.title = "Agenda";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Informes";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Solicitud descuentos";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Clientes";
            group.icon = R.drawable.ic_clientes;

            child0 = new MenuChild();
            child0.title = "Agenda";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Informes";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Mapa";
            group.icon = R.drawable.ic_mapa;

            child0 = new MenuChild();
            child0.title = "Ver mapa";
            group.children.add(child0);
            menuGroups.add(group);


            group = new MenuGroup();
            group.title = "Auditoria";
            group.icon = R.drawable.ic_informe;

            child0 = new MenuChild();
            child0.title = "Agenda";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Informes";
            group.children.add(child0);
            menuGroups.add(group);

            menuGroups.add(popGroup());

            return menuGroups;
        } else if (userRole.trim().equals("SUPERVISOR VENTA")) {
            // Supervisor order: 0 start/finish, 1 sync, 2 supervision, 3 visits, 4 clients, 5
            // audit, 6 map, 7 Pop.
            group.title = "Iniciar/Finalizar";
            group.icon = R.drawable.ic_dashboard_black_24dp;
            MenuChild child0 = new MenuChild();
            child0.title = "Iniciar";
            group.children.add(child0);
            MenuChild child1 = new MenuChild();
            child1.title = "Finalizar";
            group.children.add(child1);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Sincronizacion";
            group.icon = R.drawable.ic_sync;

            child0 = new MenuChild();
            child0.title = "Recibir datos";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Enviar datos";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Supervision";
            group.icon = R.drawable.ic_supervisor;

            child0 = new MenuChild();
            child0.title = "Rastreo actual";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Rastreo hist\u00f3rico";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Objetivos";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Visitas";
            group.icon = R.drawable.ic_visita;

            child0 = new MenuChild();
            child0.title = "Agenda";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Informes";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Clientes";
            group.icon = R.drawable.ic_clientes;

            child0 = new MenuChild();
            child0.title = "Agenda";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Informes";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Auditoria";
            group.icon = R.drawable.ic_informe;

            child0 = new MenuChild();
            child0.title = "Agenda";
            group.children.add(child0);
            child0 = new MenuChild();
            child0.title = "Informes";
            group.children.add(child0);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Mapa";
            group.icon = R.drawable.ic_mapa;


            child0 = new MenuChild();
            child0.title = "Ver mapa";
            group.children.add(child0);
            menuGroups.add(group);

            menuGroups.add(popGroup());

            return menuGroups;
        } else if (userRole.trim().equals("REPARTIDOR")) {
            // Delivery order: 0 sync, 1 Reparto.
            group.title = "Sincronizacion";
            group.icon = R.drawable.ic_sync;
            MenuChild child = new MenuChild();
            child.title = "Recibir datos";
            group.children.add(child);
            child = new MenuChild();
            child.title = "Enviar datos";
            group.children.add(child);


            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Reparto";
            group.icon = R.drawable.ic_repartos;

            child = new MenuChild();
            child.title = "Agenda";
            group.children.add(child);
            child = new MenuChild();
            child.title = "Informes";
            group.children.add(child);
            menuGroups.add(group);

            return menuGroups;
        } else if (userRole.trim().equals("COBRADOR")) {
            // Collection order: 0 sync, 1 Cobranza.
            group.title = "Sincronizacion";
            group.icon = R.drawable.ic_sync;
            MenuChild child = new MenuChild();
            child.title = "Recibir datos";
            group.children.add(child);
            child = new MenuChild();
            child.title = "Enviar datos";
            group.children.add(child);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Cobranza";
            group.icon = R.drawable.ic_cobranza2;

            child = new MenuChild();
            child.title = "Agenda";
            group.children.add(child);
            child = new MenuChild();
            child.title = "Informes";
            group.children.add(child);
            menuGroups.add(group);

            return menuGroups;
        }
        // A plain if after the returning branches above, reached only when none of them matched.
        // Order: 0 sync, 1 Reparto, 2 Cobranza.
        if (userRole.trim().equals("REPARTIDOR - COBRADOR")) {
            group.title = "Sincronizacion";
            group.icon = R.drawable.ic_sync;
            MenuChild child = new MenuChild();
            child.title = "Recibir datos";
            group.children.add(child);
            child = new MenuChild();
            child.title = "Enviar datos";
            group.children.add(child);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Reparto";
            group.icon = R.drawable.ic_repartos;

            child = new MenuChild();
            child.title = "Agenda";
            group.children.add(child);
            child = new MenuChild();

            child.title = "Informes";
            group.children.add(child);
            menuGroups.add(group);

            group = new MenuGroup();
            group.title = "Cobranza";
            group.icon = R.drawable.ic_cobranza2;

            child = new MenuChild();
            child.title = "Agenda";
            group.children.add(child);
            child = new MenuChild();
            child.title = "Informes";
            group.children.add(child);
            menuGroups.add(group);

            return menuGroups;
        }
        // Unknown role: the list comes back as passed in, so the menu shows no groups.
        return menuGroups;
    }

    /** POP material per client, last group of the seller and supervisor menus (one child, PopActivity). */
    private static MenuGroup popGroup() {
        MenuGroup group = new MenuGroup();
        group.title = "Pop";
        group.icon = R.drawable.ic_clientes;
        MenuChild child0 = new MenuChild();
        child0.title = "Agenda";
        group.children.add(child0);
        return group;
    }

    /**
     * Group entry: a title that is shown and matched for badges, an icon drawable id loaded by
     * Glide, and a raw list of MenuChild.
     */
    private static class MenuGroup {
        String title;
        int icon;
        List children = new ArrayList();
    }

    /**
     * Child entry; only its title is displayed.
     */
    private static class MenuChild {
        String title;
    }

    /**
     * View holders stored in each row's tag, so recycled rows skip the view lookup.
     */
    private static class GroupHolder {
        TextView titleView;
        ImageView iconView;
        TextView countView;
    }

    private static class ChildHolder {
        TextView titleView;
        LinearLayout layout;
    }

    /**
     * Asks to start the day and, on Si, decides from yesterday's FINMOBILE row. With finalizaruta
     * set, an unstarted row for yesterday means yesterday was not finished and shows a locked
     * dialog, while a started row or no row lets the start go on. Without finalizaruta the start
     * goes on unconditionally.
     */
    private void confirmStartDay(Date dia) {
        // Reads the config row afresh; this local shadows the static session.
        Usuario session = sessionManager.findFirstConfig();
        // A tracker runs its location check before the dialog appears; the stored coordinates come
        // from the second tracker made on confirmation.
        new GpsTracker(this).isLocationAvailable();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("\u00bfDeseas iniciar?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                List logs = new ArrayList();
                GpsTracker gps = new GpsTracker(Menu.this);
                RestTask task = new RestTask(Menu.this);
                task.listener = Menu.this;

                Gson gson = new Gson();

                // dia is yesterday when called from the menu, so this is yesterday's last
                // FINMOBILE row or null. Finished yesterday (startSync true) starts; a placeholder
                // only (false) blocks; first use with no row starts.
                SyncLog logFinmobile = jornadaRepo.findLastLogByTypeAndDate("FINMOBILE", dia);

                if (sessionManager.findFirstConfig().getFinalizaruta()) {
                    if (logFinmobile != null) {
                        if (logFinmobile.getStartSync()) {
                            SyncLog logMobileBean = jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date());

                            gps.isLocationAvailable();

                            // Fills today's INICIOMOBILE placeholder by id and saves it as TEMP
                            // with startSync true, then posts the same data; onServerResponse
                            // marks it SYNC and sets yesterday's FINMOBILE back to TEMP.
                            SyncLog logMobile = SugarRecord.findById(SyncLog.class, logMobileBean.getId());
                            logMobile.setUserCode(session.getCodusuario());
                            logMobile.setStatus("TEMP");
                            logMobile.setDate(DateUtil.formatDateTime(new Date()));
                            logMobile.setType("INICIOMOBILE");
                            logMobile.setVersionName("");
                            logMobile.setRequired("false");
                            logMobile.setLatitude(String.valueOf(gps.getLatitude()));
                            logMobile.setLongitude(String.valueOf(gps.getLongitude()));
                            logMobile.setStartSync(true);
                            logMobile.save();

                            Toast.makeText(Menu.this, "Iniciando", Toast.LENGTH_SHORT).show();
                            // lastAction is set before execute so the reply reaches the
                            // INICIOMOBILE branch.
                            lastAction = "INICIOMOBILE";

                            LogSyncDto log = new LogSyncDto();
                            log.setCompanyCode(session.getCodempresa());
                            log.setUserCode(session.getCodusuario());
                            log.setType("INICIOMOBILE");
                            log.setCreatedAt(new Date().getTime());
                            log.setUpdatedAt(new Date().getTime());
                            log.setStatus("TEMP");
                            log.setLatitude(String.valueOf(gps.getLatitude()));
                            log.setLongitude(String.valueOf(gps.getLongitude()));

                            logs.add(log);

                            System.out.println("==================LOGMOBILE====================");
                            System.out.println(gson.toJson(logs));

                            task.execute("POST", "/private/log/insertar", session.getAuth(), gson.toJson(logs));

                        }else{
                            // Blocked start: OK only closes the dialog, and no row is changed.
                            AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(Menu.this);
                            alertDialogBuilder3.setTitle("Aplicacion bloqueada");
                            alertDialogBuilder3.setMessage("No finalizo ayer, solicitar desbloqueo");
                            alertDialogBuilder3.setCancelable(false);
                            alertDialogBuilder3.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialogBuilder3.show();
                        }
                    }else {
                        // No FINMOBILE row for yesterday: the start goes on with the same update
                        // and request.
                        SyncLog logMobileBean = jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date());

                        gps.isLocationAvailable();

                        SyncLog logMobile = SugarRecord.findById(SyncLog.class, logMobileBean.getId());
                        logMobile.setUserCode(session.getCodusuario());
                        logMobile.setStatus("TEMP");
                        logMobile.setDate(DateUtil.formatDateTime(new Date()));
                        logMobile.setType("INICIOMOBILE");
                        logMobile.setVersionName("");
                        logMobile.setRequired("false");
                        logMobile.setLatitude(String.valueOf(gps.getLatitude()));
                        logMobile.setLongitude(String.valueOf(gps.getLongitude()));
                        logMobile.setStartSync(true);
                        logMobile.save();

                        Toast.makeText(Menu.this, "Iniciando", Toast.LENGTH_SHORT).show();
                        lastAction = "INICIOMOBILE";

                        LogSyncDto log = new LogSyncDto();
                        log.setCompanyCode(session.getCodempresa());
                        log.setUserCode(session.getCodusuario());
                        log.setType("INICIOMOBILE");
                        log.setCreatedAt(new Date().getTime());
                        log.setUpdatedAt(new Date().getTime());
                        log.setStatus("TEMP");
                        log.setLatitude(String.valueOf(gps.getLatitude()));
                        log.setLongitude(String.valueOf(gps.getLongitude()));

                        logs.add(log);

                        System.out.println("==================LOGMOBILE====================");
                        System.out.println(gson.toJson(logs));

                        task.execute("POST", "/private/log/insertar", session.getAuth(), gson.toJson(logs));
                    }

                } else {

                    // finalizaruta off: the start goes on without looking at yesterday.
                    SyncLog logMobileBean = jornadaRepo.findLastLogByTypeAndDate("INICIOMOBILE", new Date());

                    gps.isLocationAvailable();

                    SyncLog logMobile = SugarRecord.findById(SyncLog.class, logMobileBean.getId());
                    logMobile.setUserCode(session.getCodusuario());
                    logMobile.setStatus("TEMP");
                    logMobile.setDate(DateUtil.formatDateTime(new Date()));
                    logMobile.setType("INICIOMOBILE");
                    logMobile.setVersionName("");
                    logMobile.setRequired("false");
                    logMobile.setLatitude(String.valueOf(gps.getLatitude()));
                    logMobile.setLongitude(String.valueOf(gps.getLongitude()));
                    logMobile.setStartSync(true);
                    logMobile.save();

                    Toast.makeText(Menu.this, "Iniciando", Toast.LENGTH_SHORT).show();
                    lastAction = "INICIOMOBILE";

                    LogSyncDto log = new LogSyncDto();
                    log.setCompanyCode(session.getCodempresa());
                    log.setUserCode(session.getCodusuario());
                    log.setType("INICIOMOBILE");
                    log.setCreatedAt(new Date().getTime());
                    log.setUpdatedAt(new Date().getTime());
                    log.setStatus("TEMP");
                    log.setLatitude(String.valueOf(gps.getLatitude()));
                    log.setLongitude(String.valueOf(gps.getLongitude()));

                    logs.add(log);

                    System.out.println("==================LOGMOBILE====================");
                    System.out.println(gson.toJson(logs));

                    task.execute("POST", "/private/log/insertar", session.getAuth(), gson.toJson(logs));
                }
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Inserts a new placeholder day log: TEMP status, startSync false, the given date with time,
     * and the current coordinates. The start and finish flows later load it by id and set
     * startSync true.
     */
    private void saveDayRecord(Date dia, String action) {
        Usuario session = sessionManager.findFirstConfig();
        GpsTracker gps = new GpsTracker(Menu.this);
        gps.isLocationAvailable();
        SyncLog logMobile = new SyncLog();
        logMobile.setUserCode(session.getCodusuario());
        logMobile.setStatus("TEMP");
        // The date is stored with its time via formatDateTime; later lookups compare only its date
        // part.
        logMobile.setDate(DateUtil.formatDateTime(dia));
        logMobile.setType(action);
        logMobile.setVersionName("");
        logMobile.setRequired("false");
        logMobile.setLatitude(String.valueOf(gps.getLatitude()));
        logMobile.setLongitude(String.valueOf(gps.getLongitude()));
        logMobile.setStartSync(false);
        logMobile.save();
    }

    /**
     * Copies the database file Pedidos.db to the public Downloads folder under the same name,
     * replacing an earlier copy, with one transferFrom call over the source size. Runs on the
     * calling thread; an IOException shows the DB no Exported toast.
     */
    private void exportDatabase() {
        File downloadDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        String currentDBPath = "/data/"+"mobile.com.py.mbusinessapp" + "/databases/" + "Pedidos.db";
        String backupDBPath = "Pedidos.db";
        File currentDB = getDatabasePath(backupDBPath);
        File backupDB = new File(downloadDir, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Toast.makeText(this, "DB Exported!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "DB no Exported!", Toast.LENGTH_LONG).show();
        }
    }
}
