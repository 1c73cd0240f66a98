package app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Takes a one-shot location reading when constructed. It is built with new instead of being
 * started as a service, so it works through the given context.
 */
public class GpsTracker extends Service implements LocationListener {

    private final Context context;

    // Flag de estado
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    boolean locationAvailable = false;

    // Última ubicación conocida
    Location lastLocation;

    // Latitud y Longitud
    double latitude, longitude;

    // Tiempo mínimo entre actualizaciones (en milisegundos)
    private static final long MIN_TIME_BW_UPDATES = 60000; // 1 minuto

    // Distancia mínima para actualizar (en metros)
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 5; // 5 metros

    // LocationManager
    protected LocationManager locationManager;

    /**
     * The reading happens in the constructor, so creating the object registers location listeners
     * on the main looper.
     */
    public GpsTracker(Context context) {
        this.context = context;
        getLocation();
    }

    /**
     * Returns the distance in meters between the two points.
     */
    public static double distanceBetween(double latitud1, double longitud1, double latitud2, double longitud2) {
        float[] results = new float[1];
        Location.distanceBetween(latitud1, longitud1, latitud2, longitud2, results);
        return results[0];
    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    /**
     * Obtiene la ubicación actual
     * Si la API de GPS está activada toma la ubicación por GPS
     */
    public Location getLocation() {
        try {

            System.out.println("Comienza GPS");
            // Getting LocationManager object from System Service LOCATION_SERVICE
            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);
            // getting GPS status
            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            if (gpsEnabled) {
                // locationAvailable is set to true as soon as GPS is enabled, even when no fix
                // follows; it is cleared again when location permission is missing.
                this.locationAvailable = true;


                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED){

                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    // When GPS has no cached fix, the passive provider is registered as well and
                    // its last known location is used.
                    if (lastLocation == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.PASSIVE_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    }
                    Log.d("Capturado por GPS", "Capturado por GPS GPSTracker");
                } else {
                    // Without location permission this returns null and leaves lastLocation and
                    // the coordinates unchanged.
                    this.locationAvailable = false;
                    return null;
                }
            } else {
                // The network branch makes no permission check. A SecurityException from it ends
                // in the catch below, and the last location stays as it was.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Log.d("Capturado por Network", "Capturado por Network GPSTracker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastLocation;
    }

    public Boolean isGpsProviderEnabled() {
        // locationManager is set in getLocation, and the constructor always calls that first.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public String getProviderName() {

        locationManager = (LocationManager) context
                .getSystemService(LOCATION_SERVICE);
        // getting GPS status
        gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // getting network status
        networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gpsEnabled ? "GPS_PROVIDER" : "NETWORK_PROVIDER";

    }

    /**
     * Devuelve la latitud
     */
    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        // return latitude
        return latitude;
    }

    /**
     * Devuelve la longitud
     */
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        // return longitude
        return longitude;
    }

    /**
     * Actualiza latitud y longitud al cambiar la ubicación
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Stores the new location and refreshes the coordinates from it.
        lastLocation = location;
        getLongitude();
        getLatitude();


    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return null;
    }
}
