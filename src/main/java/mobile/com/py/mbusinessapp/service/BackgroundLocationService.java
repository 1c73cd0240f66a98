/*
 * Runs a foreground service that, while a client is bound, receives fused location fixes about
 * once a minute and logs each latitude and longitude. onCreate builds the high-accuracy request
 * and the location client, then posts the foreground notification. onBind starts updates through
 * requestLocationUpdates and onUnbind removes them, so updates follow the binding rather than the
 * started state. Fixes arrive on the main looper through the single shared locationCallback, which
 * only logs them.
 */
package mobile.com.py.mbusinessapp.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;

public class BackgroundLocationService extends Service {

    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private final String tag = BackgroundLocationService.class.getSimpleName();

    private final LocalBinder binder = new LocalBinder();

    /**
     * Receives each batch of fixes and logs only the newest one, as "latitude,longitude" under the
     * tag Locations.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            Log.d("Locations", location.getLatitude() + "," + location.getLongitude());

            super.onLocationResult(locationResult);
        }
    };

    /**
     * Returned from onBind. It exposes no methods, so binding only starts and stops the location
     * updates.
     */
    public class LocalBinder extends Binder {

    }

    /**
     * Creates the channel before building the notification, because a notification posted to
     * channelId needs that channel to exist. Tapping the notification opens Menu.
     */
    private void startForegroundNotification() {

        String channelId = "CHANNEL_01";

        NotificationChannel notificationChannel =
                new NotificationChannel(channelId, "Location Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);

        notificationManager.createNotificationChannel(notificationChannel);

        int notificationId = 13;
        int requestCode = 12;

        Intent intent = new Intent(this, Menu.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, 0);

        // the second title call replaces the application name
        Notification notification =
            new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentTitle("prueba de rastreo!")
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentIntent(pendingIntent)
                .build();

        startForeground(notificationId, notification);

    }

    /**
     * Returns silently only when neither fine nor coarse location is granted. Either permission
     * alone lets the request go through.
     */
    private void requestLocationUpdates() {

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
           ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
           != PackageManager.PERMISSION_GRANTED) {
                return;
        }

        // Passing the main looper makes the callback run on the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(tag, "onBind: " + tag + " vinculado con éxito!");

        // Updates start when a client binds, and onUnbind stops them.
        requestLocationUpdates();

        return binder;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 60 * 1000L is 60000 ms, so a fix is requested about once a minute.
        locationRequest =
                new LocationRequest()
                        .setInterval(60 * 1000L)
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationClient =
                LocationServices.getFusedLocationProviderClient(this);

        startForegroundNotification();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(tag, "onDestroy: " + tag + " detenido con éxito!");

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

        Log.d(tag, "onRebind: " + tag + " reasociado con éxito!");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY, the system does not recreate the service for this start if the
        // process is killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(tag, "onUnbind: " + tag + " se está desconectando!");

        // Removes the same callback object that onBind registered, which is why locationCallback
        // is a single final field.
        locationClient.removeLocationUpdates(locationCallback);

        return super.onUnbind(intent);
    }

}
