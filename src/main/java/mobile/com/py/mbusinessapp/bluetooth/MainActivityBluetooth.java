package mobile.com.py.mbusinessapp.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mobile.com.py.mbusinessapp.R;

/**
 * Bluetooth printer setup, opened from the drawer: switches Bluetooth on when it is off, then
 * shows DeviceListActivity to pair or pick the printer, and tells which one was picked.
 */
public class MainActivityBluetooth extends AppCompatActivity {

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_CONNECT_DEVICE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth no disponible", Toast.LENGTH_SHORT).show();
            finish();
        } else if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        } else {
            openDeviceList();
        }
    }

    private void openDeviceList() {
        startActivityForResult(new Intent(this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                openDeviceList();
                return;
            }
            Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK && data != null) {
            Toast.makeText(this, "Impresora: " + data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
