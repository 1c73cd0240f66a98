package mobile.com.py.mbusinessapp.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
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
    private BluetoothSocket socket;
    private OutputStream outputStream;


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

    /**
     * 0 no connection, 2 connecting, 3 connected.
     */
    public synchronized int getState() {
        return state;
    }

    /**
     * Message 1 tells the handler the new state in arg1.
     */
    private synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    /**
     * Starts with no connection open.
     */
    public synchronized void start() {
        stop();
    }

    public void connect() {
        start();
    }

    public void connectDevice(BluetoothDevice device) {
        connect(device);
    }

    /**
     * Opens an RFCOMM socket to the device with the SPP UUID on a thread of its own. On success
     * message 4 carries the device name and the state becomes 3; on failure message 7 is sent.
     */
    public synchronized void connect(final BluetoothDevice device) {
        stop();
        setState(2);
        new Thread() {
            @Override
            public void run() {
                try {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    s.connect();
                    synchronized (BluetoothServiceImpl.this) {
                        socket = s;
                        outputStream = s.getOutputStream();
                    }
                } catch (IOException e) {
                    lastErrorMessage = e.getMessage();
                    stop();
                    handler.sendEmptyMessage(7);
                    return;
                }
                Message msg = handler.obtainMessage(4);
                Bundle bundle = new Bundle();
                bundle.putString("device_name", device.getName());
                msg.setData(bundle);
                handler.sendMessage(msg);
                setState(3);
            }
        }.start();
    }

    /**
     * Sends the bytes to the connected printer; a failed write closes the connection and sends
     * message 6 (connection lost).
     */
    public synchronized void write(byte[] data) {
        if (outputStream == null) {
            handler.sendEmptyMessage(6);
            return;
        }
        try {
            outputStream.write(data);
        } catch (IOException e) {
            lastErrorMessage = e.getMessage();
            stop();
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Closes the socket, if any, and goes back to state 0.
     */
    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                lastErrorMessage = e.getMessage();
            }
            socket = null;
            outputStream = null;
        }
        setState(0);
    }

    public void close() {
        stop();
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
