package mobile.com.py.mbusinessapp.Broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobile.com.py.mbusinessapp.service.GPSService;

/**
 * Receives the daily tracking alarms that Login and VisitAuditHelper schedule: the extra
 * "activate" starts GPSService at the company's start hour, "unactivate" stops it at its end hour.
 */
public class AutoArranque extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, GPSService.class);
        if (intent.getBooleanExtra("activate", false)) {
            context.startForegroundService(service);
        } else if (intent.getBooleanExtra("unactivate", false)) {
            context.stopService(service);
        }
    }
}
