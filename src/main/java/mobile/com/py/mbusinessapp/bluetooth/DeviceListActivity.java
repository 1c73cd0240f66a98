package mobile.com.py.mbusinessapp.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Set;

import mobile.com.py.mbusinessapp.R;

/**
 * This Activity lists any paired devices and devices detected in the area
 * after discovery. When a device is chosen by the user, the MAC address of
 * the device is sent back to the parent Activity in the result Intent.
 */
public class DeviceListActivity extends AppCompatActivity {
    /**
     * Key of the result extra that holds the selected device address.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    /**
     * Adapter for the list of recently scanned devices.
     */
    private ArrayAdapter newDevicesAdapter;
    /**
     * Adapter for the list of paired devices.
     */
    private ArrayAdapter pairedDevicesAdapter;
    /**
     * System's BluetoothAdapter.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Shared by both lists; it relies on every row being "name\naddress" or one of the two
     * placeholder strings.
     */
    private AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        /**
         * Called when a device is selected from the list.
         *
         * @param parent   The list that was clicked.
         * @param view     The TextView representing the selected device.
         * @param position The position of the selected device in the list.
         * @param id       The ID of the selected device.
         */
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Stop any running discovery.
            DeviceListActivity.getBluetoothAdapter(DeviceListActivity.this).cancelDiscovery();

            // Retrieve the name and address from the TextView.
            String info = ((TextView) view).getText().toString();
            // Placeholder rows share this adapter with real devices, so a click on one must be
            // recognised by its text and ignored rather than parsed as an address.
            CharSequence str_paired = DeviceListActivity.this.getResources().getText(R.string.none_paired);
            String tocompare_paired = str_paired.toString();
            CharSequence str_found = DeviceListActivity.this.getResources().getText(R.string.none_found);
            String toCompare_found = str_found.toString();
            Log.i("tag", info);
            // A placeholder row is too short to hold an address, so the substring below would
            // throw or yield garbage without this check; clicking it leaves the activity open.
            if (!info.equals(tocompare_paired) && !info.equals(toCompare_found)) {

                // The MAC address is the last 17 characters of the entry.
                String address = info.substring(info.length() - 17);

                // Send the address back to the parent activity.
                Intent intent = new Intent();
                // A colon-separated address such as "00:11:22:33:44:55" is 17 characters, which is
                // why the entry built as name, newline and address can be cut from the end.
                intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
                // This overrides the RESULT_CANCELED set in onCreate, so the parent sees RESULT_OK
                // only when a real device row was chosen.
                DeviceListActivity.this.setResult(Activity.RESULT_OK, intent);
                DeviceListActivity.this.finish();
                return;

            }


        }

    };
    /**
     * The BroadcastReceiver that listens for discovered devices and
     * changes the title when discovery is finished.
     */
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        // Registered twice in onCreate with the same instance, once per action, so one receiver
        // handles both found and finished broadcasts.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // If it's already paired, skip it, because it's been listed already
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // Rows follow the same "name\naddress" shape as paired rows so the click
                    // listener can take the last 17 characters of either.
                    DeviceListActivity.getNewDevicesAdapter(DeviceListActivity.this).add(device.getName() + "\n" + device.getAddress());
                }
                // When discovery is finished, change the Activity title
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Undoes the scanning indicator and title set by doDiscovery2.
                DeviceListActivity.this.setProgressBarIndeterminateVisibility(false);
                DeviceListActivity.this.setTitle(R.string.select_device);
                // The placeholder is added only after discovery ends, so an empty list mid-scan
                // shows nothing rather than "none found".
                if (DeviceListActivity.getNewDevicesAdapter(DeviceListActivity.this).getCount() == 0) {
                    CharSequence str_found = DeviceListActivity.this.getResources().getText(R.string.none_found);
                    String noDevices = str_found.toString();
                    DeviceListActivity.getNewDevicesAdapter(DeviceListActivity.this).add(noDevices);
                }
            }
        }
    };

    /**
     * Static accessors let the anonymous listeners reach instance fields through an explicit
     * activity reference.
     */
    static BluetoothAdapter getBluetoothAdapter(DeviceListActivity deviceListActivity) {
        return deviceListActivity.bluetoothAdapter;
    }

    static ArrayAdapter getNewDevicesAdapter(DeviceListActivity deviceListActivity) {
        return deviceListActivity.newDevicesAdapter;
    }

    /**
     * Called from the scan button; the button hides itself afterwards, so discovery can be started
     * once per screen.
     */
    static void triggerDiscovery(DeviceListActivity deviceListActivity) {
        deviceListActivity.doDiscovery2();
    }

    /**
     * Order matters: a running discovery is cancelled and old rows are cleared before a new scan,
     * so results from two scans never mix.
     */
    private void doDiscovery2() {
        Log.d("DeviceListActivity", "doDiscovery()");

        // Indicate scanning in the title
        this.setProgressBarIndeterminateVisibility(true);
        this.setTitle(R.string.scanning);

        // Turn on sub-title for new devices
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // If we're already discovering, stop it
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        newDevicesAdapter.clear();
        // Results arrive asynchronously through discoveryReceiver; the list stays empty until
        // ACTION_FOUND or ACTION_DISCOVERY_FINISHED is delivered.
        bluetoothAdapter.startDiscovery();
    }

    /**
     * requestWindowFeature must run before setContentView or the window rejects the feature.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request the indeterminate progress bar
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // Set the view layout resource to use
        setContentView(R.layout.activity_device_list);

        // The user must explicitly select a device to connect.  Set the default
        // result code to 0 (cancelled) in case the user cancels the operation.
        setResult(Activity.RESULT_CANCELED);

        Button button_scan = (Button) findViewById(R.id.button_scan);
        button_scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeviceListActivity.triggerDiscovery(DeviceListActivity.this);
                v.setVisibility(View.GONE);
            }
        });

        // Initialize the adapters for the listview of paired and descovered devices.
        pairedDevicesAdapter = new ArrayAdapter(this, R.layout.device_name_bluetooth);
        newDevicesAdapter = new ArrayAdapter(this, R.layout.device_name_bluetooth);

        // Set up our lists for paired and discovered devices.
        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(deviceClickListener);
        ListView newListView = (ListView) findViewById(R.id.new_devices);
        newListView.setAdapter(newDevicesAdapter);
        newListView.setOnItemClickListener(deviceClickListener);


        // Register for broadcasts when a device is discovered
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Receivers are registered before discovery can start, so no ACTION_FOUND broadcast is
        // missed.
        this.registerReceiver(discoveryReceiver, foundFilter);

        // Register for broadcasts when discovery has finished
        IntentFilter finishFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(discoveryReceiver, finishFilter);

        // Get the BluetoothAdapter and set the value of the system's BluetoothAdapter.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Populate the list of paired devices for immediate selection. If there
        // are any paired devices, add each to the list.
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // With no bonded devices a single placeholder row is shown; its paired-devices title stays
        // as laid out.
        if (pairedDevices.size() > 0) {
            this.findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            CharSequence str_paired = this.getResources().getText(R.string.none_paired);
            String noDevices = str_paired.toString();
            pairedDevicesAdapter.add(noDevices);
        }
    }

    /**
     * Remove call backs.
     */
    protected void onDestroy() {
        // Discovery keeps running system-wide after the activity is gone unless cancelled, and the
        // receiver registered in onCreate must be unregistered to avoid leaking it.
        super.onDestroy();

        // Make sure we're not doing discovery anymore
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.cancelDiscovery();
        }

        // Unregister broadcast listeners
        unregisterReceiver(discoveryReceiver);
    }

}
