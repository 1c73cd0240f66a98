package mobile.com.py.mbusinessapp.cobranza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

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
import api.LoginApi;
import api.MedioPagoApi;
import api.NumeracionApi;
import app.model.AbstractBaseC;
import app.model.BaseRecord;
import app.model.Cliente;
import app.model.ClienteBase;
import app.model.CollectionDetail;
import app.model.CollectionRecord;
import app.model.Company;
import app.model.DocEntry;
import app.model.Usuario;
import app.util.DateUtil;
import cobranza.AppConfig;
import cobro.CobroRepository;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.bluetooth.DeviceListActivity;
import mobile.com.py.mbusinessapp.cobranza.informes.InfoCobranzaPdfActivity;
import mobile.com.py.mbusinessapp.cobranza.informes.InformeCobranzaActivity;
import network.ApiConfig;
import server.StubServer;

/**
 * Collections (J38-J42) through their screens: the collector "cobrador" and the payment methods,
 * banks and receipt numbering come from the stand-in server as the sync stores them; one client
 * owes two credit documents (100,000 and 50,000).
 */
@RunWith(RobolectricTestRunner.class)
public class CobranzaTest {

    private static final String CLIENTE = "Almacen Don Pedro";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return started;
    }

    private static void choose(Activity a, int spinnerId, String item) {
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pay(CobranzaActivity a, String method, int amount) {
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
        CobranzaActivity cobranza = payBoth();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String address = "00:11:22:33:AA:BB";
        // the stand-in socket every device hands out: its bytes go to a pipe the test reads
        BluetoothSocket socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(UUID.randomUUID());
        PipedInputStream printer = new PipedInputStream(1 << 16);
        shadowOf(socket).setOutputStream(new PipedOutputStream(printer));

        CobranzaImpresion impresion = next(cobranza, CobranzaImpresion.class);
        impresion.findViewById(R.id.button_scan).performClick();
        Intent scan = shadowOf(impresion).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(impresion).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address));
        idleUntil(() -> impresion.findViewById(R.id.id_imprimir).isEnabled());
        impresion.findViewById(R.id.id_imprimir).performClick();

        byte[] bytes = new byte[printer.available()];
        printer.read(bytes);
        String receipt = new String(bytes, "GBK");
        assertTrue(receipt, receipt.contains("RAZON SOCIAL: " + CLIENTE));
        assertTrue(receipt, receipt.contains("TOTAL GENERAL:     " + new DecimalFormat("#,###.###").format(150000)));
        assertTrue(receipt, receipt.contains("RECIBO NRO.: 1\n"));
        assertEquals("1", SugarRecord.listAll(CollectionRecord.class).get(0).getValue());
    }

    @Test
    public void collectionReportPdfIsWrittenAndOpenedInTheViewer() throws Exception {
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
        CobranzaActivity cobranza = openCollection();
        cobranza.operacionFinalizar(new View(cobranza));
        assertEquals("El Saldo debe ser igual a 0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SugarRecord.count(CollectionRecord.class));
        assertEquals(0, SugarRecord.count(DocEntry.class, "COBRADO = 1", null));
    }

    @Test
    public void paymentOverTheBalanceIsCutToTheBalance() throws Exception {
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
