/*
 * Prints the invoice of one delivery entry on a Bluetooth ESC/POS printer. onCreate loads the
 * entry's DocEntry, EntryDetail, CollectionRecord and CollectionDetail rows. onStart either asks
 * for Bluetooth to be turned on (request 2) or builds the printer service. The scan button opens a
 * device list (request 1), and the chosen address is then connected. Connection status comes back
 * through the handler, which unlocks printing once connected. The print button sends the ticket
 * piece by piece through sendData and sendText, which drop each piece with a toast unless the
 * service state is 3.
 */
package mobile.com.py.mbusinessapp.reparto;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.model.Cliente;
import app.model.ClienteBase;
import app.model.CollectionDetail;
import app.model.CollectionRecord;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.model.MeasureRecord;
import app.model.Product;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.bluetooth.DeviceListActivity;

import mobile.com.py.mbusinessapp.service.BluetoothServiceImpl;

import com.orm.SugarRecord;

import escpos.EscPosCommands;
import escpos.EscPosUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RepartoImpresion extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the last chosen width outlives this activity within the process; only the radio
     * click handler writes it.
     */
    private static boolean width58Selected = true;
    private Button printButton, scanButton;
    private RadioButton width58Radio, width80Radio;
    /**
     * Raw lists filled in onCreate and cast to their row types where they are read.
     */
    private List docs, collections, collectionDetails;
    private List<EntryDetail> entryDetails;
    private int codEntrada;
    public DecimalFormat amountFormat = new DecimalFormat("#,###.###");

    /**
     * Filled from the status message that carries "device_name" and shown in the connect toast.
     */
    private String deviceName = null;
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Stays null until setupPrinter runs, which onStart and onActivityResult only do once
     * Bluetooth is on; onResume and onDestroy check for null because of this.
     */
    private BluetoothServiceImpl printerService = null;

    /**
     * Reacts to status messages from BluetoothServiceImpl. Print and width controls are enabled only
     * after a connection report (what 1, arg1 3), and are disabled again on failure (5) or on a
     * lost connection (6).
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    switch (msg.arg1){
                        case 3:
                            scanButton.setText( getText(R.string.Connecting));
                            scanButton.setEnabled(false);
                            printButton.setEnabled(true);
                            width58Radio.setEnabled(true);
                            width80Radio.setEnabled(true);
                            break;
                    }
                    break;
                case 4:
                    // Only a toast is shown here; the controls change with the status, failure and
                    // lost-connection messages.
                    deviceName = msg.getData().getString("device_name");
                    Toast.makeText(getApplicationContext(), "Connected to " + deviceName, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    printButton.setEnabled(false);
                    width58Radio.setEnabled(false);
                    width80Radio.setEnabled(false);
                    scanButton.setText(getText(R.string.not_connected));
                    scanButton.setEnabled(true);
                    break;
                case 7:
                    Toast.makeText(getApplicationContext(), "No se puede conectar el dispositivo", Toast.LENGTH_SHORT).show();
                    break;

                case 6:
                    Toast.makeText(getApplicationContext(), "Se perdi\u00f3 la conexi\u00f3n del dispositivo", Toast.LENGTH_SHORT).show();
                    printButton.setEnabled(false);
                    width58Radio.setEnabled(false);
                    width80Radio.setEnabled(false);
                    scanButton.setText(getText(R.string.not_connected));
                    scanButton.setEnabled(true);
                    break;
            }
        }
    };


    /**
     * Enables the print and width controls only once the service has reported a connection through
     * the handler. onStart calls this when Bluetooth is already on and no service exists yet.
     * onActivityResult calls it after the user turns Bluetooth on.
     */
    private void setupPrinter(){
        printButton = ( Button ) this.findViewById( R.id.id_imprimir );
        printButton.setOnClickListener( this );

        scanButton = (Button) this.findViewById(R.id.button_scan);
        scanButton.setOnClickListener(this);

        width58Radio = (RadioButton) this.findViewById(R.id.width_58mm);
        width58Radio.setOnClickListener(this);

        width80Radio = (RadioButton) this.findViewById(R.id.width_80mm);
        width80Radio.setOnClickListener(this);

        printButton.setEnabled(false);
        width58Radio.setEnabled(false);
        width80Radio.setEnabled(false);

        // The handler passed here is the only path by which connection state reaches the buttons.
        printerService = new BluetoothServiceImpl(this, handler);
    }


    /**
     * Sends the ticket in a fixed order: company header, stamp and invoice data, two lines per
     * item, totals, payments, customer footer, date and cut. It expects a first DocEntry row for
     * the entry and a Cliente row for that document's customer. The date pattern puts a slash
     * after the day and a trailing space after the seconds.
     */
    private void imprimirFactura() {

        String dateStr = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss ")
                .format(new Date(System.currentTimeMillis()));
        try {
            // The command arrays are static and are changed in place before each send. A later
            // bare sendData(EscPosCommands.ALIGN) or STYLE re-sends whatever byte was last
            // written, for all later tickets as well.
            EscPosCommands.ALIGN[2] = 0x01;
            sendData(EscPosCommands.ALIGN);

            EscPosCommands.SIZE[2] = 0x12;
            sendData(EscPosCommands.SIZE);

            EscPosCommands.STYLE[2] = 0x01;
            sendData(EscPosCommands.STYLE);
            // Text goes out as GBK bytes. Any UnsupportedEncodingException ends the whole ticket
            // at the catch below, and pieces already written stay sent.
            sendData(("EMPRESA EJEMPLO S.A.C.e"+"I\n").getBytes("GBK"));
            sendData(("R.U.C. "+"80000000-0"+"\n").getBytes("GBK"));

            EscPosCommands.STYLE[2] = 0x00;
            sendData(EscPosCommands.STYLE);
            sendData(("TEL: "+"+000 000000000"+"\n").getBytes("GBK"));

            sendData(EscPosCommands.ALIGN);
            EscPosCommands.STYLE[2] = 0x00;
            sendData(EscPosCommands.STYLE);
            sendData(("(CASA CENTRAL)"+"\n"+" CALLE EJEMPLO 123\n"+"I.V.A. INCLUIDO\n").getBytes("GBK"));

            sendData(EscPosCommands.ALIGN);
            EscPosCommands.STYLE[2] = 0x00;
            sendData(EscPosCommands.STYLE);
            sendData(("================================================\n").getBytes("GBK"));

            //Datos de factura/timbrado
            EscPosCommands.ALIGN[2] = 0x00;
            sendData(EscPosCommands.ALIGN);
            EscPosCommands.STYLE[2] = 0x00;
            sendData(EscPosCommands.STYLE);
            sendData(("TIMBRADO: ").getBytes("GBK"));
            sendData(("00000000").getBytes("GBK"));
            sendData(("\n").getBytes("GBK"));

            sendData(("VALIDO DESDE: ").getBytes("GBK"));
            sendData(("27-12-2019").getBytes("GBK"));
            sendData(("\n").getBytes("GBK"));

            sendData(("VALIDO HASTA: ").getBytes("GBK"));
            sendData(("31-12-2020").getBytes("GBK"));
            sendData(("\n").getBytes("GBK"));

            sendData(("FACTURA NRO.: ").getBytes("GBK"));
            // The invoice number is taken from the first DocEntry row of the entry.
            sendData((((DocEntry)docs.get(0)).getNrodocerp()).getBytes("GBK"));
            sendData(("\n").getBytes("GBK"));

            sendData(("FECHA: ").getBytes("GBK"));
            // sendText skips empty strings, which never happens for dateStr because the pattern
            // always yields text.
            sendText(dateStr);
            sendData(("\n").getBytes("GBK"));
            sendData(EscPosCommands.ALIGN);

            EscPosCommands.STYLE[2] = 0x00;
            sendData(EscPosCommands.STYLE);
            sendData(("================================================\n").getBytes("GBK"));

            //Encabezado
            EscPosCommands.ALIGN[2] = 0x00;
            sendData(EscPosCommands.ALIGN);
            EscPosCommands.STYLE[2] = 0x00;
            sendData(EscPosCommands.STYLE);
            sendData(("Codigo       Descripcion\n").getBytes("GBK"));
            sendData(("Cant.        Unid.        Precio        Total\n").getBytes("GBK"));

            sendData(("================================================\n").getBytes("GBK"));


            EscPosCommands.STYLE[2] = 0x00;
            // Only SIZE[1] changes here, and SIZE is not sent again in this method. Because the
            // array is static, the new byte stays in place for the next send of SIZE.
            EscPosCommands.SIZE[1] = 0x2d;
            sendData(EscPosCommands.STYLE);

            // Each item prints two lines. The first line holds the product's ERP code and name.
            // The second holds quantity, unit, price and subtotal, spaced by TAB commands and
            // extra 0x09 bytes.
            for(EntryDetail detalle : entryDetails){
                EscPosCommands.ALIGN[2] = 0x00;
                sendData(EscPosCommands.ALIGN);

                String args[] = new String[]{detalle.getCodproducto().toString()};
                List productos = SugarRecord.find(Product.class, "CODPRODUCTO = ?", args);
                // When no Product row has the detail's code, the raw internal product code is
                // printed instead of the ERP code and name.
                if(productos != null && productos.size()>0){
                    sendData(((Product)productos.get(0)).getCodproductoerp().getBytes("GBK"));
                    EscPosCommands.TAB[1] = 0x7f;
                    EscPosCommands.TAB[2] = 0x7f;
                    sendData(EscPosCommands.TAB);
                    sendData(((Product)productos.get(0)).getNombreproducto().getBytes("GBK"));
                } else {
                    sendData(("").getBytes("GBK"));
                    sendData(detalle.getCodproducto().toString().getBytes("GBK"));
                }
                sendData(("\n").getBytes());

                //segunda linea
                EscPosCommands.ALIGN[2] = 0x02;
                sendData(EscPosCommands.ALIGN);
                sendData(detalle.getCantidad().toString().getBytes("GBK"));
                EscPosCommands.TAB[2] = 0x7f;
                sendData(EscPosCommands.TAB);

                sendData(new byte[]{0x09});
                String[] args2 = new String[]{detalle.getCodunidad().toString()};
                // The unit name comes from the first MeasureRecord with the detail's CODUNIDAD, or
                // is left blank. Like the amounts below, it is encoded with the platform default
                // charset rather than GBK.
                List unidades = SugarRecord.find(MeasureRecord.class, "CODUNIDAD = ?", args2);
                if(unidades != null && unidades.size()>0){
                    sendData(((MeasureRecord)unidades.get(0)).getDetail().getBytes());
                } else {
                    sendData((("").getBytes()));
                }
                EscPosCommands.TAB[2] = 0x7f;
                sendData(EscPosCommands.TAB);

                sendData(new byte[]{0x09});
                sendData(new byte[]{0x09});
                // amountFormat prints 12500.0 as 12,500 and 3.25 as 3.25 under an English locale.
                sendData(amountFormat.format(detalle.getPrecio()).getBytes());
                sendData(EscPosCommands.TAB);

                sendData(new byte[]{0x09});
                sendData(new byte[]{0x09});
                sendData(amountFormat.format(detalle.getSubtotal()).getBytes());

                sendData(("\n").getBytes());
            }

            //=============totales================
            EscPosCommands.ALIGN[2] = 0x00;
            sendData(EscPosCommands.ALIGN);

            sendData(("================================================\n").getBytes("GBK"));

            sendData(("TOTAL GENERAL:     ").getBytes("GBK"));
            // The grand total is the document's own getTotaldoc, not a sum of the lines printed
            // above, so the two can differ if the stored rows disagree.
            sendData((amountFormat.format(((DocEntry)docs.get(0)).getTotaldoc())).getBytes("GBK"));
            sendData(("\n").getBytes("GBK"));

            // ABONADO and VUELTO come from the first collection row, when the document has one
            // (a credit invoice is printed before it is collected).
            if (collections.size() > 0) {
                sendData(("ABONADO:           ").getBytes("GBK"));
                sendData((amountFormat.format(((CollectionRecord)collections.get(0)).getCollectionAmount())).getBytes("GBK"));
                sendData(("\n").getBytes("GBK"));

                sendData(("VUELTO:            ").getBytes("GBK"));
                sendData((amountFormat.format(((CollectionRecord)collections.get(0)).getBalance())).getBytes("GBK"));
                sendData(("\n").getBytes("GBK"));
            }

            // One line per payment of the collection: payment method and amount.
            Iterator iterator = collectionDetails.iterator();
            while (iterator.hasNext()) {
                CollectionDetail pago = (CollectionDetail) iterator.next();
                String args4[] = new String[]{String.valueOf(pago.getPaymentMethodCode())};
                // The method name comes from the first ClienteBase row with the payment's
                // CODMEDIOPAGO, and each payment expects such a row to exist.
                ClienteBase medioPago = (ClienteBase) SugarRecord.find(ClienteBase.class, " CODMEDIOPAGO = ?", args4).get(0);
                sendData((medioPago.getNombre() + ":     " + amountFormat.format(pago.getAmount()) + "\n").getBytes("GBK"));
            }
            {
                //Pie de pagina
                sendData(("================================================\n").getBytes("GBK"));

                EscPosCommands.ALIGN[2] = 0x00;
                sendData(EscPosCommands.ALIGN);

                sendData(("RAZON SOCIAL: ").getBytes("GBK"));
                // Name, RUC and phone all come from the first Cliente row matching the document's
                // customer code.
                String args3[] = new String[]{((DocEntry)docs.get(0)).getCodcliente().toString()};
                List clientes = SugarRecord.find(Cliente.class, "CODCLIENTE = ?", args3);
                sendData(((Cliente)clientes.get(0)).getRazonsocial().getBytes("GBK"));
                sendData("\n".getBytes("GBK"));

                sendData("C.I/R.U.C.: ".getBytes("GBK"));
                sendData(((Cliente)clientes.get(0)).getRuc().getBytes("GBK"));
                sendData("\n".getBytes("GBK"));

                sendData("TEL.: ".getBytes("GBK"));
                sendData(((Cliente)clientes.get(0)).getTelefono().getBytes("GBK"));
                sendData("\n".getBytes("GBK"));

                EscPosCommands.ALIGN[2] = 0x01;
                sendData(EscPosCommands.ALIGN);

                EscPosCommands.STYLE[2] = 0x00;
                sendData(EscPosCommands.STYLE);
                sendData(("**GRACIAS POR SU COMPRA**\n").getBytes("GBK"));

                EscPosCommands.ALIGN[2] = 0x00;
                sendData(EscPosCommands.ALIGN);
                EscPosCommands.STYLE[2] = 0x00;
                sendData(EscPosCommands.STYLE);
                sendData(("(Los datos impresos requieren de cuidados especiales. Evite el contacto directo con los pl\u00e1sticos,"
                        + " sustancias quimicas, calor, humedad o luz solar!)\n").getBytes("GBK"));

                EscPosCommands.ALIGN[2] = 0x02;
                sendData(EscPosCommands.ALIGN);

                sendText(dateStr);

                sendData((EscPosUtils.toByte(48)));
                sendData(EscPosCommands.CUT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the connection before every piece. After a disconnect mid-ticket, each remaining
     * piece is dropped with its own toast instead of being queued.
     */
    private void sendData( byte[] dato ){

        if ( printerService.getState() != 3 ){
            Toast.makeText( this , R.string.not_connected , Toast.LENGTH_SHORT ).show();
            return;
        }

        printerService.write( dato );
    }

    /**
     * Behaves like sendData, but also skips empty text and does its own GBK encoding, logging any
     * encoding failure instead of passing it up.
     */
    private void sendText( String dato ){
        if (printerService.getState() != 3) {
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
            return;
        }

        if (dato.length() > 0) {
            try {
                printerService.write(dato.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the device list started by the scan button; request 2 is the Bluetooth
        // enable prompt from onStart.
        switch (requestCode) {

            case 1:
                if (resultCode == DeviceListActivity.RESULT_OK) {
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // The address format is checked before getRemoteDevice, so an unexpected extra
                    // leads to no connection attempt rather than a lookup.
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

                        printerService.connectDevice(device);
                    }
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    setupPrinter();
                } else {
                    // When the user declines to turn Bluetooth on, the activity closes, since
                    // printing needs it.
                    Log.d("RepartoImpresioin", "BT no se habilito");
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT)
                            .show();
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
            case R.id.width_80mm:
                // The clicked radio is checked and the other one unchecked by hand, and the choice
                // is kept in the static flag.
                width58Selected = v == width58Radio;
                width58Radio.setChecked(width58Selected);
                width80Radio.setChecked(!width58Selected);
                break;

            case R.id.id_imprimir:
imprimirFactura();
                break;
        }
    }



    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_reparto_impresion );

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // finish() does not return from onCreate, so the lookups below still run when there is no
        // adapter.
        if ( bluetoothAdapter == null ){
            Toast.makeText(this, "Bluetooth no está disponible", Toast.LENGTH_LONG).show();
            finish();
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // codEntrada stays 0 when the intent has no extras, and all four queries then use "0".
            codEntrada = bundle.getInt("codentrada");
        }
        String args[] = new String[]{String.valueOf(codEntrada)};
        // All four lists are loaded once here, so rows that change while the screen is open are
        // not reflected in a print.
        docs = SugarRecord.find(DocEntry.class, " CODENTRADA = ?", args);
        String args2[] = new String[]{String.valueOf(codEntrada)};
        entryDetails = SugarRecord.find(EntryDetail.class, " CODENTRADA = ?", args2);
        String args3[] = new String[]{String.valueOf(codEntrada)};
        collections = SugarRecord.find(CollectionRecord.class, " CODENTRADA = ?", args3);
        String args4[] = new String[]{String.valueOf(codEntrada)};
        collectionDetails = SugarRecord.find(CollectionDetail.class, " CODENTRADA = ?", args4);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The service is only closed if setupPrinter created it.
        if(printerService != null ){
            printerService.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (printerService != null) {
            // Calls connect() only when the service exists and reports state 0; before
            // setupPrinter runs nothing happens.
            if (printerService.getState() == 0) {
                printerService.connect();
            }
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        // While Bluetooth is off, the enable prompt (request 2) is shown and setup waits for its
        // result in onActivityResult.
        if(!bluetoothAdapter.isEnabled()){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
        }else {
            // The null check keeps the service and listeners from being built again each time the
            // activity restarts.
            if(printerService == null)
                setupPrinter();
        }
    }
}
