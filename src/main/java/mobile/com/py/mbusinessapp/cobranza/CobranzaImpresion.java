/*
 * Prints a collection receipt to a Bluetooth ESC/POS thermal printer from an Android screen.
 * onCreate loads the company header list, the client's collected documents, the collection record
 * and its payment lines from the Sugar ORM store, and assigns or reuses a receipt number. onStart
 * checks Bluetooth permissions, and connectPrinter enables Bluetooth and builds the views and
 * printer service. After the user picks a device, the service reports connection changes to the
 * handler, which turns printing on or off. Pressing print streams text and ESC/POS commands
 * through sendBytes and sendText, formatting by changing shared static command arrays in
 * EscPosCommands before each send.
 */
package mobile.com.py.mbusinessapp.cobranza;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.TipoRepository;

import app.model.Company;
import app.model.Cliente;
import app.model.ClienteBase;
import app.model.CollectionRecord;
import app.model.CollectionDetail;
import app.model.BaseRecord;
import app.model.DocEntry;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.bluetooth.DeviceListActivity;

import app.util.DateUtil;

import mobile.com.py.mbusinessapp.service.BluetoothServiceImpl;
import com.orm.SugarRecord;
import escpos.EscPosCommands;
import escpos.EscPosUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CobranzaImpresion extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used for line amounts and the grand total; with no fixed decimals, 1234.5 prints as
     * "1,234.5" and 1500 as "1,500", with separators taken from the default locale.
     */
    public DecimalFormat amountFormat = new DecimalFormat("#,###.###");

    private Button printButton;
    private Button scanButton;
    private RadioButton radio58mm;
    private RadioButton radio80mm;

    /**
     * Filled from TipoRepository.getAllTipos() in onCreate; only element 0 is read, cast to
     * Company, to print the receipt header, so an empty list makes printing throw.
     */
    private List invoices;

    /**
     * Read from the launching intent's extras; clientCode drives the Cliente and DocEntry lookups,
     * collectionCode the CollectionRecord, and entryCode the CollectionDetail rows.
     */
    private Integer clientCode;
    private Integer collectionCode;
    private Integer entryCode;

    /**
     * Holds the series and value that together form the receipt number; onCreate writes them back
     * when a new number is issued.
     */
    private CollectionRecord collection;
    private List payments;
    /**
     * DocEntry rows printed one per line in the receipt body, chosen in onCreate by client,
     * collected flag and, for most roles, the select flag.
     */
    private List collectedItems;
    /**
     * Active BaseRecord rows of type RECIBO; only the first one's series is used to issue numbers.
     */
    private List receiptSeries;
    private String receiptNumber;
    /**
     * "IMPRIMIR" selects reprint mode: the stored number is reused and onClick calls
     * printReceiptCopy.
     */
    private String printType;

    private String deviceName = null;
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Stays null until initViews runs, so onResume and onDestroy check for null before using it.
     */
    private BluetoothServiceImpl printerService = null;
    /**
     * Static, so the chosen paper width outlives this activity and is shared by every instance in
     * the process.
     */
    private static boolean is58mmSelected = true;
    private TipoRepository tipoRepository;

    /**
     * Receives connection events from BluetoothServiceImpl on the main thread: 1 is a state
     * change, 4 the device name, 5 a toast text, 6 a lost link and 7 a failed connect.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // connection state changed
                case 1:
                    // Only state 3 (connected, as sendBytes also treats it) is handled: it locks
                    // the scan button and unlocks printing and the width choice.
                    if (msg.arg1 == 3) {
                        scanButton.setText(getText(R.string.Connecting));
                        scanButton.setEnabled(false);
                        printButton.setEnabled(true);

                        radio58mm.setEnabled(true);
                        radio80mm.setEnabled(true);
                    }
                    break;
                // device name received
                case 4:
                    // The name arrives in the message bundle under "device_name" and is kept only
                    // to show in the toast.
                    deviceName = msg.getData().getString("device_name");
                    Toast.makeText(getApplicationContext(), "Connected to "
                            + deviceName, Toast.LENGTH_SHORT).show();
                    break;
                // toast message
                case 5:
                    // Shows the service's text from the "toast" key and then returns the screen to
                    // its disconnected state, the same as a lost connection.
                    Toast.makeText(getApplicationContext(),
                            msg.getData().getString("toast"), Toast.LENGTH_SHORT)
                            .show();
                    // disabling buttons and make scan button available
                    radio58mm.setEnabled(false);
                    radio80mm.setEnabled(false);
                    printButton.setEnabled(false);
                    scanButton.setText(getText(R.string.not_connected));
                    scanButton.setEnabled(true);
                    break;
                // connection lost
                case 6:
                    Toast.makeText(getApplicationContext(),
                            "Se perdió la conexión del dispositivo",
                            Toast.LENGTH_SHORT).show();
                    // disabling buttons and make scan button available
                    radio58mm.setEnabled(false);
                    radio80mm.setEnabled(false);
                    printButton.setEnabled(false);
                    scanButton.setText(getText(R.string.not_connected));
                    scanButton.setEnabled(true);
                    break;
                // unable to connect
                case 7:
                    // A failed connect only shows a toast and leaves the buttons as they were.
                    Toast.makeText(getApplicationContext(),
                            "No se puede conectar el dispositivo",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Binds the controls and creates the printer service; it must run before any click or print,
     * because every handler here uses these fields.
     */
    private void initViews() {
        printButton = findViewById(R.id.id_imprimir);
        printButton.setOnClickListener(this);

        scanButton = findViewById(R.id.button_scan);
        scanButton.setOnClickListener(this);

        radio58mm = findViewById(R.id.width_58mm);
        radio58mm.setOnClickListener(this);
        radio80mm = findViewById(R.id.width_80mm);
        radio80mm.setOnClickListener(this);

        // Printing and width selection stay locked until the handler reports state 3.
        printButton.setEnabled(false);
        radio58mm.setEnabled(false);
        radio80mm.setEnabled(false);
        // The handler passed here is how the service feeds connection events back to this screen.
        printerService = new BluetoothServiceImpl(this, handler);
    }

    /**
     * Builds the whole ticket as a stream of separate writes: centered bold company header, fixed
     * branch lines, receipt number and date, one row per collected document, grand total, client
     * data, a thank-you line, a care notice and a right-aligned timestamp, then a cut.
     */
    private void printReceipt() {
        // The pattern yields "year/month/day/ hour:minute:second " with a trailing space; the same
        // string is printed twice.
        String currentDateandTime = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss ").format(new Date(System.currentTimeMillis()));
        try {

            sendBytes(new byte[]{});
            // Set alignment of text to center
            EscPosCommands.ALIGN[2] = 1;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 1;
            sendBytes(EscPosCommands.BOLD);
            // Print text
            sendBytes(((Company) invoices.get(0)).getRazonsocial().getBytes("GBK"));
            sendBytes("\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));
            if(((Company) invoices.get(0)).getRuc() != null) {
                sendBytes(((Company) invoices.get(0)).getRuc().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("".getBytes("GBK"));
            if(((Company) invoices.get(0)).getTelefono() != null) {
                sendBytes(((Company) invoices.get(0)).getTelefono().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            // Fixed branch and tax lines printed under the company header on every receipt.
            String v = "(CASA CENTRAL)\n CAPIATA RUTA 1 KM. 18\nI.V.A. INCLUIDO\n";
            sendBytes(v.getBytes("GBK"));
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("".getBytes("GBK"));
            // Reset text style
            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);

            sendBytes("RECIBO NRO.: ".getBytes("GBK"));
            // With no number assigned in onCreate, only the label is printed.
            if (!Objects.isNull(receiptNumber)){
                sendBytes(receiptNumber.getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));

            sendBytes("FECHA: ".getBytes("GBK"));
            sendText(currentDateandTime);
            sendBytes("\n".getBytes("GBK"));

            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("".getBytes("GBK"));
            // Reset text style
            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            // The column titles are padded with spaces only; the rows below are not padded to line
            // up with them.
            sendBytes("Fecha       Concepto       Factura        Monto\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));

            EscPosCommands.BOLD[2] = 0;
            EscPosCommands.LINE[1] = 45;
            sendBytes(EscPosCommands.BOLD);
            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);

            // The unchecked cast relies on onCreate having filled collectedItems with DocEntry
            // rows; an empty list prints just the header and total.
            for(DocEntry entrega:(List<DocEntry>) collectedItems){

                // A delivery date that DateUtil cannot parse throws ParseException, which is
                // caught at the end of the method, so the ticket stops after the bytes already
                // sent and no cut is sent.
                sendBytes(DateUtil.formatDate(DateUtil.parseDate(entrega.getFechaentrega())).getBytes("GBK"));
                EscPosCommands.SIZE[1] = 127;
                EscPosCommands.SIZE[2] = 127;

                sendBytes(EscPosCommands.SIZE);
                // ZCON prints as a cash invoice, ZCRE as a credit invoice and an empty code as a
                // credit note; any other code prints "xxxx". A null code throws here.
                if(entrega.getCodformaventaerp().equals("ZCON")){
                    sendBytes("Fact. Contado".getBytes("GBK"));
                }else if(entrega.getCodformaventaerp().equals("ZCRE")){
                    sendBytes("Fact. Credito".getBytes("GBK"));
                }else if(entrega.getCodformaventaerp().equals("")){
                    sendBytes("Not. Credito".getBytes("GBK"));
                }else{
                    sendBytes("xxxx".getBytes("GBK"));
                }

                EscPosCommands.SIZE[2] = 127;
                sendBytes(EscPosCommands.SIZE);
                sendBytes(entrega.getNrodocerp().getBytes("GBK"));
                EscPosCommands.SIZE[2] = 127;
                sendBytes(EscPosCommands.SIZE);
                sendBytes("".getBytes());
                sendBytes("".getBytes());
                // These writes use the platform default charset instead of GBK; for digits and
                // separators the bytes are the same.
                sendBytes(amountFormat.format(entrega.getTotaldoc()).getBytes());
                sendBytes("\n".getBytes());

            }

            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            sendBytes("".getBytes("GBK"));
            sendBytes("TOTAL GENERAL:     ".getBytes("GBK"));
            // The total comes from the CollectionRecord, not from adding up the rows above, so the
            // two can differ.
            sendBytes(amountFormat.format(collection.getCollectionAmount()).getBytes("GBK"));
            sendBytes("\n".getBytes("GBK"));

            for (CollectionDetail detail : (List<CollectionDetail>) payments) {

                String codMedioPago[] = {String.valueOf(detail.getPaymentMethodCode())};
                ClienteBase clienteBase = SugarRecord.find(ClienteBase.class, " CODMEDIOPAGO = ?", codMedioPago).stream().findFirst().orElse(null);
                if (Objects.isNull(clienteBase)) {
                    continue;
                }

            }

            sendBytes("".getBytes("GBK"));

            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            sendBytes("RAZON SOCIAL: ".getBytes("GBK"));
            // Takes the first Cliente with this code; no match makes get(0) throw, and a null name
            // throws too.
            String codigo[] = {clientCode.toString()};
            List clientDetail= SugarRecord.find(Cliente.class,"CODCLIENTE = ?",codigo);
            sendBytes(((Cliente) clientDetail.get(0)).getRazonsocial().getBytes("GBK"));
            sendBytes("\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));
            if(((Cliente) clientDetail.get(0)).getRuc() != null) {
                sendBytes(((Cliente) clientDetail.get(0)).getRuc().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));
            if(((Cliente) clientDetail.get(0)).getTelefono() != null) {
                sendBytes(((Cliente) clientDetail.get(0)).getTelefono().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));

            // Centered for the thank-you line, then back to left for the notice.
            EscPosCommands.ALIGN[2] = 1;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("**GRACIAS POR SU COMPRA**\n".getBytes("GBK"));

            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("(Los datos impresos requieren de cuidados especiales. Evite el contacto directo con los plásticos, sustancias quimicas, calor, humedad o luz solar!)\n".getBytes("GBK"));

            // 2 right-aligns the closing timestamp.
            EscPosCommands.ALIGN[2] = 2;
            sendBytes(EscPosCommands.ALIGN);
            sendText(currentDateandTime);

            // Sent just before the CUT command, which ends the ticket.
            sendBytes(EscPosUtils.toBytes(0x30));
            sendBytes(EscPosCommands.CUT);
        } catch (UnsupportedEncodingException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every printer write goes through here; while the service is not in state 3 the bytes are
     * dropped and a toast is shown, once for each call.
     */
    private void sendBytes(byte[] data) {
        // 3: printer connected
        if (printerService.getState() != 3) {
            Toast.makeText(this, R.string.not_connected,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        printerService.write(data);
    }

    /**
     * Encodes text as GBK before writing; empty strings are skipped, and an encoding failure is
     * only logged.
     */
    private void sendText(String text) {
        // 3: printer connected
        if (printerService.getState() != 3) {
            Toast.makeText(this, R.string.not_connected,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Check that there's actually something to send
        if (text.length() > 0) {
            try {
                // Get the message bytes and write them to the printer
                printerService.write(text.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same layout as printReceipt, using the stored receipt number; onClick runs it when
     * printType is "IMPRIMIR".
     */
    private void printReceiptCopy() {
        String currentDateandTime = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss ").format(new Date(System.currentTimeMillis()));
        try {

            sendBytes(new byte[]{});
            // Set alignment of text to center
            EscPosCommands.ALIGN[2] = 1;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 1;
            sendBytes(EscPosCommands.BOLD);
            // Print text
            sendBytes(((Company) invoices.get(0)).getRazonsocial().getBytes("GBK"));
            sendBytes("\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));
            if(((Company) invoices.get(0)).getRuc() != null) {
                sendBytes(((Company) invoices.get(0)).getRuc().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("".getBytes("GBK"));
            if(((Company) invoices.get(0)).getTelefono() != null) {
                sendBytes(((Company) invoices.get(0)).getTelefono().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            String v = "(CASA CENTRAL)\n CAPIATA RUTA 1 KM. 18\nI.V.A. INCLUIDO\n";
            sendBytes(v.getBytes("GBK"));
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("".getBytes("GBK"));
            // Reset text style
            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);

            sendBytes("RECIBO NRO.: ".getBytes("GBK"));
            if (!Objects.isNull(receiptNumber)){
                sendBytes(receiptNumber.getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));

            sendBytes("FECHA: ".getBytes("GBK"));
            sendText(currentDateandTime);
            sendBytes("\n".getBytes("GBK"));

            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("".getBytes("GBK"));
            // Reset text style
            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("Fecha       Concepto       Factura        Monto\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));

            EscPosCommands.BOLD[2] = 0;
            EscPosCommands.LINE[1] = 45;
            sendBytes(EscPosCommands.BOLD);
            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);

            for(DocEntry entrega:(List<DocEntry>) collectedItems){

                // As in printReceipt, a date that cannot be parsed ends the ticket here without a
                // cut.
                sendBytes(DateUtil.formatDate(DateUtil.parseDate(entrega.getFechaentrega())).getBytes("GBK"));
                EscPosCommands.SIZE[1] = 127;
                EscPosCommands.SIZE[2] = 127;

                sendBytes(EscPosCommands.SIZE);
                if(entrega.getCodformaventaerp().equals("ZCON")){
                    sendBytes("Fact. Contado".getBytes("GBK"));
                }else if(entrega.getCodformaventaerp().equals("ZCRE")){
                    sendBytes("Fact. Credito".getBytes("GBK"));
                }else if(entrega.getCodformaventaerp().equals("")){
                    sendBytes("Not. Credito".getBytes("GBK"));
                }else{
                    sendBytes("xxxx".getBytes("GBK"));
                }

                EscPosCommands.SIZE[2] = 127;
                sendBytes(EscPosCommands.SIZE);
                sendBytes(entrega.getNrodocerp().getBytes("GBK"));
                EscPosCommands.SIZE[2] = 127;
                sendBytes(EscPosCommands.SIZE);
                sendBytes("".getBytes());
                sendBytes("".getBytes());
                sendBytes(amountFormat.format(entrega.getTotaldoc()).getBytes());
                sendBytes("\n".getBytes());

            }

            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            sendBytes("".getBytes("GBK"));
            sendBytes("TOTAL GENERAL:     ".getBytes("GBK"));
            // Like the original, the copy's total comes from the collection record.
            sendBytes(amountFormat.format(collection.getCollectionAmount()).getBytes("GBK"));
            sendBytes("\n".getBytes("GBK"));

            for (CollectionDetail detail : (List<CollectionDetail>) payments) {

                String codMedioPago[] = {String.valueOf(detail.getPaymentMethodCode())};
                ClienteBase clienteBase = SugarRecord.find(ClienteBase.class, " CODMEDIOPAGO = ?", codMedioPago).stream().findFirst().orElse(null);
                if (Objects.isNull(clienteBase)) {
                    continue;
                }

            }

            sendBytes("".getBytes("GBK"));

            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            sendBytes("RAZON SOCIAL: ".getBytes("GBK"));
            String codigo[] = {clientCode.toString()};
            // The client is looked up again on each print; a missing client makes get(0) throw.
            List clientDetail= SugarRecord.find(Cliente.class,"CODCLIENTE = ?",codigo);
            sendBytes(((Cliente) clientDetail.get(0)).getRazonsocial().getBytes("GBK"));
            sendBytes("\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));
            if(((Cliente) clientDetail.get(0)).getRuc() != null) {
                sendBytes(((Cliente) clientDetail.get(0)).getRuc().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));
            sendBytes("".getBytes("GBK"));
            if(((Cliente) clientDetail.get(0)).getTelefono() != null) {
                sendBytes(((Cliente) clientDetail.get(0)).getTelefono().getBytes("GBK"));
            }
            sendBytes("\n".getBytes("GBK"));

            EscPosCommands.ALIGN[2] = 1;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("**GRACIAS POR SU COMPRA**\n".getBytes("GBK"));

            EscPosCommands.ALIGN[2] = 0;
            sendBytes(EscPosCommands.ALIGN);
            EscPosCommands.BOLD[2] = 0;
            sendBytes(EscPosCommands.BOLD);
            sendBytes("(Los datos impresos requieren de cuidados especiales. Evite el contacto directo con los plásticos, sustancias quimicas, calor, humedad o luz solar!)\n".getBytes("GBK"));

            EscPosCommands.ALIGN[2] = 2;
            sendBytes(EscPosCommands.ALIGN);
            sendText(currentDateandTime);

            sendBytes(EscPosUtils.toBytes(0x30));
            sendBytes(EscPosCommands.CUT);
        } catch (UnsupportedEncodingException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onStart and from the permission result. It either asks to turn Bluetooth on,
     * with the result arriving in onActivityResult as request 2, or builds the views at once if
     * they do not exist yet.
     */
    private void connectPrinter() {
        // If BT is not on, request that it be enabled.
        // initViews() will then be called during onActivityResult
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Without BLUETOOTH_CONNECT the enable request is never shown, so the views are not
            // built until a later onStart or permission grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==  PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(enableIntent, 2);
            }

            // Otherwise, setup the session
        } else {
            // The null check keeps repeated onStart calls from creating a second service and
            // rebinding the views.
            if (printerService == null) {
                initViews();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns the chosen device address under EXTRA_DEVICE_ADDRESS; an
                    // address that fails BluetoothAdapter's format check is ignored.
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Get the BluetoothDevice object
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        BluetoothDevice device = bluetoothAdapter
                                .getRemoteDevice(address);
                        // Attempt to connect to the device
                        printerService.connect(device);
                    }
                }
                break;
            case 2:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled
                    initViews();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Log.d("CobranzaImpresioin", "BT no se habilito");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_scan:
                Intent serverIntent = new Intent(this, DeviceListActivity.class);
                startActivityForResult(serverIntent, 1);
                break;
            case R.id.width_58mm:
                // The two width cases act the same way: the clicked button decides the flag, and
                // both radios are set so that exactly one stays checked.
                is58mmSelected = (v == radio58mm);
                radio58mm.setChecked(is58mmSelected);
                radio80mm.setChecked(!is58mmSelected);
                break;
            case R.id.width_80mm:
                is58mmSelected = (v == radio58mm);
                radio58mm.setChecked(is58mmSelected);
                radio80mm.setChecked(!is58mmSelected);
                break;
            case R.id.id_imprimir:
                // A null or any other print type takes the first-print path.
                if(this.printType != null && this.printType.equals("IMPRIMIR")){
                    printReceiptCopy();
                }else {
                    printReceipt();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobranza_impresion);
        tipoRepository= new TipoRepository(this);
        invoices = tipoRepository.getAllTipos();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the screen is closed, since connectPrinter uses the adapter.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth no está disponible", Toast.LENGTH_LONG).show();
            finish();
        }

        Bundle bundle = getIntent().getExtras();
        if (!Objects.isNull(bundle)){
            // Bundle.getInt returns 0 for a missing key, so a missing code becomes 0 instead of
            // null.
            clientCode = bundle.getInt("codcliente");
            collectionCode = bundle.getInt("codcobranza");
            entryCode = bundle.getInt("codentrada");
            printType = bundle.getString("tipo");

        }

        // Delivery-collector users get every collected document of the client; other roles get
        // only the ones also marked as selected.
        if(Menu.session.getRol().equals("REPARTIDOR - COBRADOR")) {

            String codigo[]= {clientCode.toString(),"1"};
            collectedItems = SugarRecord.find(DocEntry.class," CODCLIENTE = ? AND COBRADO = ?",codigo);
        }else {
            String codigo[]= {clientCode.toString(),"1","1"};
            collectedItems = SugarRecord.find(DocEntry.class," CODCLIENTE = ? AND SELECCIONAR = ? AND COBRADO = ?",codigo);
        }

        // A collectionCode that matches no row leaves collection null, and the numbering below
        // reads it.
        collection = SugarRecord.findById(CollectionRecord.class, collectionCode);
        String codEntrada[]= {String.valueOf(entryCode)};
        payments = SugarRecord.find(CollectionDetail.class," CODENTRADA = ?",codEntrada);

        String parametros[] = {"RECIBO","1"};
        receiptSeries = SugarRecord.find(BaseRecord.class, " TIPO = ? AND ACTIVO = ?", parametros);
        // Reprint mode rebuilds the number as series-value, so a series "001" with value "42"
        // prints as "001-42".
        if(this.printType != null && this.printType.equals("IMPRIMIR")) {

            if (!Objects.isNull(receiptSeries) && receiptSeries.size() > 0) {
                receiptNumber = collection.getSeries() + "-" + collection.getValue();
            } else {
                Toast.makeText(this, "No se encontro numeracion de recibo", Toast.LENGTH_SHORT).show();
            }
        }else{
            if (!Objects.isNull(receiptSeries) && receiptSeries.size() > 0) {
                BaseRecord record = (BaseRecord) receiptSeries.get(0);
                // The next number is one past the highest used for the active series: a last
                // number of 41 gives "42", while 0 or less starts at "1".
                int lastNumber = tipoRepository.getLastNumberBySeries(record.getSerie());
                // A collection that already has a value keeps it, so reopening this screen for the
                // same collection does not use up a new number.
                if (Objects.isNull(collection.getValue())){
                    if (lastNumber <= 0){
                        receiptNumber = "1";
                        record.setNumero(1);
                    }else {
                        receiptNumber = String.valueOf(lastNumber + 1);
                        record.setNumero(lastNumber + 1);
                    }

                    // The series record is saved before the collection, so a later collection
                    // takes the following number.
                    record.save();
                    collection.setValue(receiptNumber);
                    collection.setSeries(record.getSerie());
                    collection.save();
                }else {
                    receiptNumber = collection.getValue();
                }
            }else{
                Toast.makeText(this,"No se encontro numeracion de recibo",Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printerService != null) {
            printerService.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                connectPrinter();
            } else {
                Toast.makeText(this, "Solicitud bluetooth rechazada", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0: no connection, start listening
        if (printerService!=null && printerService.getState() == 0) {
            printerService.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ContextCompat.checkSelfPermission(CobranzaImpresion.this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {

            connectPrinter();

        }else{
            String[] requiredPermissions = {
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
        }

    }
}
