/*
 * Shows a collections report PDF whose path arrives in the intent, and prints a summary or
 * detailed ticket for the same date range to a Bluetooth ESC/POS printer. onCreate reads path,
 * dates and activity type and loads the collected records, plus for REPARTO the delivered,
 * rejected, pending and postponed lists the summary counts. Printing needs an order:
 * conectarImpresora enables Bluetooth or opens the paired device list, onActivityResult connects,
 * and messageHandler enables the print button once a device name arrives. imprimirTicket then
 * streams command and text bytes through sendBytes.
 */
package mobile.com.py.mbusinessapp.cobranza.informes;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ConfigDao;
import com.orm.SugarRecord;
import app.entrada.EntradaDao;
import escpos.EscPosCommands;
import escpos.EscPosUtils;
import app.model.Cliente;
import app.model.ClienteBase;
import app.model.CollectionRecord;
import mobile.com.py.mbusinessapp.service.BluetoothServiceImpl;
import cobro.CobroRepository;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.bluetooth.DeviceListActivity;

public class InfoCobranzaPdfActivity extends AppCompatActivity {

    private File file;
    private PDFView pdfView;
    private Button conectarButton;
    private Button imprimirButton;
    private CheckBox detalladoCheck;
    /**
     * Filled in onCreate; cobrados is loaded for every activity, the next four only for REPARTO,
     * and the summary ticket reads them only in that case.
     */
    private List cobrados;
    private List entregados;
    private List rechazados;
    private List pendientes;
    private List pospuestos;
    private CobroRepository repository;
    private EntradaDao repartoHelper;
    private String fechaInicio;
    private String fechaFin;
    private String actividad;

    private ConfigDao printerHelper;
    /**
     * Stays null until conectarImpresora runs; onActivityResult uses it to resolve the chosen
     * device address.
     */
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Created when Bluetooth is already on or after the enable request returns OK, and stopped in
     * onDestroy; it reports state changes through messageHandler.
     */
    private BluetoothServiceImpl printerConnection = null;
    private String deviceName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_cobranza_pdf);

        conectarButton = (Button) findViewById(R.id.conectaImpresora);
        imprimirButton = (Button) findViewById(R.id.imprimirTicket);
        detalladoCheck = (CheckBox) findViewById(R.id.imprimirdetallado);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        //Deshabilitar inicialmente el boton imprimir ticket hasta que se conecte dispositivo
        imprimirButton.setEnabled(false);
        repository = new CobroRepository(this);
        printerHelper = new ConfigDao(this);
        repartoHelper = new EntradaDao(this);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Fecha como String
            file = new File(extras.getString(
                    "path", ""));
            // Dates stay strings and are passed unchanged to the repository and EntradaDao queries
            // and to the total query.
            fechaInicio = extras.getString("fechainicio");
            fechaFin = extras.getString("fechafin");
            actividad = extras.getString("actividad");

        }
        // The printed total is queried separately by sumByDateRange over the same range and
        // activity, not summed from this list.
        cobrados = repository.findCobranzas(fechaInicio,
                fechaFin, actividad);
        if ("REPARTO".equals(actividad)) {

            entregados = repartoHelper.loadEntregadasEntre(this,
                    fechaInicio, fechaFin);
            rechazados = repartoHelper.loadRechazadasEntre(this,
                    fechaInicio, fechaFin);

            // Pending and postponed records are loaded without the date range, unlike delivered
            // and rejected.
            pendientes = repartoHelper.loadPendientes(this);
            pospuestos = repartoHelper.loadPospuestas(this);

        }

        // Pages scroll vertically because horizontal swiping is off; double-tap zoom and
        // antialiasing are on.
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .enableAntialiasing(true)
                .load()
        ;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if the user never tapped connect; otherwise the Bluetooth session is stopped when
        // the screen is destroyed.
        if (printerConnection != null) {
            printerConnection.stop();
        }
    }

    /**
     * Sends bytes
     */
    private void sendBytes(byte[] msg) {
        // Check that we're actually connected before trying printing
        if (printerConnection.getState() != 3) {
            // Any state other than 3 blocks the write. Each call checks on its own, so a ticket
            // printed while disconnected shows one toast per chunk and sends nothing.
            Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        printerConnection.write(msg);

    }

    /**
     * Takes a View so it can serve as a click handler. With Bluetooth off it only asks to enable
     * it (request 2), and the user must tap again to pick a device. With Bluetooth on it reuses or
     * creates the connection service before opening DeviceListActivity (request 1).
     */
    public void conectarImpresora(View v) {
        //Obtenemos BluetoothAdapter del dispositivo
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //En caso que el dispositivo no cuente con modulo bluetooth lo notificamos
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth no está disponible", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 2);
            } else {
                if (printerConnection == null) {
                    // Created once and reused, so repeated taps keep the same service and handler.
                    printerConnection = new BluetoothServiceImpl(this, messageHandler);
                }
                 //Inicia activity que muestra el listado de dispositivos emparejados
                Intent serverIntent = new Intent(this, DeviceListActivity.class);
                startActivityForResult(serverIntent, 1);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Imprime el ticket de cobranzas realizadas
     *
     * @param vista vista
     */
    public void imprimirTicket(View vista) {
        //Reseteo el comando ESC a los valores por defecto de la impresora
        sendBytes(EscPosCommands.RESET);

        // The checkbox selects the layout: unchecked prints counts and the total, checked prints
        // one block per collection before the total.
        if(!detalladoCheck.isChecked()){
            // The pattern uses a 24-hour clock and keeps a literal slash after the day and a
            // trailing space.
            String formato = "yyyy/MM/dd/ HH:mm:ss ";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formato);
            String dateHour = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            try {
                // titulo
                EscPosCommands.ALIGN[2] = 1;
                // ALIGN and FONT_SIZE are shared arrays edited in place at index 2 before each
                // send, so any later send of them uses the last value written.
                sendBytes(EscPosCommands.ALIGN);
                // titulo
                EscPosCommands.FONT_SIZE[2] = 0x01;
                sendBytes(EscPosCommands.FONT_SIZE);
                // The title and most text are encoded as GBK, while the summary lines below use
                // the platform default charset.
                sendBytes("Cobranzas Realizadas\n".getBytes("GBK"));
                EscPosCommands.ALIGN[2] = 1;
                sendBytes(EscPosCommands.ALIGN);
                //Tamano por defecto
                EscPosCommands.FONT_SIZE[2] = 0x00;
                sendBytes(EscPosCommands.FONT_SIZE);
                // fecha
                sendBytes(("Generado: " + dateHour).getBytes("GBK"));
                // salto de línea
                sendBytes("\n\n".getBytes("GBK"));
                //Alineado a la izquierda
                EscPosCommands.ALIGN[2] = 0;
                // This alignment stays in effect for all the summary lines that follow.
                sendBytes(EscPosCommands.ALIGN);

                sendBytes("RESUMEN : \n\n".getBytes());
                // Counts are list sizes, so each record counts once whatever its amount.
                int totalcobrados=cobrados.size();
                sendBytes(("COBRADOS : " + totalcobrados+"\n").getBytes());

                // These four lists exist only when onCreate ran with REPARTO, which this same
                // check requires.
                if ("REPARTO".equals(actividad)) {

                    int totalentregados= entregados.size();
                    sendBytes(("ENTREGADOS : " + totalentregados+"\n").getBytes());

                    int totalrechazados= rechazados.size();
                    sendBytes(("RECHAZADOS : " + totalrechazados+"\n").getBytes());

                    int totalpospuestos= pospuestos.size();
                    sendBytes(("POSPUESTOS : " + totalpospuestos+"\n").getBytes());

                    int totalpendientes= pendientes.size();
                    sendBytes(("PENDIENTES : " + totalpendientes+"\n").getBytes());

                }

                sendBytes("".getBytes("GBK"));
                if (cobrados != null &&
                        cobrados.size() > 0) {
                    sendBytes("FORMAS DE PAGO : \n".getBytes());

                    List<ClienteBase> medioPagos = SugarRecord.listAll(ClienteBase.class);
                    if (medioPagos.size() > 0) {
                        InfoCobranzaMedioPagoActivity.medioPagoText(medioPagos.get(0));
                    }

                }
                sendBytes("".getBytes("GBK"));

                //Seteo totalGeneral
                EscPosCommands.ALIGN[2] = 2;
                // Alignment value 2 is set for the total and stays in ALIGN until index 2 is
                // written again.
                sendBytes(EscPosCommands.ALIGN);

                sendBytes("Total General : ".getBytes("GBK"));
                // The total comes from a repository query over the stored range and activity, so
                // it does not depend on the contents of cobrados.
                double totalGeneral = repository.sumByDateRange(fechaInicio, fechaFin, actividad);

                // formatoMonto is a static formatter from InformeCobranzaActivity, so ticket
                // amounts share that screen's format.
                sendBytes((InformeCobranzaActivity.formatoMonto.format(totalGeneral)).getBytes("GBK"));

                sendBytes("\n".getBytes("GBK"));
                //formato nombre empresa casa
                sendBytes(EscPosCommands.FEED);
                sendBytes("".getBytes("GBK"));

                // The footer prints the usuario of the first config row, followed by a
                // 48-character line from EscPosUtils.
                sendBytes(printerHelper.findFirstConfig().getUsuario().getBytes("GBK"));
                sendBytes(EscPosUtils.lineOfChars(48));

                sendBytes(EscPosCommands.FEED);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        }else{
            // Same header as the summary ticket, except that the date line ends with FEED instead
            // of two newlines.
            String formato = "yyyy/MM/dd/ HH:mm:ss ";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formato);
            String dateHour = simpleDateFormat.format(new Date(System.currentTimeMillis()));
              try {

                // titulo
                EscPosCommands.ALIGN[2] = 1;
                sendBytes(EscPosCommands.ALIGN);
                // titulo
                EscPosCommands.FONT_SIZE[2] = 0x01;
                sendBytes(EscPosCommands.FONT_SIZE);
                sendBytes("Cobranzas Realizadas\n".getBytes("GBK"));

                EscPosCommands.ALIGN[2] = 1;
                sendBytes(EscPosCommands.ALIGN);

                //Tamano por defecto
                EscPosCommands.FONT_SIZE[2] = 0x00;
                sendBytes(EscPosCommands.FONT_SIZE);
                // fecha
                sendBytes(("Generado: " + dateHour).getBytes("GBK"));
                sendBytes(EscPosCommands.FEED);

                sendBytes("".getBytes("GBK"));
                //Seteo alineado a la izquierda
                EscPosCommands.ALIGN[2] = 0;
                sendBytes(EscPosCommands.ALIGN);
                // The column heading is fixed text; the rows are not padded to it, and each field
                // goes on its own line.
                sendBytes("Nro. Factura    Razon Social       Subtotal\n".getBytes("GBK"));
                sendBytes("".getBytes("GBK"));
                // For each collection: ERP document number, feed, the client's concatenated name
                // if a Cliente matches its code, newline, the collection amount at alignment 2,
                // then a separator.
                for (Iterator iterator = cobrados.iterator(); iterator.hasNext(); ) {
                    CollectionRecord cobro = (CollectionRecord) iterator.next();
                    //Seteo alineado a la izquierda
                    EscPosCommands.ALIGN[2] = 0;
                    // Reset on every pass because the previous row left alignment at 2.
                    sendBytes(EscPosCommands.ALIGN);

                    sendBytes((cobro.getDocNumberErp()).getBytes("GBK"));

                    sendBytes(EscPosCommands.FEED);

                    String[] param = new String[1];
                    param[0] = cobro.getClientCode().toString();
                    List<Cliente> cliente = SugarRecord.find(Cliente.class, " CODCLIENTE = ? ", param);
                    // With no matching client the name line is blank, but the amount still prints.
                    if (cliente != null &&
                            cliente.size() > 0) {

                        sendBytes((cliente.get(0).getConcatcliente()).getBytes("GBK"));
                    }


                    sendBytes("\n".getBytes("GBK"));

                    //Subtotal del item
                    EscPosCommands.ALIGN[2] = 2;
                    sendBytes(EscPosCommands.ALIGN);
                    sendBytes(InformeCobranzaActivity.formatoMonto.format(cobro.getCollectionAmount())
                            .getBytes("GBK"));
                    sendBytes(EscPosCommands.SEPARATOR);
                }
                sendBytes("".getBytes("GBK"));

                //Seteo totalGeneral
                EscPosCommands.ALIGN[2] = 2;
                sendBytes(EscPosCommands.ALIGN);

                sendBytes("Total General : ".getBytes("GBK"));
                // Same total query as in the summary branch, so both layouts print an identical
                // total.
                double totalGeneral = repository.sumByDateRange(fechaInicio, fechaFin, actividad);

                sendBytes((InformeCobranzaActivity.formatoMonto.format(totalGeneral)).getBytes("GBK"));

                sendBytes("\n".getBytes("GBK"));
                //formato nombre empresa casa
                sendBytes(EscPosCommands.FEED);
                sendBytes("".getBytes("GBK"));

                sendBytes(printerHelper.findFirstConfig().getUsuario().getBytes("GBK"));
                sendBytes(EscPosUtils.lineOfChars(48));

                sendBytes(EscPosCommands.FEED);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    }

    // The Handler that gets information back
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the event posted by the connection service, as labelled by the
            // comments below; other values are ignored.
            switch (msg.what) {
                // cambio de estado de la conexión
                case 1:
                    // Only arg1 values 0 and 1 disable printing; other states leave the button
                    // unchanged, since enabling waits for the device-name message.
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                            imprimirButton.setEnabled(false);
                            break;
                    }
                    break;
                // nombre del dispositivo conectado
                case 4:
                    // save the connected device's name
                    deviceName = msg.getData().getString("device_name");
                    // This device-name message is the only place that enables printing.
                    Toast.makeText(getApplicationContext(),
                            "Connected to " + deviceName,
                            Toast.LENGTH_SHORT).show();
                    //Habilitamos el boton imprimir ticket
                    imprimirButton.setEnabled(true);

                    break;
                // mensaje a mostrar
                case 5:
                    Toast.makeText(getApplicationContext(),
                            msg.getData().getString("toast"),
                            Toast.LENGTH_SHORT).show();
                    break;
                // conexión perdida
                case 6:
                    Toast.makeText(getApplicationContext(), "Se perdió la conexión del dispositivo",
                            Toast.LENGTH_SHORT).show();
                    // Lost and failed connections both disable printing, so imprimirTicket is not
                    // reached from the button without a live link.
                    imprimirButton.setEnabled(false);
                    break;
                // conexión fallida
                case 7:
                    Toast.makeText(getApplicationContext(),
                            "No se puede conectar el dispositivo", Toast.LENGTH_SHORT).show();
                    imprimirButton.setEnabled(false);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those used in conectarImpresora: 1 for the device list and 2 for
        // the enable request.
        switch (requestCode) {
            case 1:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Checking first avoids getRemoteDevice, which throws on a malformed address;
                    // connect uses the service created before the device list was opened.
                    if (BluetoothAdapter.checkBluetoothAddress(address)) {
                        // Get the BLuetoothDevice object
                        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                        // Attempt to connect to the device
                        printerConnection.connect(device);
                    }
                }
                break;
            case 2:
                // After enabling, only the service is created and the device list is not opened,
                // so the user connects with another tap; any earlier service instance is replaced.
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a session
                    printerConnection = new BluetoothServiceImpl(this, messageHandler);
                } else {
                    Log.d(InfoCobranzaPdfActivity.class.getName(), "BT not enabled");
                    // On refusal the screen only logs and shows a message; the activity is not
                    // finished here.
                    Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
        }
    }


}
