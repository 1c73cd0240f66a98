/*
 * Runs a foreground location service that records the device position about every five minutes and
 * uploads it. onCreate posts the foreground notification and builds the GoogleApiClient together
 * with locationRequest. onStartCommand connects the client, onConnected calls
 * startLocationUpdates, and each fix then reaches onLocationChanged, which keeps it in
 * lastLocation and passes it to saveTracking. saveTracking stores a VisitRecord through
 * TrackingManager and calls sendTrackingData, which posts the temp trackings as JSON through
 * RestTask. The reply comes back in onServerResponse, which marks the rows held in sentTrackings
 * as synced or calls markErrorAsTemp.
 */
package mobile.com.py.mbusinessapp.service;

import com.google.android.gms.common.api.GoogleApiClient;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.data.ConfigDao;
import app.data.TrackingManager;
import app.model.Usuario;
import app.model.VisitRecord;
import app.util.DateUtil;
import network.ServerResponseListener;
import app.rest.RestTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import mobile.com.py.mbusinessapp.R;

public class GPSService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ServerResponseListener {

    private GoogleApiClient apiClient;
    private final static Logger logger = Logger.getLogger(GPSService.class.getName());
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    /**
     * Guards startLocationUpdates so the listener is registered only once on the GoogleApiClient.
     * It is set to true right after the request call.
     */
    private boolean locationUpdatesActive = false;
    /**
     * Both intervals are 5 * 60000 = 300000 ms, or five minutes, and configureLocationRequest
     * copies them into locationRequest.
     */
    private static int UPDATE_INTERVAL=5*60000;
    private static int FASTEST_INTERVAL=5*60000;
    private LocationRequest locationRequest;
    private Location lastLocation;

    private ConfigDao dbHelper;
    private String description;

    protected LocationManager locationManager;
    private TrackingManager trackingRepository;
    // The rows the last request carried, so its reply marks only those.
    private List<VisitRecord> sentTrackings;
    private VisitRecord trackingRecord;
    private List pendingRecords;

    private TelephonyManager telephonyManager;
    private String androidId;
    private String appVersion=null;

    boolean gpsEnabled=false;
    boolean networkEnabled=false;


    private float minDistanceMeters = 50.0F;
    static Logger getLogger() {
        return logger;
    }

    /**
     * Takes longitude first and latitude second, the order saveCurrentLocation uses. Reads the
     * first config row for the user and fills a VisitRecord with the battery level, the user code
     * and name, the current time both as epoch milliseconds and through DateUtil.format, whether
     * GPS is on, the device model with the Android id, the position, the active provider and the
     * app version. It then saves the record and starts an upload.
     */
    private void saveTracking(double longitud, double latitud){

        dbHelper= new ConfigDao(getApplicationContext());
        Usuario user= dbHelper.findFirstConfig();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Only shows a toast when phone-state permission is missing. The method goes on and still
        // saves the record.
        if (ContextCompat.checkSelfPermission( this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this,"habilitar permiso de telefono", Toast.LENGTH_LONG).show();
        }

        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // If the package lookup fails, appVersion keeps its previous value, which is null on the
        // first call, and is sent that way.
        try {
            appVersion = getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Any failure below, such as a missing config row leaving user null, is caught and logged,
        // so neither the save nor the upload happens for this fix.
        try {

            trackingRecord=new VisitRecord();
            pendingRecords = new ArrayList<>();

            // getBatteryLevel returns a percentage, and the int cast truncates it; for example,
            // 87.5 becomes 87.
            trackingRecord.setCode((int) getBatteryLevel());
            trackingRecord.setTimestamp(user.getCodusuario());
            trackingRecord.setName(user.getUsuario());
            trackingRecord.setType("Capturado");
            trackingRecord.setCategory("TEMP");
            trackingRecord.setDescription(String.valueOf(new Date().getTime()));
            trackingRecord.setAddress(DateUtil.format(new Date()));
            trackingRecord.setCity(String.valueOf(new Date().getTime()));
            trackingRecord.setRegion(DateUtil.format(new Date()));
            trackingRecord.setActive(isGpsEnabled());
            trackingRecord.setNotes(Build.MODEL + "-" + androidId);
            trackingRecord.setLongitude(longitud);
            trackingRecord.setLatitude(latitud);
            trackingRecord.setPhoto(getActiveProvider());
            trackingRecord.setComment(appVersion);

            System.out.println("GPS " + isGpsEnabled()+ "\n"
                    +"Red "+ getActiveProvider() + "\n"
                    +"Latitud "+ longitud + "\n"
                    +"Longitud "+ latitud + "\n"
                    +"Desc: "+ description + "\n"
                    +"Hora "+ trackingRecord.getDescription() + "\n"
                    +"Version "+ appVersion);

            // A new one-element list is built on each call, so saveTrackings receives only this
            // fix.
            pendingRecords.add(trackingRecord);

            TrackingManager.saveTrackings(getApplicationContext(), pendingRecords);
            // sendTrackingData reads and sends the repository's temp trackings, not only this
            // record.
            sendTrackingData();

        } catch (Exception e) {
            Log.e("GPS", "insertar tracking: " + e.getMessage());
        }
    }

    /**
     * Used only for the FusedLocationProviderClient path. 5 * 60000L is 300000 ms, or five
     * minutes, for both the normal and the fastest interval.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest request = new LocationRequest();
        request.setInterval(5 * 60000L); //5min
        request.setFastestInterval(5 * 60000L); //5min
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    /**
     * Creating a channel whose id already exists leaves a single channel, so onCreate and
     * showForegroundNotification can both call this with the same id.
     */
    private void createNotificationChannel(String channelId) {
        NotificationChannel channel = new NotificationChannel(channelId, "Mi Canal", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds the client only once. configureLocationRequest runs here so that locationRequest is
     * set before onConnected can call startLocationUpdates.
     */
    private void buildApiClient(){
        if(apiClient==null){
            apiClient =  new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            configureLocationRequest();
        }
    }

    /**
     * Moves the service into the foreground with a high-priority notification. Nothing is started
     * when the notification manager is unavailable.
     */
    private void showForegroundNotification(String title, String text, String channelId, int notificationId) {

        createNotificationChannel(channelId);
        Notification notification; notification =
            new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager!=null) {
            // From API 33 on, the location foreground-service type is passed as well.
            if(Build.VERSION.SDK_INT<33) {
                startForeground(notificationId, notification);
            } else {
                startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            }
        }
    }


    /**
     * Binding is not supported, so the service is used only in started mode.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * saveTracking takes the longitude first.
     */
    private void saveCurrentLocation(){
        // Does nothing until at least one fix has arrived.
        if (lastLocation!=null){
            logger.info("refreshUI - LATITUD : " +lastLocation.getLatitude()+" - LONGITUD : "+lastLocation.getLongitude());
            saveTracking(lastLocation.getLongitude() ,lastLocation.getLatitude());
        }
    }

    /**
     * Registers the fused callback with a five-minute request. The null looper means the calling
     * thread's looper is used. Returns silently when fine-location permission is missing.
     */
    private void requestLocationUpdates() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationClient.requestLocationUpdates( createLocationRequest(), locationCallback, null );
    }
    @Override
    public void onCreate() {
        logger.info("onCreate service");
        super.onCreate();

        // The app name string serves as both the channel id and the notification title, and 111 is
        // the foreground notification id.
        String title=getString(R.string.app_name);
        createNotificationChannel(title);
        showForegroundNotification(title, "Connected through SDL", title, 111);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        buildApiClient();
    }

    @Override
    public void onDestroy() {
        logger.info("onDestroy service");
        // Stops both location paths: the GoogleApiClient listener through stopLocationUpdates, and
        // the fused callback directly below.
        stopLocationUpdates();
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();

    }

    /**
     * FusedLocationApi calls this for this listener at each interval. Each fix is saved and
     * triggers an upload.
     */
    @Override
    public void onLocationChanged(Location location) {
        logger.info("==================================");
        logger.info("onLocationChanged");
        logger.info("==================================");
        lastLocation=location;
        saveCurrentLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.info("onStartComand service");

        // On the first start the client is not yet connected, so connect() is called and updates
        // begin in onConnected. On later starts a connected client goes straight to
        // startLocationUpdates, where the flag keeps the listener from being registered twice.
        if(apiClient!=null){
            if(apiClient.isConnected()){
                startLocationUpdates();
            }else{
                apiClient.connect();
            }
        }
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // The callback is replaced on every start command and only logs.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                logger.info("==================================");
                logger.info("fusedLocationClient");
                logger.info("==================================");
                Location location = locationResult.getLastLocation();
            }
        };
        requestLocationUpdates();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        logger.info("onConnectionFailed");
    }

    @Override
    public void onConnectionSuspended(int i) {
        logger.info("onConnectionSuspended");
    }

    /**
     * Requires a connected client, inactive updates and fine-location permission. Without
     * permission it returns with the flag still false, so a later onConnected or start command can
     * try again.
     */
    private void startLocationUpdates(){
        if (apiClient!=null && apiClient.isConnected()){
            if (!locationUpdatesActive){
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                locationUpdatesActive = true;
            }
        }
    }

    /**
     * Acts only if updates were started. It removes the listener first and then disconnects the
     * client.
     */
    private void stopLocationUpdates(){
        if (apiClient!=null && apiClient.isConnected()){
            if (locationUpdatesActive){
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                apiClient.disconnect();
            }
        }
    }

    /**
     * Reached after apiClient.connect() in onStartCommand, and this is where updates first start.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        logger.info("onConnected");
        if (!locationUpdatesActive){
            startLocationUpdates();
        }
    }

    protected void configureLocationRequest(){
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Posts the temp trackings with the user's auth token. The reply arrives asynchronously in
     * onServerResponse, because this service is set as the task listener.
     */
    public void sendTrackingData() {
        RestTask trackingTask = new RestTask(this);
        dbHelper= new ConfigDao(getApplicationContext());
        trackingRepository= new TrackingManager(getApplicationContext());
        trackingTask.listener = this;
        // RestTask takes its parameters by position: method, path, auth token, then JSON body.
        String[] params = new String[4];
        params[0] = "POST";
        params[1] = "/private/rastreo";
        // serializeNulls keeps null fields as null in the JSON, and disableHtmlEscaping leaves
        // characters such as < and = unescaped.
        Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
        System.out.println("Json "+ gson.toJson(trackingRepository.listTempTrackings()));
        params[2] = dbHelper.findFirstConfig().getAuth();
        // listTempTrackings is read twice, once for the printout and once here. Only this second
        // list is sent and kept.
        sentTrackings = trackingRepository.listTempTrackings();
        params[3] = gson.toJson(sentTrackings);
        trackingTask.execute(params);
    }

    /**
     * Reads the sticky battery broadcast by passing a null receiver and scales the level to a
     * percentage; for example, level 45 of scale 50 gives 90.0.
     */
    public double getBatteryLevel() {

        Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        return ((double) level / scale) * 100.0;
    }
    //sobre el activo o no de éste evento
    public Boolean isGpsEnabled() {
        // Uses the locationManager set in onCreate. getActiveProvider also refreshes that field.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reports GPS_PROVIDER whenever GPS is on and NETWORK_PROVIDER otherwise, even if the network
     * provider is also off. networkEnabled is recorded but does not change the result.
     */
    public String getActiveProvider(){
        String provider="";

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsEnabled) provider= "GPS_PROVIDER";
        else provider="NETWORK_PROVIDER";
        return provider;
    }
    @Override
    public void onServerResponse(String result) {
        System.out.println("Ouput " + result);
        // A null or empty result counts as a connection error. Otherwise the text before the first
        // | is the status: "200|ok" marks sentTrackings as synced, while "500|fail" only prints.
        if(result == null || result.isEmpty()){
            System.out.println("error de conexion");
            trackingRepository.markErrorAsTemp();
        }else {
            String[] statusMessage = result.split("\\|");
            // Responses are status|message; only "200" marks the sent records as synced.
            if(statusMessage[0].equals("200")){
                System.out.println("enviados con exito");
                trackingRepository.markTempAsSynced(sentTrackings);
            }else{
                System.out.println("Error al enviar");
            }
        }
    }
}
