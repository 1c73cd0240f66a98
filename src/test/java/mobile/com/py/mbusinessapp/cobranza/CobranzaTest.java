package mobile.com.py.mbusinessapp.cobranza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import api.BancoApi;
import api.DocEntradaApi;
import api.LoginApi;
import api.MedioPagoApi;
import api.NumeracionApi;
import app.model.AbstractBaseC;
import app.model.BaseRecord;
import app.model.Cliente;
import app.model.ClienteBase;
import app.model.ClientCenso;
import app.model.CollectionDetail;
import app.model.CollectionRecord;
import app.model.Company;
import app.model.DocEntry;
import app.model.Usuario;
import app.sync.DataSyncTest;
import app.util.DateUtil;
import cobranza.AppConfig;
import cobro.CobroRepository;
import maps.MapStandIn;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.bluetooth.DeviceListActivity;
import mobile.com.py.mbusinessapp.cobranza.informes.InfoCobranzaPdfActivity;
import mobile.com.py.mbusinessapp.cobranza.informes.InformeCobranzaActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoClienteActualizar;
import mobile.com.py.mbusinessapp.reparto.RepartoMapsClientesActualizar;
import network.ApiConfig;
import server.StubServer;

/**
 * Collections through their screens: the collector "cobrador" and the payment methods,
 * banks and receipt numbering come from the stand-in server as the sync stores them; one client
 * owes two credit documents (100,000 and 50,000).
 */
@RunWith(RobolectricTestRunner.class)
public class CobranzaTest {

    private static final String CLIENTE = "Almacen Don Pedro";
    private StubServer server;
    private Menu menu;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
    }

    /** The older tests' own rows: the collector's login and lists, client 70 with two documents. */
    private void rows() throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", "cobrador");
        form.put("password", "clave");
        Usuario user = ApiConfig.getClient().create(LoginApi.class).login(form).execute().body();
        user.save();
        Menu.session = user;
        String auth = "Basic " + Base64.encodeToString("cobrador:clave".getBytes(), Base64.NO_WRAP);
        SugarRecord.saveInTx(ApiConfig.getInstance().create(MedioPagoApi.class).getMedioPagos(auth, 1).execute().body());
        SugarRecord.saveInTx(ApiConfig.getInstance().create(BancoApi.class).getBancos(auth, 1).execute().body());
        SugarRecord.saveInTx(ApiConfig.getInstance().create(NumeracionApi.class)
                .getNumeraciones(auth, 1, 1, user.getCodpersonaerp(), true, "RECIBO").execute().body());

        Company company = new Company();
        company.setRazonsocial("Distribuidora Ejemplo S.A.");
        company.save();
        Cliente cliente = new Cliente();
        cliente.setCodcliente(70);
        cliente.setCodclienteerp("C070");
        cliente.setRazonsocial(CLIENTE);
        cliente.setRuc("80012345-6");
        cliente.setTelefono("021555000");
        cliente.setLatitud("-25.30");
        cliente.setLongitud("-57.60");
        cliente.save();
        doc(701, 100000d);
        doc(702, 50000d);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void doc(int codentrada, double total) {
        DocEntry d = new DocEntry();
        d.setCodentrada(codentrada);
        d.setCodcliente(70);
        d.setNrodocerp("001-001-000" + codentrada);
        d.setEstado("PENDIENTE");
        d.setCondicionventa("CREDITO");
        d.setCodformaventaerp("ZCRE");
        d.setCodempresaerp("1000");
        d.setFechaentrega(DateUtil.formatDate(new Date()));
        d.setFechavmnto(DateUtil.formatDate(new Date()));
        d.setTotaldoc(total);
        d.setAcobrar(true);
        d.save();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        T started = Robolectric.buildActivity(type, nextIntent(from, type)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return started;
    }

    private static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity(); // permission requests
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void choose(Activity a, int spinnerId, String item) {
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void pay(CobranzaActivity a, String method, int amount) {
        choose(a, R.id.spinner_metodopago, method);
        ((EditText) a.findViewById(R.id.montocobranza)).setText(String.valueOf(amount));
        a.cobrar(new View(a));
    }

    /** Agenda -> Iniciar -> select all documents -> Cobrar: the collection screen of the client. */
    private CobranzaActivity openCollection() throws Exception {
        ListadoCobranzaActivity listado = Robolectric.buildActivity(ListadoCobranzaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView pending = new ListView(listado);
        assertEquals(1, AppConfig.adapter.getCount());
        AppConfig.adapter.getView(0, null, pending).findViewById(R.id.iniciar).performClick();

        CobranzaDetalleActivity.cobranzaAdapter = null;
        CobranzaDetalleActivity detalle = next(listado, CobranzaDetalleActivity.class);
        idleUntil(() -> CobranzaDetalleActivity.cobranzaAdapter != null);
        detalle.findViewById(R.id.check_fact).performClick();
        detalle.cobrar(new View(detalle));
        return next(detalle, CobranzaActivity.class);
    }

    /** Cash for the first document, a cheque of Banco Nacional for the second, then Finalizar. */
    private CobranzaActivity payBoth() throws Exception {
        CobranzaActivity cobranza = openCollection();
        pay(cobranza, "EFECTIVO", 100000);
        choose(cobranza, R.id.spinner_banco, "Banco Nacional");
        pay(cobranza, "CHEQUE", 50000);
        cobranza.operacionFinalizar(new View(cobranza));
        idleUntil(() -> SugarRecord.count(DocEntry.class, "COBRADO = 1", null) == 2);
        return cobranza;
    }

    @Test
    public void payingTwoDocumentsInCashAndByChequeLeavesOneCollectionPendingForSending() throws Exception {
        rows();
        payBoth();

        List<CollectionRecord> pendientes = new CobroRepository(RuntimeEnvironment.getApplication()).getCobranzasPendientes();
        assertEquals(1, pendientes.size());
        assertEquals(1, SugarRecord.count(CollectionRecord.class));
        assertEquals(Integer.valueOf(150000), pendientes.get(0).getCollectionAmount());
        assertEquals(Integer.valueOf(0), pendientes.get(0).getBalance());
        List<CollectionDetail> detalles = SugarRecord.find(CollectionDetail.class, "ESTADO = ?", "TEMP");
        assertEquals(2, detalles.size());
        assertEquals(Integer.valueOf(1), detalles.get(0).getPaymentMethodCode());
        assertEquals(Integer.valueOf(100000), detalles.get(0).getAmount());
        assertEquals(Integer.valueOf(2), detalles.get(1).getPaymentMethodCode());
        assertEquals(Integer.valueOf(50000), detalles.get(1).getAmount());
        assertEquals(Integer.valueOf(1), detalles.get(1).getBankCode());
        for (DocEntry d : SugarRecord.listAll(DocEntry.class)) {
            assertTrue(d.isCobrado());
            assertEquals("COBRADO", d.getEstado());
        }
        assertEquals("0", ListadoCobranzaActivity.pendingCountView.getText().toString());
        assertEquals("1", ListadoCobranzaActivity.paidCountView.getText().toString());
    }

    @Test
    public void receiptSentToThePrinterCarriesTheClientAndTheTotal() throws Exception {
        rows();
        String receipt = printReceipt(payBoth());
        assertTrue(receipt, receipt.contains("RAZON SOCIAL: " + CLIENTE));
        assertTrue(receipt, receipt.contains("TOTAL GENERAL:     " + new DecimalFormat("#,###.###").format(150000)));
        assertTrue(receipt, receipt.contains("RECIBO NRO.: 1\n"));
        assertEquals("1", SugarRecord.listAll(CollectionRecord.class).get(0).getValue());
    }

    private static final String PRINTER = "00:11:22:33:AA:BB";

    /** A paired printer: the stand-in socket every device hands out sends its bytes to a pipe the test reads. */
    private static PipedInputStream printer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothSocket socket = adapter.getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(UUID.randomUUID());
        PipedInputStream printer = new PipedInputStream(1 << 16);
        shadowOf(socket).setOutputStream(new PipedOutputStream(printer));
        return printer;
    }

    /** The device list the screen opened returns the printer; once connected, the print button is enabled. */
    private static void connect(Activity screen, int printButton) throws Exception {
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PRINTER));
        idleUntil(() -> screen.findViewById(printButton).isEnabled());
    }

    private static String printed(PipedInputStream printer) throws Exception {
        byte[] bytes = new byte[printer.available()];
        printer.read(bytes);
        return new String(bytes, "GBK");
    }

    /** "Si" to "Generar Recibo?", then the receipt screen connects to a printer and prints: the text it sent. */
    private static String printReceipt(CobranzaActivity cobranza) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PipedInputStream printer = printer();

        CobranzaImpresion impresion = next(cobranza, CobranzaImpresion.class);
        impresion.findViewById(R.id.button_scan).performClick();
        connect(impresion, R.id.id_imprimir);
        impresion.findViewById(R.id.id_imprimir).performClick();
        return printed(printer);
    }

    @Test
    public void receiptOfAClientWithoutPhoneWhosePaymentMethodsAreNoLongerListedIsPrintedToTheEnd() throws Exception {
        rows();
        Cliente cliente = SugarRecord.first(Cliente.class);
        cliente.setTelefono(null);
        cliente.save();
        CobranzaActivity cobranza = payBoth();
        // a later Recibir datos whose payment methods no longer include those used
        SugarRecord.deleteAll(ClienteBase.class);

        String receipt = printReceipt(cobranza);
        assertTrue(receipt, receipt.contains("RAZON SOCIAL: " + CLIENTE));
        assertTrue(receipt, receipt.contains("**GRACIAS POR SU COMPRA**"));
    }

    /** As the collector: Menu > Sincronizacion > Recibir datos, then Cobranza > Agenda and Iniciar on the client's row. */
    private ListadoCobranzaActivity startReceived(int codcliente) throws Exception {
        menu = DataSyncTest.login("cobrador");
        DataSyncTest.tap(menu, 0, 0);
        DataSyncTest.receive();
        DataSyncTest.tap(menu, 1, 0);
        idleUntil(() -> {
            Intent started = shadowOf(menu).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) shadowOf(menu).getNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        ListadoCobranzaActivity listado = next(menu, ListadoCobranzaActivity.class);
        for (int i = 0; i < AppConfig.adapter.getCount(); i++)
            if (AppConfig.adapter.getItem(i).getClientCode() == codcliente)
                AppConfig.adapter.getView(i, null, new ListView(listado)).findViewById(R.id.iniciar).performClick();
        return listado;
    }

    /** Kiosco Central (no location yet: Omitir), both its documents (180,000 and 60,000) checked, Cobrar. */
    private CobranzaDetalleActivity chooseReceived() throws Exception {
        ListadoCobranzaActivity listado = startReceived(1004);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CobranzaDetalleActivity.cobranzaAdapter = null;
        CobranzaDetalleActivity detalle = next(listado, CobranzaDetalleActivity.class);
        idleUntil(() -> CobranzaDetalleActivity.cobranzaAdapter != null);
        detalle.findViewById(R.id.check_fact).performClick();
        detalle.cobrar(new View(detalle));
        return detalle;
    }

    /** Both documents of chooseReceived paid in cash and by cheque, Finalizar. */
    private CobranzaActivity collectReceived() throws Exception {
        CobranzaActivity cobranza = next(chooseReceived(), CobranzaActivity.class);
        pay(cobranza, "EFECTIVO", 180000);
        choose(cobranza, R.id.spinner_banco, "Banco Nacional");
        pay(cobranza, "CHEQUE", 60000);
        cobranza.operacionFinalizar(new View(cobranza));
        idleUntil(() -> SugarRecord.count(DocEntry.class, "COBRADO = 1", null) == 2);
        return cobranza;
    }

    @Test
    public void aDatePickerOpenWhenTheScreenIsRecreatedClosesAndTheFieldOpensOneThatFillsIt() throws Exception {
        ActivityController<CobranzaActivity> screen =
                Robolectric.buildActivity(CobranzaActivity.class, nextIntent(chooseReceived(), CobranzaActivity.class)).setup();
        screen.get().findViewById(R.id.fechaemision).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("datePicker"));

        screen.get().findViewById(R.id.fechaemision).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 0, 15);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-01-15", ((TextView) screen.get().findViewById(R.id.fechaemision)).getText().toString());
    }

    @Test
    public void aCollectorSavesTheLocationOfAReceivedClientThatHasNone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-25.27);
        fix.setLongitude(-57.62);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).simulateLocation(fix);
        ListadoCobranzaActivity listado = startReceived(1004);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(listado, RepartoClienteActualizar.class).findViewById(R.id.register_guardar).performClick();

        assertEquals("Cliente actualizado", ShadowToast.getTextOfLatestToast());
        ClientCenso censo = SugarRecord.listAll(ClientCenso.class).get(0);
        assertEquals(Integer.valueOf(1004), censo.getCodcliente());
        assertEquals("-25.27", censo.getLatitud());
        assertEquals("-57.62", censo.getLongitud());
        assertEquals("TEMP", censo.getEstado());
    }

    @Test
    public void theCollectorsPositionFollowsAFixThatArrivesAfterTheListOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        startReceived(1004);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-25.27);
        fix.setLongitude(-57.62);
        shadowOf(gps).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-25.27, ListadoCobranzaActivity.cobranzaHelper.getLatitude(), 1e-9);
        assertEquals(-57.62, ListadoCobranzaActivity.cobranzaHelper.getLongitude(), 1e-9);
    }

    @Test
    public void aCollectionOfTwoReceivedDocumentsSentByEnviarDatosSettlesBothOnTheServer() throws Exception {
        collectReceived();
        DataSyncTest.tap(menu, 0, 1);
        idleUntil(() -> SugarRecord.count(CollectionRecord.class, "ESTADO = 'SYNC'", null) == 1);

        String auth = "Basic " + Base64.encodeToString("cobrador:clave".getBytes(), Base64.NO_WRAP);
        List<DocEntry> owed = ApiConfig.getInstance().create(DocEntradaApi.class).getCobradorDocEntradas(auth, 1, 1, "301").execute().body();
        assertEquals(1, owed.size());
        assertEquals(Integer.valueOf(5007), owed.get(0).getCodentrada());
    }

    @Test
    public void aPendingCollectionWithoutPendingLinesIsLeftOutOfEnviarDatosAndStaysPending() throws Exception {
        collectReceived();
        CollectionRecord sinLineas = new CollectionRecord();
        sinLineas.setEntryCode(5007);
        sinLineas.setCollectionDate(DateUtil.formatDateTime(new Date()));
        sinLineas.setState("TEMP");
        sinLineas.save();
        DataSyncTest.tap(menu, 0, 1);

        idleUntil(() -> SugarRecord.count(CollectionRecord.class, "ESTADO = 'SYNC'", null) > 0);
        assertEquals("TEMP", SugarRecord.findById(CollectionRecord.class, sinLineas.getId()).getState());
    }

    @Test
    public void theDetailedTicketPutsTheDateTheHeaderAndEachCollectionsFieldsOnTheirOwnLines() throws Exception {
        collectReceived();
        String today = DateUtil.formatDate(new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCobranzaPdfActivity.class)
                .putExtra("fechainicio", today).putExtra("fechafin", today).putExtra("actividad", "COBRANZA");
        InfoCobranzaPdfActivity ticket = Robolectric.buildActivity(InfoCobranzaPdfActivity.class, intent).setup().get();
        PipedInputStream printer = printer();
        ticket.conectarImpresora(new View(ticket));
        connect(ticket, R.id.imprimirTicket);
        ((CheckBox) ticket.findViewById(R.id.imprimirdetallado)).setChecked(true);
        ticket.imprimirTicket(new View(ticket));

        String text = printed(printer);
        assertTrue(text, text.matches("(?s).*Generado: [^\n]*\n[^\n]*Nro\\. Factura    Razon Social       Subtotal\n.*"));
        assertTrue(text, text.matches("(?s).*[0-9]\nC1004 - Kiosco Central\n.*"));
    }

    @Test
    public void theCollectorsPointPickerOpensWithoutTheLocationPermission() throws Exception {
        MapStandIn map = new MapStandIn();
        Robolectric.buildActivity(RepartoMapsClientesActualizar.class).setup().get().onMapReady(map.map);
        assertTrue(map.added("setMyLocationEnabled").isEmpty());
    }

    @Test
    public void theReceiptOfTwoReceivedDocumentsPrintsEachDocumentsAmount() throws Exception {
        String receipt = printReceipt(collectReceived());
        assertTrue(receipt, receipt.matches("(?s).*0005005[^\n,]*180,000\n.*0005008[^\n,]*60,000\n.*"));
        assertTrue(receipt, receipt.contains("TOTAL GENERAL:     240,000\n"));
        assertTrue(receipt, receipt.contains("RAZON SOCIAL: Kiosco Central\n"));
    }

    @Test
    public void collectionReportPdfIsWrittenAndOpenedInTheViewer() throws Exception {
        rows();
        CollectionRecord r = new CollectionRecord();
        r.setClientCode(70);
        r.setDocNumberErp("001-001-000701");
        r.setCollectionAmount(100000);
        r.setBalance(0);
        r.setSaleCondition("CREDITO");
        r.setState("TEMP");
        r.setCollectionDate(DateUtil.formatDateTime(new Date()));
        r.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformeCobranzaActivity.class).putExtra("actividad", "COBRANZA");
        InformeCobranzaActivity informe = Robolectric.buildActivity(InformeCobranzaActivity.class, intent).setup().get();
        informe.pdfView(new View(informe));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();

        Intent viewer = shadowOf(informe).getNextStartedActivity();
        assertEquals(InfoCobranzaPdfActivity.class.getName(), viewer.getComponent().getClassName());
        File pdf = new File(viewer.getStringExtra("path"));
        assertEquals("TemplatePDF.pdf", pdf.getName());
        assertEquals("Documents", pdf.getParentFile().getName());
        assertTrue(pdf.length() > 0);
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text, text.contains(CLIENTE));
        assertTrue(text, text.contains("COBRADOS : 1"));
        Robolectric.buildActivity(InfoCobranzaPdfActivity.class, viewer).setup();
    }

    @Test
    public void finishingWithoutAPaymentIsRefusedAndSavesNothing() throws Exception {
        rows();
        CobranzaActivity cobranza = openCollection();
        cobranza.operacionFinalizar(new View(cobranza));
        assertEquals("El Saldo debe ser igual a 0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(CollectionRecord.class));
        assertEquals(0, SugarRecord.count(DocEntry.class, "COBRADO = 1", null));
    }

    @Test
    public void paymentOverTheBalanceIsCutToTheBalance() throws Exception {
        rows();
        CobranzaActivity cobranza = openCollection();
        pay(cobranza, "EFECTIVO", 200000);
        assertEquals(150000, CobranzaActivity.totalCobrado);
        assertEquals("0", CobranzaActivity.saldoInput.getText().toString());
        cobranza.operacionFinalizar(new View(cobranza));
        idleUntil(() -> SugarRecord.count(DocEntry.class, "COBRADO = 1", null) == 2);
        assertEquals(Integer.valueOf(150000), SugarRecord.listAll(CollectionDetail.class).get(0).getAmount());
        assertEquals(Integer.valueOf(0), SugarRecord.listAll(CollectionRecord.class).get(0).getBalance());
    }
}
