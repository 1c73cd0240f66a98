/*
 * Signs a user in, prepares the device for field work, and then hands over to Menu. onCreate shows
 * an animated splash for 2500 ms, swaps in the login layout and sets firstLogin according to
 * whether a stored config exists. login() validates the fields and runs performLogin on a
 * LoginAuthThread. With no stored config, the credentials go to the server, the returned Usuario
 * and its company are saved, and the daily GPS tracking alarms are scheduled; otherwise the typed
 * password is checked against the stored config without using the network. onServerResponse
 * finishes a login from a raw status|json string, and the options menu offers password-guarded
 * actions that wipe all local data for a new user, send the database file, or copy it to app
 * storage.
 */
package mobile.com.py.mbusinessapp;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.wrapp.floatlabelededittext.FloatLabeledEditText;

import app.data.CensusClientDao;
import app.data.ClientDao;
import app.data.ClientImageDao;
import app.data.ConfigDao;
import app.data.ProductDao;
import app.data.TipoRepository;
import app.data.VisitaRepository;

import app.model.AuditoriaDetalle;
import app.model.ClientPop;
import app.model.AbstractBaseD;
import app.model.ObjetivoComision;
import app.model.Audit;
import app.model.AuditImage;
import app.model.AbstractBaseC;
import app.model.ClienteBase;
import app.model.BaseRecord;
import app.model.ClientAudit;
import app.model.ClientCenso;
import app.model.ClientMix;
import app.model.ClientRecord;
import app.model.Cliente;
import app.model.ClientesImg;
import app.model.CollectionDetail;
import app.model.CollectionEntry;
import app.model.CollectionRecord;
import app.model.CollectionVisit;
import app.model.Combo;
import app.model.Company;
import app.model.ContactInfo;
import app.model.DatabaseSender;
import app.model.DataRecord;
import app.model.DiscountRequest;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.model.ErpZone;
import app.model.Factura;
import app.model.FacturaRef;
import app.model.InvoiceDetail;
import app.model.LogEntry;
import app.model.Mix;
import app.model.MixClient;
import app.model.MonthlyObjective;
import app.model.RejectReason;
import app.model.OrderDetail;
import app.model.OrderEntityBase;
import app.model.OrderItemBase;
import app.model.OrderSend;
import app.model.OrderSendBase;
import app.model.Product;
import app.model.ProductMix;
import app.model.Precio;
import app.model.RangeSettings;
import app.model.RecordData;
import app.model.RouteDetail;
import app.model.RouteVisit;
import app.model.SalesChannel;
import app.model.SalesForm;
import app.model.ScheduledJob;
import app.model.SerializableRecord;
import app.model.SyncLog;
import app.model.Usuario;
import app.model.VisitRecord;
import app.model.Zone;
import app.model.ZoneLimit;
import app.model.MeasureRecord;
import app.model.AbstractRecord;
import app.model.Cobertura;
import app.model.GrupoCliente;
import app.model.ProductoUnidad;
import app.model.StockItem;
import app.model.VisitaEstadoMes;

import app.util.ClientPopStore;
import app.util.JsonValidator;
import util.LocalSyncTask;
import app.util.VisitAuditHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import storage.FileCleaner;

import app.rest.CallbackHolder;
import network.ServerResponseListener;

import network.ApiConfig;

import api.EmpresaApi;
import api.LoginApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import mobile.com.py.mbusinessapp.Broadcastreceiver.AutoArranque;
import mobile.com.py.mbusinessapp.Broadcastreceiver.GPSReceiver;
import mobile.com.py.mbusinessapp.configuracion.ConfiguracionPermisosActivity;
import mobile.com.py.mbusinessapp.service.GPSService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServerResponseListener so that a result string of the form status|json can complete a
 * login through onServerResponse, as an alternative to the Retrofit path in performLogin.
 */
public class Login extends AppCompatActivity implements ServerResponseListener {

    public static final Logger LOGGER = Logger.getLogger(Login.class.getName());

    /**
     * These are relative folder paths that callers resolve against shared external storage or the
     * app's external pictures directory; for example, CENSO_DIR becomes Mbusinessapp/img/censo.
     * IMG_DIR and LOG_DIR end with a slash but PDF_DIR does not, so anything appended to PDF_DIR
     * needs its own separator.
     */
    public static String APP_DIR = "Mbusinessapp/";
    public static String IMG_DIR = APP_DIR + "img/";

    public static String LOG_DIR = APP_DIR + "log/";
    public static String PDF_DIR = APP_DIR + "pdf";
    public static String CENSO_DIR = IMG_DIR + "censo";
    public static String CLIENTES_DIR = IMG_DIR + "clientes";
    public static String PRODUCTOS_DIR = IMG_DIR + "productos";
    public static String AUDITORIAS_DIR = IMG_DIR + "auditorias";
    public static String POP_DIR = IMG_DIR + "pop";
    /**
     * Aliases for the folder paths above. They hold the same strings when the class loads but are
     * non-final, so each can be reassigned on its own.
     */
    public static String documentosDir = PDF_DIR;
    public static String fotosDir = AUDITORIAS_DIR;
    public static String imagenesDir = CENSO_DIR;
    public static String fotosExternasDir = POP_DIR;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made by
     * requestLocationPermission.
     */
    private static int LOCATION_REQUEST_CODE = 100;
    /**
     * Created in login() before the worker thread starts, and dismissed by performLogin and
     * onServerResponse, so both of those rely on login() having run first.
     */
    ProgressDialog progressDialog;
    TextView versionLabel, copyrightLabel;
    /**
     * True when no config was stored at the time the login layout appeared, or after the
     * change-user wipe. It makes performLogin use the server instead of the offline password
     * check. A fresh instance starts as false.
     */
    boolean firstLogin;
    /**
     * Created in onCreate, then replaced with an application-context instance once the login
     * layout is shown.
     */
    ConfigDao dbHelper;
    VisitaRepository visitaRepository;
    public TipoRepository configHelper;
    /**
     * Registered for location-provider changes only after a successful server login, in
     * performLogin or onServerResponse.
     */
    GPSReceiver gpsReceiver = new GPSReceiver();
    private FloatLabeledEditText loginUserField;
    private FloatLabeledEditText loginPasswordField;
    private ImageView logoImage;
    private ImageView splashLogo;
    /**
     * Bound only when the delayed runnable in onCreate swaps in the login layout; until then these
     * fields and loginButton are null.
     */
    private EditText userEditText, passwordEditText;
    private Button loginButton;
    /**
     * Registers the push token after a login and clears it on the change-user wipe.
     */
    private VisitAuditHelper sessionManager;

    private boolean splashPending = true;

    /**
     * Shows a broadcast's title and body joined by a colon in a snackbar. A missing extra comes
     * back as null and appears as the text null.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String body = intent.getStringExtra("body");

            Snackbar.make(findViewById(android.R.id.content), title + ": " + body, Snackbar.LENGTH_LONG).show();
        }
    };


    /**
     * Wipes every local table and stored image so that a different user can start from a clean
     * slate; the change-user menu action calls it just before setting firstLogin. Each File.delete
     * removes only entries directly inside a folder, and a non-empty subfolder stays in place
     * because delete fails on it.
     */
    private void deleteLocalData() {
        SugarRecord.deleteAll(Usuario.class);

        SugarRecord.deleteAll(SerializableRecord.class);

        SugarRecord.deleteAll(SalesForm.class);
        SugarRecord.deleteAll(MeasureRecord.class);
        ProductDao.clearProductFiles();
        SugarRecord.deleteAll(Product.class);
        SugarRecord.deleteAll(Company.class);
        SugarRecord.deleteAll(Precio.class);
        SugarRecord.deleteAll(RouteDetail.class);
        SugarRecord.deleteAll(Zone.class);
        SugarRecord.deleteAll(ZoneLimit.class);
        SugarRecord.deleteAll(Cliente.class);
        ClientDao.clearClientFiles();
        SugarRecord.deleteAll(ClientesImg.class);
        ClientImageDao.clearClientImageFiles();
        SugarRecord.deleteAll(ScheduledJob.class);
        SugarRecord.deleteAll(ClientRecord.class);
        SugarRecord.deleteAll(OrderSend.class);
        SugarRecord.deleteAll(OrderDetail.class);

        SugarRecord.deleteAll(Combo.class);
        SugarRecord.deleteAll(RecordData.class);

        SugarRecord.deleteAll(SyncLog.class);

        SugarRecord.deleteAll(ContactInfo.class);
        SugarRecord.deleteAll(LogEntry.class);

        CensusClientDao.clearCensusFiles();

        SugarRecord.deleteAll(ClientCenso.class);
        SugarRecord.deleteAll(ClientPop.class);
        SugarRecord.deleteAll(VisitRecord.class);
        FileCleaner.clearFiles();
        SugarRecord.deleteAll(AuditImage.class);

        SugarRecord.deleteAll(Mix.class);
        SugarRecord.deleteAll(ProductMix.class);
        SugarRecord.deleteAll(MixClient.class);
        SugarRecord.deleteAll(ClientMix.class);


        // Image folders on shared external storage, at the same paths that onCreate creates.
        File audirotiasImg = new File(Environment.getExternalStorageDirectory().getPath(), AUDITORIAS_DIR);
        File clientesImg = new File(Environment.getExternalStorageDirectory().getPath(), CLIENTES_DIR);
        File productosImg = new File(Environment.getExternalStorageDirectory().getPath(), PRODUCTOS_DIR);

        File[] auditorias = audirotiasImg.listFiles();
        File[] clientes = clientesImg.listFiles();
        File[] productos = productosImg.listFiles();

        // The three folders are emptied only when all three listings succeed. listFiles returns
        // null for a missing or unreadable folder, so if any one folder is missing, none of the
        // three is emptied.
        if (auditorias != null && clientes != null && productos != null) {
            for (int i = 0; i < auditorias.length; i++) {
                auditorias[i].delete();
            }
            for (int i = 0; i < clientes.length; i++) {
                clientes[i].delete();
            }
            for (int i = 0; i < productos.length; i++) {
                productos[i].delete();
            }
        }

        // The POP folder is listed and emptied on its own, so it does not depend on the three
        // folders above.
        File popImg = new File(Environment.getExternalStorageDirectory().getPath(), POP_DIR);
        File[] pop = popImg.listFiles();

        if (pop != null) {
            for (int i = 0; i < pop.length; i++) {
                pop[i].delete();
            }
        }


        // Audit and product images are also removed from the app-specific pictures directory,
        // which getExternalFilesDir resolves for this app alone.
        File audirotiasImgApp = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), AUDITORIAS_DIR);

        File[] auditoriasImgApp = audirotiasImgApp.listFiles();

        if (auditoriasImgApp != null) {
            for (int i = 0; i < auditoriasImgApp.length; i++) {
                auditoriasImgApp[i].delete();
            }

        }

        File productosImgApp = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), PRODUCTOS_DIR);

        File[] auditoriasproductosImgApp = productosImgApp.listFiles();

        if (auditoriasproductosImgApp != null) {
            for (int i = 0; i < auditoriasproductosImgApp.length; i++) {
                auditoriasproductosImgApp[i].delete();
            }

        }


        // The remaining business tables are cleared last; each SugarRecord.deleteAll call empties
        // the whole table mapped to its class.
        SugarRecord.deleteAll(AuditoriaDetalle.class);
        SugarRecord.deleteAll(FacturaRef.class);
        SugarRecord.deleteAll(Audit.class);
        SugarRecord.deleteAll(RangeSettings.class);
        SugarRecord.deleteAll(ClientAudit.class);
        SugarRecord.deleteAll(DocEntry.class);
        SugarRecord.deleteAll(EntryDetail.class);
        SugarRecord.deleteAll(Factura.class);
        SugarRecord.deleteAll(InvoiceDetail.class);
        SugarRecord.deleteAll(OrderEntityBase.class);
        SugarRecord.deleteAll(RejectReason.class);
        SugarRecord.deleteAll(ClienteBase.class);
        SugarRecord.deleteAll(BaseRecord.class);
        SugarRecord.deleteAll(AbstractBaseD.class);
        SugarRecord.deleteAll(SalesChannel.class);
        SugarRecord.deleteAll(ErpZone.class);
        SugarRecord.deleteAll(OrderSendBase.class);
        SugarRecord.deleteAll(AbstractBaseC.class);
        SugarRecord.deleteAll(CollectionRecord.class);
        SugarRecord.deleteAll(CollectionDetail.class);
        SugarRecord.deleteAll(CollectionEntry.class);
        SugarRecord.deleteAll(RouteVisit.class);
        SugarRecord.deleteAll(OrderItemBase.class);
        SugarRecord.deleteAll(CollectionVisit.class);
        SugarRecord.deleteAll(DiscountRequest.class);
        SugarRecord.deleteAll(MonthlyObjective.class);
        SugarRecord.deleteAll(ObjetivoComision.class);
        SugarRecord.deleteAll(DataRecord.class);
        SugarRecord.deleteAll(AbstractRecord.class);
        SugarRecord.deleteAll(Cobertura.class);
        SugarRecord.deleteAll(GrupoCliente.class);
        SugarRecord.deleteAll(ProductoUnidad.class);
        SugarRecord.deleteAll(StockItem.class);
        SugarRecord.deleteAll(VisitaEstadoMes.class);


        Toast.makeText(this, "DB Deleted!", Toast.LENGTH_LONG).show();
    }


    /**
     * Copies the live Pedidos.db, found through getDatabasePath, to the root of the app's external
     * files directory under the same name; FileOutputStream truncates any earlier copy.
     * transferFrom copies src.size() bytes from position 0, so the copy shows the file as it is at
     * that moment. Both success and IOException are reported with a toast.
     */
    private void exportDatabase() {

        String DB_PATH = "/data/mobile.com.py.mbusinessapp/databases/";
        String DB_NAME = "Pedidos.db";
        //database path
        final String inFileName = DB_PATH + DB_NAME;
        File dbFile = getDatabasePath(DB_NAME);

        File sd = getExternalFilesDir(null);

        //destination path (sd card)
        String fileName = DB_NAME;
        File outFile = new File(sd, fileName);

        try {
            FileInputStream fis = new FileInputStream(dbFile);

            FileChannel src = fis.getChannel();
            FileChannel dst = new FileOutputStream(outFile).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
            Toast.makeText(Login.this, "DB Exported!", Toast.LENGTH_LONG).show();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Toast.makeText(Login.this, "DB no Exported!", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Compares the fully qualified class name with each entry from getRunningServices. On recent
     * Android versions that list holds only this app's own services, which is all this check
     * needs.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets up the daily GPS tracking window and starts tracking at once if the current time falls
     * inside it. The start and end hours come from the first Company row. They default to 5 and 19
     * when there is no company row or when the stored hour is null. Both calendars use today's
     * date at those hours.
     */
    private void scheduleAutoStart() {

        List<Company> company = SugarRecord.listAll(Company.class);

        Calendar calendarE = Calendar.getInstance();
        calendarE.setTimeInMillis(System.currentTimeMillis());
        // For example, rastreoinicio 7 gives today at 07:00:00, and an empty Company table gives
        // 05:00:00.
        calendarE.set(Calendar.HOUR_OF_DAY, (company.isEmpty() || company.get(0).getRastreoinicio() == null ? 5 : company.get(0).getRastreoinicio()));
        calendarE.set(Calendar.MINUTE, 0);
        calendarE.set(Calendar.SECOND, 0);


        // Configura la hora en que se desactivará el servicio
        Calendar calendarD = Calendar.getInstance();
        calendarD.setTimeInMillis(System.currentTimeMillis());
        // Seconds are not reset here, so the end time carries the current second, and both
        // calendars keep the current millisecond.
        calendarD.set(Calendar.HOUR_OF_DAY, (company.isEmpty() || company.get(0).getRastreofin() == null ? 19 : company.get(0).getRastreofin()));
        calendarD.set(Calendar.MINUTE, 0);

        // Solo se programan las alarmas si aún no existen
        Intent intentE = new Intent(this, AutoArranque.class);
        // With FLAG_NO_CREATE, getBroadcast returns null unless a matching PendingIntent with
        // request code 0 already exists. Intent extras are not part of that match, so an activate
        // alarm set earlier counts as existing, and the two alarms are created only once.
        PendingIntent pIntentE = PendingIntent.getBroadcast(this, 0, intentE,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (pIntentE == null) {
            Intent intentI = new Intent(this, AutoArranque.class);
            intentI.putExtra("activate", true);
            // Request code 0 is the same one checked above, which is what lets the next call
            // detect this alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intentI, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager gpsActivateManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm repeats daily from today's start time. If that time has already passed
            // today, AlarmManager fires the alarm right away.
            gpsActivateManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarE.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

            // Configura el intent para desactivar el GPS
            Intent intentD = new Intent(this, AutoArranque.class);
            intentD.putExtra("unactivate", true);
            AlarmManager gpsdesactivateManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Request code 1 keeps this PendingIntent apart from the activate one. Its Intent
            // matches the activate Intent once extras are ignored, so with code 0 getBroadcast
            // would return the existing activate PendingIntent.
            PendingIntent pdesintent = PendingIntent.getBroadcast(Login.this, 1, intentD, PendingIntent.FLAG_IMMUTABLE);
            gpsdesactivateManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarD.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pdesintent);
        }

        Calendar instanceI = Calendar.getInstance();
        // Tracking starts now only inside the window. For example, with hours 5 and 19, a time of
        // 10:30 starts it, while at 04:59 or 19:30 the alarms are left to handle it.
        if (instanceI.after(calendarE) && instanceI.before(calendarD)) {

            if (isServiceRunning(GPSService.class)) {
                LOGGER.info("El servicio se ha iniciado");
            } else {
                Intent intent = new Intent(this, GPSService.class);
                // A service started with startForegroundService must call startForeground soon
                // after it starts, or the system stops it.
                startForegroundService(intent);
            }
        }
    }

    /**
     * Runs on the UI thread. When the system says a rationale should be shown (the user has
     * refused before), it sends the user to the app's settings page instead of asking again.
     * Otherwise it asks for fine and background location in one request, and the answer arrives in
     * onRequestPermissionsResult under LOCATION_REQUEST_CODE.
     */
    private void requestLocationPermission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ActivityCompat.shouldShowRequestPermissionRationale(Login.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new AlertDialog.Builder(Login.this)
                            .setTitle("Permisos requeridos")
                            .setMessage("Los permisos de ubicaci\u00f3n son necesarios para que la aplicaci\u00f3n funcione. Habil\u00edtelos manualmente en la configuraci\u00f3n.")
                            .setPositiveButton("Abrir configuraci\u00f3n", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("Cancelar", null)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(Login.this,
                            new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                            LOCATION_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Used only when field validation fails. It re-enables the button and nothing else, because no
     * dialog or thread has been started at that point.
     */
    public void onLoginFailed() {
        Toast.makeText(getBaseContext(), "Login failed", Toast.LENGTH_SHORT).show();
        loginButton.setEnabled(true);
    }

    /**
     * Runs on the LoginAuthThread worker, which is why the blocking Retrofit execute() is allowed
     * here and UI feedback goes through runOnUiThread. It returns false only when the offline
     * password does not match. Every outcome on the server path, errors included, returns true and
     * shows its own message, so LoginAuthCallback marks the password field only in the offline
     * case.
     */
    public boolean performLogin() {

        // Spaces are removed anywhere in both fields, so ab cd is sent as abcd.
        String nombreUsuario = userEditText.getText().toString().replaceAll(" ", "");
        String pass = passwordEditText.getText().toString().replaceAll(" ", "");

        if (firstLogin) {
            System.out.println("usuario1 logeado");


            ////eliminamos todo lo localmente guardado porque inicia sesion por primera vez ////
            ProductDao.clearProductFiles();
            ClientDao.clearClientFiles();
            CensusClientDao.clearCensusFiles();
            FileCleaner.clearFiles();
            //////

            LoginApi loginApi = ApiConfig.getClient().create(LoginApi.class);

            Map<String, Object> formulario = new HashMap<>();
            formulario.put("usuario", nombreUsuario);
            formulario.put("password", pass);

            Call<Usuario> responseCall = loginApi.login(formulario);

            try {
                Response<Usuario> response = responseCall.execute();
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    response.body().setPassword(passwordEditText.getText().toString());
                    // The Usuario table is cleared before the save, so exactly one user row
                    // remains. loadCompanyInfo reads that row next to build its credentials, so
                    // the save must come first.
                    CallbackHolder.setCallback(response.body());
                    SugarRecord.deleteAll(Usuario.class);
                    response.body().save();
                    loadCompanyInfo();
                    // The provider watcher and the alarms are set up only after the user and
                    // company are stored, because scheduleAutoStart reads the company's tracking
                    // hours.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                    registerReceiver(gpsReceiver, filter);
                    scheduleAutoStart();
                    // Registers the push token for the new user before Menu starts and this screen
                    // finishes.
                    sessionManager.fetchAndRegisterToken(response.body().getCodusuario(), response.body());
                    startActivity(new Intent(this, Menu.class));
                    finish();
                } else {
                    // A 401 status means wrong credentials; any other failing status shows the
                    // HTTP reason phrase. In both cases the button is re-enabled on the UI thread.
                    if (response.code() == 401) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Login.this, "Credenciales incorrectas", Toast.LENGTH_SHORT).show();
                                loginButton.setEnabled(true);
                            }
                        });
                    } else {
                        Log.e("Error", "Json Invalido");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Login.this, "Error de conexi\u00f3n: " + response.message(), Toast.LENGTH_SHORT).show();
                                loginButton.setEnabled(true);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();
                Log.e("Error", "Json Invalido");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Login.this, "Error de conexi\u00f3n: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loginButton.setEnabled(true);
                    }
                });
            }
        } else {
            // Offline path: the typed, space-stripped password must equal the stored config's
            // password. The user name is not compared, because onCreate filled that field from the
            // config and locked it.
            Usuario usuario = new Usuario();
            usuario.setUsuario(nombreUsuario);
            usuario.setPassword(pass);

            if (usuario.getPassword().equals(dbHelper.findFirstConfig().getPassword())) {
                Calendar instance = Calendar.getInstance();
                // The cutoff is the current time minus seven days. For example, a login on the
                // 20th at 09:00 passes the 13th at 09:00 to deleteOldRecords.
                instance.add(Calendar.DAY_OF_YEAR, -7);
                Date value = new Date(instance.getTimeInMillis());
                visitaRepository.deleteOldRecords(value);


                LocalSyncTask sync = new LocalSyncTask(Login.this);
                sync.execute();
            } else {
                // A mismatch returns false, which makes LoginAuthCallback mark the password field
                // and re-enable the button.
                progressDialog.dismiss();
                return false;
            }
            progressDialog.dismiss();
            scheduleAutoStart();
            // The stored config supplies both the user code and the record passed along with it.
            sessionManager.fetchAndRegisterToken(dbHelper.findFirstConfig().getCodusuario(), dbHelper.findFirstConfig());

            Intent intent = new Intent(this, Menu.class);
            startActivity(intent);
            finish();
        }
        return true;
    }

    /**
     * Fetches the company of the single stored user and replaces the local Company row. It
     * authenticates with HTTP Basic built from the stored user name and password; for example,
     * user ana with password x1 gives Basic YW5hOngx, and NO_WRAP keeps the header on one line.
     * The call is synchronous, so it needs a worker thread or the relaxed StrictMode policy set in
     * onCreate.
     */
    public void loadCompanyInfo() {
        List<Usuario> usuarios = SugarRecord.listAll(Usuario.class);
        // With no stored user there are no credentials, and the method does nothing.
        if (usuarios != null && usuarios.size() > 0) {
            EmpresaApi empresaApi = ApiConfig.getClient().create(EmpresaApi.class);

            String authHeader = "Basic " + Base64.encodeToString((usuarios.get(0).getUsuario() + ":" + usuarios.get(0).getPassword()).getBytes(), Base64.NO_WRAP);

            Call<ResponseBody> downloadSourceCall = empresaApi.getEmpresa(authHeader, usuarios.get(0).getCodempresa());

            try {
                Response<ResponseBody> response = downloadSourceCall.execute();
                if (response.isSuccessful()) {
                    // The old Company row is deleted before parsing. If a required key is missing,
                    // getInt or getString throws a JSONException, which is only printed, so no
                    // Company row remains and scheduleAutoStart falls back to hours 5 and 19.
                    SugarRecord.deleteAll(Company.class);
                    JSONObject json = new JSONObject(response.body().string());
                    Company company = new Company();
                    company.setCodempresa(json.getInt("codempresa"));
                    company.setCodempresaerp(json.getString("codempresaerp"));
                    company.setRazonsocial(json.getString("razonsocial"));
                    company.setRuc(json.getString("ruc"));
                    company.setTelefono(json.getString("telefono"));
                    company.setDireccion(json.getString("direccion"));
                    // The server key emailprincipal fills the emailcomercial field.
                    company.setEmailcomercial(json.getString("emailprincipal"));
                    company.setPagweb(json.getString("pagweb"));
                    company.setActivo(json.getBoolean("activo"));
                    company.setCantfactura(json.getInt("cantfactura"));
                    company.setEmpresaimg(json.getString("empresaimg"));
                    company.setDescuentoadic(json.getDouble("descuentoadic"));
                    company.setDescuentocat(json.getBoolean("descuentocat"));
                    company.setBloqueocenso(json.getBoolean("bloqueocenso"));
                    company.setMontominimo(json.getDouble("montominimo"));
                    company.setCantfoto(json.getInt("cantfoto"));
                    company.setPassword(json.getString("password"));
                    company.setCantvisitahist(json.getInt("cantvisitahist"));
                    company.setMostrarmix(json.getBoolean("mostrarmix"));
                    company.setBloqueoaudit(json.getBoolean("bloqueoaudit"));

                    // The tracking hours may be JSON null. They are then stored as null, and
                    // scheduleAutoStart uses its default hours.
                    company.setRastreoinicio(json.isNull("rastreoinicio") ? null : json.getInt("rastreoinicio"));
                    company.setRastreofin(json.isNull("rastreofin") ? null : json.getInt("rastreofin"));

                    company.save();
                } else {
                    // On a failing status the existing Company row is kept, because deleteAll runs
                    // only in the success branch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Login.this, "Error empresa : " + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both checks always run, so both fields can show an error at the same time. Input made only
     * of spaces counts as empty.
     */
    public boolean validateFields() {
        String usuario = userEditText.getText().toString().replaceAll(" ", "");
        String pass = passwordEditText.getText().toString().replaceAll(" ", "");

        boolean valid = true;

        if (usuario.isEmpty()) {
            userEditText.setError("El usario esta vacio");
            valid = false;
        }
        if (pass.isEmpty()) {
            passwordEditText.setError("password esta vacio");
            valid = false;
        }

        return valid;
    }

    /**
     * Handler for the login button. authResult is a one-element array so the worker thread can
     * write the boolean that LoginAuthCallback later reads on the UI thread. The button stays
     * disabled and the non-cancelable dialog stays up until performLogin reaches an outcome.
     */
    public void login(View view) {
        boolean[] authResult = new boolean[1];
        if (!validateFields()) {
            onLoginFailed();
        } else {
            loginButton.setEnabled(false);
            progressDialog = new ProgressDialog(Login.this, R.style.Theme_AppCompat_DayNight_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Autenticando...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread t = new LoginAuthThread(this, authResult);
            t.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pantalla_inicio);

        // Aplica insets al layout raíz
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_inicio), (v, insets) -> {
            Insets sys = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(sys.left, sys.top, sys.right, sys.bottom);
            return insets;
        });

        // permitAll lifts StrictMode checks on the main thread, so disk work such as the folder
        // creation below, and blocking network calls, do not raise StrictMode violations or
        // NetworkOnMainThreadException there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // These views belong to the splash layout; the fields actually used for login are bound
        // later, from the login layout.
        loginUserField = (FloatLabeledEditText) findViewById(R.id.loginUser);
        loginPasswordField = (FloatLabeledEditText) findViewById(R.id.loginPassword);
        logoImage = (ImageView) findViewById(R.id.logo);
        splashLogo = (ImageView) findViewById(R.id.logoinicio);

        dbHelper = new ConfigDao(this);
        visitaRepository = new VisitaRepository(this);
        configHelper = new TipoRepository(this);
        sessionManager = new VisitAuditHelper(this);

        // Creates the shared-storage folders for census, client, product, log, audit and POP files
        // when they are missing. mkdirs also creates missing parents such as Mbusinessapp/img.
        File carpeta = new File(Environment.getExternalStorageDirectory(), CENSO_DIR);
        if (!carpeta.exists()) {
            carpeta.mkdirs();
        }

        File carpetaclientes = new File(Environment.getExternalStorageDirectory(), CLIENTES_DIR);
        if (!carpetaclientes.exists()) {
            carpetaclientes.mkdirs();
        }


        File carpetaproductos = new File(Environment.getExternalStorageDirectory(), PRODUCTOS_DIR);
        if (!carpetaproductos.exists()) {
            carpetaproductos.mkdirs();
        }

        File carpetalog = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
        if (!carpetalog.exists()) {
            carpetalog.mkdirs();
        }
        File carpetaauditorias = new File(Environment.getExternalStorageDirectory(), AUDITORIAS_DIR);
        if (!carpetaauditorias.exists()) {
            carpetaauditorias.mkdirs();
        }

        File carpetaPop = new File(Environment.getExternalStorageDirectory(), POP_DIR);
        if (!carpetaPop.exists()) {
            carpetaPop.mkdirs();
        }

        //Directorio que usara la clase ClientPopStore
        ClientPopStore imgs = new ClientPopStore(Login.this);
        imgs.createImageFolder(this, POP_DIR);
        imgs.createImageFolder(this, PRODUCTOS_DIR);
        imgs.createPdfFolder(this, PDF_DIR);


        // The splash logo shrinks from five times its size to normal size while fading in. All
        // three animations run together over 800 ms after a 100 ms delay.
        ObjectAnimator scalexAnimation = ObjectAnimator.ofFloat(splashLogo, "scaleX", 5f, 1f);
        scalexAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scalexAnimation.setDuration(800);

        ObjectAnimator scaleyAnimation = ObjectAnimator.ofFloat(splashLogo, "scaleY", 5f, 1f);
        scaleyAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleyAnimation.setDuration(800);

        // Create another ObjectAnimator to fade in the image
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(splashLogo, "alpha", 0f, 1f);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(800);

        // Combine the three animations into an AnimatorSet
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scalexAnimation).with(scaleyAnimation).with(alphaAnimation);
        animatorSet.setStartDelay(100);
        animatorSet.start();


        // After 2500 ms the splash is replaced by the login layout. The login views, firstLogin
        // and the permission check are set up only at that point, so the login button does not
        // exist before then. The handler posts to the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EdgeToEdge.enable(Login.this);
                setContentView(R.layout.activity_login);
                ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                    Insets sys = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    v.setPadding(sys.left, sys.top, sys.right, sys.bottom);
                    return insets;
                });
                // The input fields and button are stored through their setters, and
                // LoginAuthThread and LoginAuthCallback later reach them through the matching
                // getters.
                setUserField((EditText) findViewById(R.id.loginUsuario));
                setPasswordField((EditText) findViewById(R.id.loginPass));
                setLoginButton((Button) findViewById(R.id.login));

                versionLabel = findViewById(R.id.textViewVersion);
                copyrightLabel = findViewById(R.id.version);

                Calendar instance = Calendar.getInstance();
                instance.setTime(new java.util.Date());
                int year = instance.get(Calendar.YEAR);
                copyrightLabel.setText("Ejemplosoft\u00a9 " + String.valueOf(year));

                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                setTitle("");


                // Shows versionName from the package info; if the package cannot be found, the
                // label keeps its layout text.
                try {
                    Context context = getApplicationContext();
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(getApplication().getPackageName(), 0);
                    String version = info.versionName;
                    versionLabel.setText("Versi\u00f3n " + version);
                } catch (PackageManager.NameNotFoundException ex) {
                    Log.e("version", "No se puede obtener la version " + ex.getMessage());
                    ex.printStackTrace();
                }
                try {
                    // A config count of 0 marks a first login, so the server is used. Otherwise
                    // the stored user name is shown and locked, and only the password needs
                    // entering. If the query throws, firstLogin keeps its previous value.
                    dbHelper = new ConfigDao(getApplicationContext());

                    if (dbHelper.countConfigs() == 0) {
                        firstLogin = true;
                    } else {
                        firstLogin = false;
                        getUserField().setText(dbHelper.findFirstConfig().getUsuario());
                        System.out.println("Usuario: " + getUserField());
                        getUserField().setEnabled(false);
                    }
                } catch (Exception ex) {
                    Log.e("sqlite", "No hay conexion " + ex.getMessage());
                }


                // Background location is required only from Android 10 (Q) onward. If any required
                // location permission is missing, the permissions screen opens on top of the login
                // screen.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(Login.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                        ContextCompat.checkSelfPermission(Login.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(Login.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Login.this, ConfiguracionPermisosActivity.class);
                    startActivity(intent);
                }

            }
        }, 2500);

    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_login, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * When an intent with a last_activity extra reaches this existing instance, the activity class
     * is loaded by that name and started in a new task with CLEAR_TOP, and finishAffinity closes
     * this task's activities. A value naming Login itself is ignored, and an unknown class name is
     * only logged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("ENTRO EN ONNEWINTENT");
        setIntent(intent);

        if (intent != null && intent.hasExtra("last_activity")) {
            String lastActivity = intent.getStringExtra("last_activity");
            Log.d("DEBUG", "\u00daltima actividad antes de la notificaci\u00f3n: " + lastActivity);

            if (!lastActivity.equals(Login.class.getName())) {
                try {
                    Class<?> activityClass = Class.forName(lastActivity);
                    Intent activityIntent = new Intent(this, activityClass);

                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(activityIntent);
                    finishAffinity();
                } catch (ClassNotFoundException e) {
                    Log.e("ERROR", "No se encontr\u00f3 la actividad: " + lastActivity);
                }
            }
        }
    }

    /**
     * Each maintenance action sits behind a password dialog. Handled items return true, and all
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_cambiarusuario:

                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this);

                EditText editText2 = new EditText(this);
                editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText2.setHint("Ingrese contrase\u00f1a");

                // Agregar el EditText al builder
                alertDialogBuilder2.setView(editText2);

                alertDialogBuilder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String password = editText2.getText().toString().trim();


                        // The expected password is the stored company's password, or a fixed
                        // literal when no Company row exists.
                        List<Company> company = SugarRecord.listAll(Company.class);

                        String password1 = "1.2.3";

                        if (company != null) {
                            if (company.size() > 0) {
                                password1 = company.get(0).getPassword();
                            }
                        }

                        // On a match, the push token is cleared using the stored config before
                        // deleteLocalData empties the Usuario table. The fields are then unlocked
                        // and firstLogin is set so that the next login goes to the server, and the
                        // tracking service is stopped.
                        if (password.equals(password1)) {
                            getSessionManager().clearFcmToken(dbHelper.findFirstConfig());
                            Login.this.deleteLocalData();
                            getUserField().setText("");
                            getPasswordField().setText("");
                            getUserField().setEnabled(true);
                            firstLogin = true;

                            Context cnt = getApplicationContext();
                            Intent intent = new Intent(cnt, GPSService.class);
                            stopService(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Contrase\u00f1a Incorrecta", Toast.LENGTH_SHORT).show();
                            System.out.println("Contrase\u00f1a incorrecta");
                        }

                    }
                });
                alertDialogBuilder2.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                alertDialogBuilder2.show();

                break;
            case R.id.action_correo:

                TipoRepository tipoRep = new TipoRepository(this);

                AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(this);

                EditText editText4 = new EditText(this);
                editText4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText4.setHint("Ingrese contrase\u00f1a");

                // Agregar el EditText al builder
                alertDialogBuilder4.setView(editText4);

                alertDialogBuilder4.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String password = editText4.getText().toString().trim();

                        String password1 = "1";

                        if (password.equals(password1)) {

                            // A separate thread keeps the database reads and the send off the UI
                            // thread. Any failure is caught and logged. The first argument to
                            // sendDatabase joins the company code and user name with a dash, for
                            // example 12 - ana.
                            Thread securitythread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ConfigDao dbHelper = new ConfigDao(getApplicationContext());

                                        File data = Environment.getDataDirectory();
                                        String DB_PATH = "/data/mobile.com.py.mbusinessapp/databases/";
                                        String DB_NAME = "Pedidos.db";

                                        //database path
                                        final String inFileName = DB_PATH + DB_NAME;

                                        File dbFile = getDatabasePath(DB_NAME);
                                        Usuario config = dbHelper.findFirstConfig();
                                        String usuario = config.getUsuario();

                                        DatabaseSender.sendDatabase(config.getCodempresa().toString() + " - " + usuario, dbFile, Login.this);
                                    } catch (Exception e) {
                                        Log.d("Envio correo", e.getMessage());
                                    }
                                }
                            });

                            securitythread.start();

                        } else {
                            Toast.makeText(getApplicationContext(), "Contrase\u00f1a Incorrecta", Toast.LENGTH_SHORT).show();
                            System.out.println("Contrase\u00f1a incorrecta");
                        }

                    }
                });
                alertDialogBuilder4.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                alertDialogBuilder4.show();


                break;
            case R.id.action_exportar:
                AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(this);

                EditText editText3 = new EditText(this);
                editText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText3.setHint("Ingrese contrase\u00f1a");

                // Agregar el EditText al builder
                alertDialogBuilder3.setView(editText3);

                alertDialogBuilder3.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String password = editText3.getText().toString().trim();

                        String password1 = "1234";

                        // After a matching password, exportDatabase copies the database file and
                        // reports the result in its own toast.
                        if (password.equals(password1)) {
                            Login.this.exportDatabase();
                        } else {
                            Toast.makeText(getApplicationContext(), "Contrase\u00f1a Incorrecta", Toast.LENGTH_SHORT).show();
                            System.out.println("Contrase\u00f1a incorrecta");
                        }

                    }
                });
                alertDialogBuilder3.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });


                alertDialogBuilder3.show();


                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which for requestLocationPermission is fine location,
        // and a grant starts GPSService at once. On a denial with no rationale due, meaning the
        // user chose not to be asked again, the settings dialog is shown here. When a rationale is
        // due, requestLocationPermission takes its own rationale branch and shows the same dialog.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startForegroundService(new Intent(this, GPSService.class));
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(Login.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            new AlertDialog.Builder(Login.this)
                                    .setTitle("Permisos requeridos")
                                    .setMessage("Los permisos de ubicaci\u00f3n son necesarios para que la aplicaci\u00f3n funcione. Habil\u00edtelos manualmente en la configuraci\u00f3n.")
                                    .setPositiveButton("Abrir configuraci\u00f3n", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("Cancelar", null)
                                    .create()
                                    .show();
                        } else {
                            requestLocationPermission();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Package-private accessors that give LoginAuthThread and LoginAuthCallback access to the
     * views bound after the splash.
     */
    EditText getUserField() {
        return userEditText;
    }

    void setUserField(EditText userField) {
        this.userEditText = userField;
    }

    EditText getPasswordField() {
        return passwordEditText;
    }

    void setPasswordField(EditText passwordField) {
        this.passwordEditText = passwordField;
    }

    Button getLoginButton() {
        return loginButton;
    }

    void setLoginButton(Button loginButton) {
        this.loginButton = loginButton;
    }

    private VisitAuditHelper getSessionManager() {
        return sessionManager;
    }

    /**
     * Finishes a login from a raw result such as 200|{...}. A null or empty result is a connection
     * error. Status 200 with valid JSON logs the user in, while 200 with missing or invalid JSON
     * is a connection error, and any other status is treated as wrong credentials. This relies on
     * login() having created progressDialog.
     */
    @Override
    public void onServerResponse(String result) {
        progressDialog.dismiss();

        System.out.println("resultado : " + result);

        if (result == null || result.isEmpty()) {
            Toast.makeText(this, "Error de conexion", Toast.LENGTH_SHORT).show();
            loginButton.setEnabled(true);
        } else {
            // The pipe is escaped because split takes a regular expression, in which a bare |
            // would split between every character.
            String[] response = result.split("\\|");
            if (response[0].equals("200")) {
                if (response.length > 1 && JsonValidator.isValidJson(response[1])) {
                    ConfigDao configDao = new ConfigDao(this);

                    Gson gson = new Gson();
                    Usuario usuario = gson.fromJson(response[1], Usuario.class);
                    usuario.setPassword(passwordEditText.getText().toString());
                    CallbackHolder.setCallback(usuario);
                    SugarRecord.deleteAll(Usuario.class);

                    // Unlike performLogin, this path stores the user through configDao.resetConfig
                    // and registers no push token. loadCompanyInfo then reads the stored user to
                    // build its credentials.
                    configDao.resetConfig(usuario);
                    loadCompanyInfo();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                    registerReceiver(gpsReceiver, filter);
                    scheduleAutoStart();
                    startActivity(new Intent(this, Menu.class));
                    finish();
                    return;
                }
                Log.e("Error", "Json Invalido");
                Toast.makeText(this, "Error de conexion", Toast.LENGTH_SHORT).show();
                loginButton.setEnabled(true);
            } else {
                Toast.makeText(this, "Credenciales incorrectas", Toast.LENGTH_SHORT).show();
                loginButton.setEnabled(true);
            }
        }
    }
}
