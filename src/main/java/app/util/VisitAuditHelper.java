/*
 * Groups helpers for screens that run on a Context. They prompt about GPS, camera permission,
 * developer mode and battery optimization. They run the audit-required prompt, which lists the
 * client's audits not yet started today and creates the mobile audit row before opening the audit
 * form. They also set the daily alarms that start and stop GPS tracking, and register or clear the
 * FCM token on the backend. State is shared between calls: the Dialog and ListView are reused
 * across audit prompts, gpsTracker is replaced on each audit creation, and auditDialogShown keeps
 * the developer-mode dialog from stacking.
 */
package app.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.data.ClientDao;
import app.data.ConfigDao;
import app.data.VisitaRepository;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.orm.SugarRecord;

import app.model.Audit;
import app.model.Cliente;
import app.model.Company;
import app.model.DataRecord;
import app.model.RouteDetail;
import app.model.Usuario;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import mobile.com.py.mbusinessapp.Broadcastreceiver.AutoArranque;
import mobile.com.py.mbusinessapp.Login;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.VisitaActivity;
import mobile.com.py.mbusinessapp.VisitasOperaciones;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaFormulario;
import mobile.com.py.mbusinessapp.service.GPSService;

import app.adapter.VisitasAdapter;

import retrofit2.Call;
import retrofit2.Response;

import network.ApiConfig;

import api.UsuarioApi;

public class VisitAuditHelper {

    /**
     * Named after the Login class, so records logged through it appear under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(Login.class.getName());

    /**
     * Dialogs and permission requests are built on this Context, so it must be a themed Activity.
     * Only checkCameraPermission checks its type.
     */
    private Context context;

    /**
     * A new tracker replaces this one on each createAuditoriaMobile call. Constructing it
     * registers for location updates and reads the last known fix.
     */
    private GpsTracker gpsTracker;

    /**
     * Created on the first "Si" answer of the audit prompt and reused afterwards. Its content view
     * is set again each time it is shown.
     */
    private Dialog dialog;
    private ListView listView;

    /**
     * Rebuilt from ApiConfig on every token request instead of once at construction.
     */
    private UsuarioApi apiService;

    /**
     * Set while the developer-mode dialog is showing, so that a second call does not open another
     * copy.
     */
    private boolean auditDialogShown = false;

    public VisitAuditHelper(Context context) {
        this.context = context;
    }

    /**
     * Saves a mobile audit for the given audit code and client. It is stamped with the current
     * date-time, the branch, user and company codes from the first config, the client's codes, and
     * coordinates from a fresh GpsTracker. It saves twice: the first save assigns the id, then
     * that id is copied into codauditoriamobile and returned, so id 42 gives codauditoriamobile 42
     * and a return of 42. It expects an audit DataRecord with that code, a config and the client
     * to exist.
     */
    private int createAuditoriaMobile(Integer codigoAuditoria, Integer codigoCliente) {
        String fechaInicio = DateUtil.formatDateTime(new Date());
        List<DataRecord> auditorias;
        DataRecord auditoria = null;
        Audit auditoriaMovil = new Audit();

        // Only the first DataRecord that matches codauditoria supplies cantidad and codigo.
        auditorias = (List<DataRecord>) SugarRecord.find(DataRecord.class,
                " codauditoria = ?", String.valueOf(codigoAuditoria));

        if (auditorias != null) {
            auditoria = auditorias.get(0);
        } else {
            Log.e("Error", "No se encontro auditoria");
        }

        ConfigDao configDao = new ConfigDao(context);
        ClientDao customerDao = new ClientDao(context);
        Usuario config = configDao.findFirstConfig();

        Cliente selectedCliente = customerDao.getClientById(codigoCliente);

        // The new tracker reads only the cached fix. When there is none, getLatitude and
        // getLongitude return 0.0, and those zeros are stored.
        gpsTracker = new GpsTracker(context);


        auditoriaMovil.setCantidad(auditoria.getCantidad());
        auditoriaMovil.setCodsucursal(config.getCodsucursal());
        auditoriaMovil.setCodigo(auditoria.getCodigo());
        auditoriaMovil.setCodusuario(config.getCodusuario());
        auditoriaMovil.setCodcliente(selectedCliente.getCodcliente());
        auditoriaMovil.setCodempresaerp(config.getCodempresaerp());
        auditoriaMovil.setCodsucursalerp(config.getCodsucursalerp());
        auditoriaMovil.setCodusuarioString(String.valueOf(config.getCodusuario()));
        auditoriaMovil.setCodclienteerp(selectedCliente.getCodclienteerp());
        auditoriaMovil.setFecha(fechaInicio);
        auditoriaMovil.setFechainicio(fechaInicio);
        auditoriaMovil.setFechamodificacion(fechaInicio);
        auditoriaMovil.setFechacreacion(fechaInicio);
        // Coordinates are stored in their Java string form, so -25.3 becomes "-25.3".
        auditoriaMovil.setLatitud(String.valueOf(gpsTracker.getLatitude()));
        auditoriaMovil.setLongitud(String.valueOf(gpsTracker.getLongitude()));
        auditoriaMovil.setGpsActivo(gpsTracker.isGpsProviderEnabled());
        auditoriaMovil.save();

        // Re-read using the id that the first save assigned, so the second save writes
        // codauditoriamobile onto that same record.
        Audit AuditorAgregado = SugarRecord.findById(Audit.class, auditoriaMovil.getId());

        AuditorAgregado.setCodauditoriamobile(AuditorAgregado.getId().intValue());
        AuditorAgregado.save();

        return AuditorAgregado.getId().intValue();

    }


    /**
     * Positive-button handler of the developer-mode dialog. Its signature matches
     * DialogInterface.OnClickListener, which lets it be passed as a method reference.
     */
    private void openDeveloperSettings(DialogInterface dialog, int which) {
        // Abre la configuración de desarrollador
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        context.startActivity(intent);
        // Vuelve a permitir mostrar el dialog si reanudan el activity
        auditDialogShown = false;
    }

    /**
     * Negative-button handler. It needs Menu.instance to be set, and it finishes only that
     * activity.
     */
    private void exitApp(DialogInterface dialog, int which) {
        // Cierra la actividad del menú
        Menu.instance.finish();
        // Vuelve a permitir mostrar el dialog si reanudan el activity
        auditDialogShown = false;
    }

    /**
     * Matches DialogInterface.OnCancelListener and is registered as the cancel listener of the
     * developer-mode dialog.
     */
    private void clearDialogFlag(DialogInterface dialog) {
        // Si el usuario cancela el dialog, también vuelve a permitir mostrarlo
        auditDialogShown = false;
    }

    /**
     * Sends the FCM token to the backend with a blocking execute(), so this must not run on the
     * main thread. A network IOException is logged.
     */
    private void onFcmTokenResult(Integer codigoUsuario, String authHeader, Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("FCM", "Fetching FCM registration token failed", task.getException());
            return;
        }
        // Obtiene el token FCM
        String token = task.getResult();
        Log.d("FCM Token", token);

        // Armar el body
        apiService = ApiConfig.getInstance().create(UsuarioApi.class);
        // The body pairs the user code with the new token. clearFcmToken sends the same two keys
        // with a null token.
        HashMap<String, Object> body = new HashMap<>();
        body.put("codusuario", codigoUsuario);
        body.put("tokenfirebase", token);

        // Llama al servicio
        Call<Void> call = apiService.updateFirebaseToken(authHeader, body);
        try {
            Response<Void> response = call.execute();
            // A reply that is not successful is only logged, and no retry follows.
            if (response.isSuccessful()) {
                Log.i("TOKEN", "Token registrado");
            } else {
                Log.i("TOKEN", "Error al registrar el token");
            }
        } catch (IOException e) {
            Log.e("TOKEN", "Error al registrar el token", e);
        }
    }



    /**
     * Asks the system to exempt this app from battery optimization, but only when it is not
     * already exempt. It first opens the per-app request screen. If no activity handles that, it
     * falls back to the general optimization list, and if that list is missing too, it only logs.
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start these screens.
     */
    public static void requestBatteryOptimizationExemption(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            Intent intent = new Intent();
            try {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Fallback: lista de optimización de batería
                try {
                    // Fallback screen that lists all apps, where the user has to pick this app by
                    // hand.
                    Intent fallback = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    fallback.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(fallback);
                } catch (ActivityNotFoundException ex) {
                    Log.w("Battery", "No se encontro configuracion de bateria", ex);
                }
            }
        }
    }




    /**
     * Shows the GPS prompt (showGpsDisabledDialog) only when the GPS provider is off.
     */
    public void check() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
    }

    /**
     * The prompt cannot be dismissed by back or outside touch. "Si" opens the location source
     * settings and "No" closes it. GPS state is not rechecked afterwards.
     */
    public void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "El sistema GPS esta desactivado, " +
                "¿Desea activarlo?";
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Si", (d, id) -> context.startActivity(new Intent(action)))
                .setNegativeButton("No", (d, id) -> d.cancel());
        builder.create().show();
    }

    /**
     * Returns true when camera permission is already granted or a request has just been launched.
     * It returns false only when the context is not an Activity and no request can be made. A true
     * result does not mean the permission is granted: the answer reaches the Activity's
     * onRequestPermissionsResult with request code 100.
     */
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {

                Activity activity = (Activity) context;
                // The toast appears only when the system reports that a rationale should be shown.
                // The permission request follows in either case.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA)) {
                    Toast.makeText(context, "Necesitamos permisos de cámara y almacenamiento para continuar", Toast.LENGTH_LONG).show();
                }
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 100);
                return true;

            } else {
                Log.e("PermissionRequest", "El contexto no es una instancia de Activity.");
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the global developer-options setting and treats a missing value as 0, so the result is
     * true only when the setting holds a nonzero value. It uses the Context argument, not the
     * field.
     */
    public boolean isDeveloperSettingsEnabled(Context context) {
        return Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * Returns true only when it shows the audit prompt. That needs at least one audit not yet
     * started today for this client, and today's first route entry for the client must have
     * auditRequired set. "Si" lists those audits, and picking one creates the mobile audit and
     * opens AuditoriaFormulario. "Omitir" may record the visit and return to VisitasOperaciones.
     * With false, nothing is shown.
     */
    public boolean showAuditRequiredDialog(Integer codigoCliente, String codVisitaOperacion) {

        boolean isExist;

        List<DataRecord> auditorias;
        List<RouteDetail> routeDetailList;

        // Se crea una instancia de VisitaRepository
        VisitaRepository visitaRepository = new VisitaRepository(context);

        // Today's route detail for this client; with no route entry today no audit is asked for.
        routeDetailList = SugarRecord.find(RouteDetail.class,
                "cliente = ? and fecha = ? ",
                codigoCliente.toString(),
                DateUtil.formatDate(new Date()));

        // Pending audits are the AUDITORIA rows whose code has no AUDITORIAMOBILE row for this
        // client with a start date equal to today's date string. An audit already started today is
        // therefore not offered again.
        auditorias = (List<DataRecord>) SugarRecord.findWithQuery(DataRecord.class,
                "SELECT * FROM AUDITORIA " +
                        "WHERE CODAUDITORIA NOT IN(SELECT CODAUDITORIA " +
                        "FROM AUDITORIAMOBILE WHERE CODCLIENTE = " + codigoCliente + " " +
                        "AND DATE(FECHAINICIO) = '" + DateUtil.formatDate(new Date()) + "') ");
        isExist = false;
        if (auditorias != null && auditorias.size() > 0) {
            // Only the first route entry found for today decides whether an audit is required.
            // With no entry, no prompt is shown.
            if (routeDetailList != null && !routeDetailList.isEmpty()
                    && ((RouteDetail) routeDetailList.get(0)).isAuditRequired() == true) {
                isExist = true;
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final String message = "¿Debes Realizar Auditoria del cliente antes?";
                builder.setMessage(message);

                builder.setCancelable(true);
                builder.setPositiveButton("Si", (di, id) -> {
                    // The Dialog is kept in the field, so later "Si" answers reuse the same
                    // instance.
                    if (dialog == null) {
                        dialog = new Dialog(context, R.style.CustomDialogTheme);
                    }
                    dialog.setContentView(R.layout.dialog_auditoria);
                    dialog.setCancelable(true);
                    dialog.show();
                    listView = dialog.findViewById(R.id.list_auditoria);
                    List<String> visita = new ArrayList<>();
                    List<Integer> codigo = new ArrayList<Integer>();
                    // visita and codigo are filled in the same order, so the row the user taps at
                    // position i maps back to the audit code at index i. Each row shows the
                    // getDato4 value of its record.
                    for (int i = 0; i < auditorias.size(); i++) {
                        visita.add(((DataRecord) auditorias.get(i)).getDato4());
                        codigo.add(((DataRecord) auditorias.get(i)).getCodigo());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(dialog.getContext(), R.layout.spinner_item, visita);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener((adapterView, view, i, l) -> {
                        // The mobile audit row is saved before the form opens. Its id is passed as
                        // codauditoriamobile, together with the audit code, the client and
                        // VisitaActivity's class name as actividad.
                        int codigoAuditoriaMobile = createAuditoriaMobile(codigo.get(i), codigoCliente);
                        Intent siguiente = new Intent(context, AuditoriaFormulario.class);
                        siguiente.putExtra("codauditoria", (Serializable) codigo.get(i));
                        siguiente.putExtra("codcliente", codigoCliente);
                        siguiente.putExtra("actividad", VisitaActivity.class.getName());
                        siguiente.putExtra("codauditoriamobile", codigoAuditoriaMobile);
                        context.startActivity(siguiente);
                        dialog.dismiss();
                    });
                });

                String finalCodVisitaOperacion = codVisitaOperacion;
                builder.setNegativeButton("Omitir", (dialog, id) -> {
                    // Obtiene la lista de compañías registradas en la base de datos
                    List<Company> companies = SugarRecord.listAll(Company.class);
                    // Skipping needs at least one company and the first company's bloqueoaudit
                    // flag off. Because of short-circuit evaluation, insertVisita runs only when
                    // those two hold, and navigation follows only if it returns true. The prompt
                    // is cancelled in every case.
                    if (companies.size() > 0 && !companies.get(0).isBloqueoaudit()
                            && visitaRepository.insertVisita(finalCodVisitaOperacion, codigoCliente)) {
                        // Se vuelve al activity de VisitasOperaciones
                        Intent main = new Intent(context, VisitasOperaciones.class);
                        context.startActivity(main);
                        // Verifica si la variable estática visitasAdapter no es nula
                        VisitasAdapter visitasAdapter = VisitaActivity.visitasData;
                        // VisitaActivity.visitasData is a static adapter that is null-checked
                        // before use. When it is set, its items are replaced with the current
                        // pending-visit clients.
                        if (visitasAdapter != null) {
                            // Actualizar la lista de visitas pendientes en el adaptador
                            visitasAdapter.replaceItems(
                                    SalesListLoader.loadPendingVisitClients(context)
                            );
                        }
                    }
                    dialog.cancel();
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        return isExist;
    }


    /**
     * Uses the Context argument, not the field. The dialog can be closed only with OK, since back
     * and outside taps do nothing.
     */
    public void showClientBlockedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Cliente bloqueado");
        builder.setMessage("Primero debes de realizar las visitas a los clientes no compradores, o ponerse en contacto con el supervisor");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, id) -> dialog.cancel());
        builder.show();
    }

    /**
     * Sets two daily repeating wake-up alarms to AutoArranque: one at the start hour with the
     * extra "activate" and one at the end hour with the extra "unactivate". The hours come from
     * the first Company's rastreoinicio and rastreofin, falling back to 5 and 19 when there is no
     * company or no value. Afterwards, if the current time lies between start and end, GPSService
     * is restarted in the foreground.
     */
    public void scheduleAutoStart() {

        List<Company> company = SugarRecord.listAll(Company.class);
        // Configuración de hora de inicio
        Calendar horaInicioCalendario = Calendar.getInstance();
        horaInicioCalendario.setTimeInMillis(System.currentTimeMillis());
        // Example: with no company at 08:30, start is today 05:00:00 and end is today 19:00 with
        // the current seconds kept. 08:30 lies between them, so the service restarts. A start time
        // already past today makes the alarm fire at once and then daily.
        horaInicioCalendario.set(Calendar.HOUR_OF_DAY, company.isEmpty() || company.get(0).getRastreoinicio() == null ? 5 : company.get(0).getRastreoinicio());
        horaInicioCalendario.set(Calendar.MINUTE, 0);
        horaInicioCalendario.set(Calendar.SECOND, 0);

        // Configuración de hora de fin
        Calendar horaFinCalendario = Calendar.getInstance();
        horaFinCalendario.setTimeInMillis(System.currentTimeMillis());
        horaFinCalendario.set(Calendar.HOUR_OF_DAY, company.isEmpty() || company.get(0).getRastreofin() == null ? 19 : company.get(0).getRastreofin());
        horaFinCalendario.set(Calendar.MINUTE, 0);

        // Verificar si el PendingIntent ya existe
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AutoArranque.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);

        // Extras are ignored when PendingIntents are matched, so this plain lookup finds the
        // activation alarm under request code 0. Once the alarms are scheduled, they are not set
        // again.
        if(pendingIntent == null) {

            // Intent y PendingIntent para activar el servicio
            Intent intentActivar = new Intent(context, AutoArranque.class);
            intentActivar.putExtra("activate", true);
            PendingIntent pendingIntentActivar = PendingIntent.getBroadcast(context, 0, intentActivar, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManagerActivar = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManagerActivar.setRepeating(AlarmManager.RTC_WAKEUP, horaInicioCalendario.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentActivar);

            // Intent y PendingIntent para desactivar el servicio
            Intent intentDesactivar = new Intent(context, AutoArranque.class);
            intentDesactivar.putExtra("unactivate", true);
            AlarmManager alarmManagerDesactivar = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Request code 1 keeps the deactivation PendingIntent apart from the activation one,
            // because their intents differ only in extras.
            PendingIntent pendingIntentDesactivar = PendingIntent.getBroadcast(context, 1, intentDesactivar, PendingIntent.FLAG_IMMUTABLE);
            alarmManagerDesactivar.setRepeating(AlarmManager.RTC_WAKEUP, horaFinCalendario.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentDesactivar);
        }

        // Obtener la hora actual
        Calendar horaActual = Calendar.getInstance();

        // Verificar si ya es la hora de inicio y aún no ha pasado la hora de fin
        if (horaActual.after(horaInicioCalendario) && horaActual.before(horaFinCalendario)) {

            // Reinicia el servicio GPS
            Intent activate = new Intent(context, GPSService.class);
            // The service is stopped first, so a running instance is restarted rather than left as
            // it was.
            context.stopService(activate);
            context.startForegroundService(activate);
        }
    }

    /**
     * Shows the dialog once. Later calls return at once until a button handler or the cancel
     * listener clears auditDialogShown. It does not check developer mode itself; callers decide
     * when to show it.
     */
    public void showDeveloperModeDialog() {
        if (auditDialogShown) return;
        auditDialogShown = true;
        new AlertDialog.Builder(context)
                .setTitle("Modo Desarrollador Activado")
                .setMessage("Desactiva el modo desarrollador para usar esta aplicación.")
                .setPositiveButton("Ir a configuración", this::openDeveloperSettings)
                .setNegativeButton("Cerrar", this::exitApp)
                .setCancelable(false)
                .setOnCancelListener(this::clearDialogFlag)
                .show();
    }

    /**
     * Builds a Basic auth header from the config's user and password, Base64-encoded without line
     * wraps, then asks Firebase for the token. The completion listener hands the result to a new
     * thread, because onFcmTokenResult blocks on the network call.
     */
    public void fetchAndRegisterToken(final Integer codigoUsuario, final Usuario config) {
        final String authHeader = "Basic " + Base64.encodeToString((config.getUsuario() + ":" + config.getPassword()).getBytes(), Base64.NO_WRAP);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> new Thread(() -> onFcmTokenResult(codigoUsuario, authHeader, task)).start());
    }

    /**
     * Sends a null tokenfirebase for the config's user through a blocking execute() on the calling
     * thread, so it must not run on the main thread. Its log messages are the same as for
     * registering a token.
     */
    public void clearFcmToken(Usuario config) {
        final String authHeader = "Basic " + Base64.encodeToString((config.getUsuario() + ":" + config.getPassword()).getBytes(), Base64.NO_WRAP);
        apiService = ApiConfig.getInstance().create(UsuarioApi.class);
        HashMap<String, Object> body = new HashMap<>();
        body.put("codusuario", config.getCodusuario());
        body.put("tokenfirebase", null);

        // Llama al servicio
        Call<Void> call = apiService.updateFirebaseToken(authHeader, body);
        try {
            Response<Void> response = call.execute();
            if (response.isSuccessful()) {
                Log.i("TOKEN", "Token registrado");
            } else {
                Log.i("TOKEN", "Error al registrar el token");
            }
        } catch (IOException e) {
            Log.e("TOKEN", "Error al registrar el token", e);
        }
    }


}
