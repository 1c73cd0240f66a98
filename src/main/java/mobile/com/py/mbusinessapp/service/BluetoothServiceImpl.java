package mobile.com.py.mbusinessapp.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.UUID;

/**
 * Started service with no binding; onBind returns null, so bindService clients get no interface.
 */
public class BluetoothServiceImpl extends Service {
    public static String lastErrorMessage="No_Error_Message";

    /**
     * Serial Port Profile UUID
     */
    private static final UUID SPP_UUID =
            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Member fields
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;


    private int state;


    /**
     * Android instantiates services through the no-argument constructor, so fields set by the
     * two-argument constructor stay unset in a system-created instance.
     */
    public BluetoothServiceImpl() {
    }

    /**
     * Constructor.
     *
     * @param context not used
     * @param handler handler kept by this service
     */
    public BluetoothServiceImpl(Context context, Handler handler) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // State starts at 0 only when built through this constructor.
        state = 0;
        this.handler = handler;
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("bluetoothService create marta rivas");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("bluetoothService ondestroy marta rivas");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("bluetoothService onStartCommand marta rivas");
        // Defers to the base Service for the restart policy.
        return super.onStartCommand(intent, flags, startId);
    }

}
