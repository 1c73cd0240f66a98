package mobile.com.py.mbusinessapp.Broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Toast;

/**
 * Registered by Login for LocationManager.PROVIDERS_CHANGED_ACTION: when the GPS provider is
 * switched off it tells the user to switch it on again.
 */
public class GPSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(context, "El sistema GPS esta desactivado", Toast.LENGTH_LONG).show();
            }
        }
    }
}
