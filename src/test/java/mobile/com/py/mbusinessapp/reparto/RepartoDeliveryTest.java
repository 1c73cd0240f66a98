package mobile.com.py.mbusinessapp.reparto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import adapters.DetalleRepartoAdapter;
import adapters.VisitListAdapter;
import app.entrada.EntradaDao;
import app.model.Cliente;
import app.model.CollectionDetail;
import app.model.CollectionRecord;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.model.Product;
import app.model.RouteVisit;
import app.model3.DocEntryDetailModel;
import app.model3.DocEntryModel;
import app.model3.RepartoProductoModel;
import app.reparto.fragment.PanelEntregados;
import app.reparto.fragment.RepartoPendienteFragment;
import app.reparto.fragment.RepartoRechazadoFragment;
import app.reparto.fragment.RepartoViewsC;
import app.sync.DataSyncTest;
import app.util.DateUtil;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.bluetooth.DeviceListActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaImpresion;
import network.ApiConfig;
import server.StubServer;

/**
 * Delivery: from the agenda's pending tab into a client's documents, deliver in full,
 * in part, reject, and print a delivered invoice; checks the rows the send job picks up and the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class RepartoDeliveryTest {

    private static final String PRINTER = "00:11:22:33:44:55";

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** The older tests' own rows: two clients, two products, four cash documents. */
    private static void rows() {
        client(10, "Almacen Sur");
        client(20, "Kiosco Norte");
        product(1, "Gaseosa");
        product(2, "Agua");
        SugarRecord.executeQuery("INSERT INTO UNIDADES (CODUNIDAD, NOMBREUNIDAD) VALUES (?, ?)", "1", "UN");
        doc(101, 10, 1500.0);
        line(101, 1011, 1, 10.0, 100.0);
        line(101, 1012, 2, 5.0, 100.0);
        doc(102, 10, 900.0);
        line(102, 1021, 1, 4.0, 150.0);
        line(102, 1022, 2, 6.0, 50.0);
        doc(103, 10, 700.0);
        line(103, 1031, 1, 7.0, 100.0);
        doc(201, 20, 300.0);
        line(201, 2011, 1, 3.0, 100.0);
    }

    @Test
    public void deliveringADocumentConfirmsItsLinesQueuesItForSendingAndListsItAsDelivered() throws Exception {
        rows();
        RepartoDetalleDoc screen = openDocument(10, 101);
        menu(screen, "Entregar");

        DocEntry delivered = entry(101);
        assertEquals("ENTREGADO", delivered.getEstado());
        for (EntryDetail line : SugarRecord.find(EntryDetail.class, "CODENTRADA = ?", "101")) {
            assertEquals(line.getCantidad(), line.getCantidadconfirmada());
        }
        assertEquals(Arrays.asList(101), codes(new EntradaDao(screen).loadNoSincronizadas()));
        assertEquals(1, PanelEntregados.adapter.getCount());
        assertEquals("1", RepartoActivity.cantidadEntregado.getText().toString());
        // The client still has documents: the visit stays open and is not sent yet.
        assertTrue(SugarRecord.find(RouteVisit.class, "ESTADOENVIO = ?", "TEMP").isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLineTakenOffIsNotDeliveredWithTheRestOfTheDocument() throws Exception {
        rows();
        RepartoDetalleDoc screen = openDocument(10, 102);
        ListView list = screen.findViewById(R.id.list_view);
        long taken = detail(1022).getId();
        click(list.getAdapter(), list, i -> ((RepartoProductoModel) list.getAdapter().getItem(i)).getId() == taken, R.id.eliminar);
        assertEquals(1, list.getAdapter().getCount());
        menu(screen, "Entregar");

        assertEquals("ENTREGADO", entry(102).getEstado());
        assertTrue(detail(1022).getItemeliminado());
        List<DocEntryModel> toSend = new EntradaDao(screen).loadNoSincronizadas();
        assertEquals(Arrays.asList(102), codes(toSend));
        for (Object o : toSend.get(0).getDocentradadet()) {
            DocEntryDetailModel line = (DocEntryDetailModel) o;
            assertEquals(line.getCodentradadet() == 1022 ? 0.0 : 4.0, line.getCantidadconfirmada(), 0.0);
        }
    }

    @Test
    public void rejectingWithAReasonListsTheDocumentAsRejected() throws Exception {
        rows();
        reason(1, "Local cerrado");
        reason(2, "No hizo el pedido");
        RepartoDetalleDoc screen = openDocument(10, 103);
        menu(screen, "Rechazar");
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout fields = dialog.findViewById(R.id.layout_dialogo);
        ((Spinner) fields.getChildAt(1)).setSelection(1);
        dialog.findViewById(R.id.dialogo_ok).performClick();

        DocEntry rejected = entry(103);
        assertEquals("RECHAZADO", rejected.getEstado());
        assertEquals(Integer.valueOf(2), rejected.getCodmotivo());
        assertNotNull(rejected.getFecharechazo());
        assertEquals(0.0, detail(1031).getCantidadconfirmada(), 0.0);
        assertEquals(Arrays.asList(103), codes(new EntradaDao(screen).loadNoSincronizadas()));
        assertEquals(1, RepartoRechazadoFragment.adapter.getCount());
        assertEquals("1", RepartoActivity.cantidadRechazado.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRejectionWithoutAReasonIsRefused() throws Exception {
        rows();
        RepartoDetalleDoc screen = openDocument(10, 103);
        menu(screen, "Rechazar");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogo_ok).performClick();

        assertEquals("Seleccione un motivo de rechazo", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("PENDIENTE", entry(103).getEstado());
        assertTrue(new EntradaDao(screen).loadNoSincronizadas().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theClientsLastDocumentClosesTheVisitForSending() throws Exception {
        rows();
        RepartoDetalleDoc screen = openDocument(20, 201);
        menu(screen, "Entregar");

        List<RouteVisit> toSend = SugarRecord.find(RouteVisit.class, "ESTADOENVIO = ?", "TEMP");
        assertEquals(1, toSend.size());
        assertEquals(Integer.valueOf(20), toSend.get(0).getClientCode());
        assertEquals("ENTREGADO", toSend.get(0).getStatus());
        assertNotNull(toSend.get(0).getEndDate());
        assertTrue(RepartoDetalleActivity.instance.isFinishing());
    }

    @Test
    public void printingADeliveredInvoiceSendsItsTotalToThePrinter() throws Exception {
        rows();
        DocEntry delivered = entry(101);
        delivered.setEstado("ENTREGADO");
        delivered.setCobrado(true);
        delivered.setFechainicio(DateUtil.formatDateTime(new java.util.Date()));
        delivered.save();
        CollectionRecord collection = new CollectionRecord();
        collection.setEntryCode(101);
        collection.setCollectionAmount(2000);
        collection.setBalance(500);
        collection.save();
        CollectionDetail payment = new CollectionDetail();
        payment.setEntryCode(101);
        payment.setAmount(2000);
        payment.setPaymentMethodCode(1);
        payment.save();
        SugarRecord.executeQuery("INSERT INTO MEDIOPAGO (CODMEDIOPAGO, NOMBRE) VALUES (?, ?)", "1", "EFECTIVO");

        Robolectric.buildActivity(RepartoActivity.class).setup();
        click(PanelEntregados.adapter, null, i -> true, R.id.detalles);
        RepartoDetalleInfo info = Robolectric.buildActivity(RepartoDetalleInfo.class, next()).setup().get();
        menu(info, "Imprimir factura");
        String text = print(RepartoImpresion.class);
        assertTrue(text, text.contains("FACTURA NRO.: 001-101"));
        assertTrue(text, text.contains("TOTAL GENERAL:     1,500"));
        assertTrue(text, text.contains("EFECTIVO:     2,000"));
    }

    /** Menu > Sincronizacion > Recibir datos as the user, from the stand-in. */
    private void receivedAs(String usuario) throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        Menu menu = DataSyncTest.login(usuario);
        DataSyncTest.tap(menu, 0, 0);
        DataSyncTest.receive();
    }

    /** Delivers received document 5003 (180,000), the first line left or the second (72,000) taken off; its screen in the delivered tab. */
    private RepartoDetalleInfo deliver5003(boolean takeOff) throws Exception {
        RepartoDetalleDoc screen = openDocument(1003, 5003);
        ListView list = screen.findViewById(R.id.list_view);
        long taken = detail(50032).getId();
        if (takeOff) click(list.getAdapter(), list, i -> ((RepartoProductoModel) list.getAdapter().getItem(i)).getId() == taken, R.id.eliminar);
        menu(screen, "Entregar");
        click(PanelEntregados.adapter, null, i -> PanelEntregados.adapter.getItem(i).getCodentrada() == 5003, R.id.detalles);
        return Robolectric.buildActivity(RepartoDetalleInfo.class, next()).setup().get();
    }

    @Test
    public void aDeliveryWithALineTakenOffIsCollectedInCashPlusTheCreditNoteAndReceipted() throws Exception {
        receivedAs("repcob");
        RepartoDetalleInfo info = deliver5003(true);
        info.findViewById(R.id.cobrar).performClick();
        CobranzaActivity cobranza = Robolectric.buildActivity(CobranzaActivity.class, next()).setup().get();
        RecyclerView notes = cobranza.findViewById(R.id.list_view_notificacion);
        notes.measure(0, 0);
        notes.layout(0, 0, 480, 800);
        notes.getChildAt(0).performClick();
        payInCashAndFinish(cobranza, "108000");

        List<CollectionDetail> paid = SugarRecord.listAll(CollectionDetail.class);
        assertEquals(Arrays.asList(72000, 108000), paid.stream().map(CollectionDetail::getAmount).collect(Collectors.toList()));
        assertEquals(Arrays.asList(4, 1), paid.stream().map(CollectionDetail::getPaymentMethodCode).collect(Collectors.toList()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String receipt = print(CobranzaImpresion.class);
        assertTrue(receipt, receipt.matches("(?s).*0005003[^\\n,]*180,000\\n.*TOTAL GENERAL:     180,000\\n.*"));
    }

    /** Received document 5003 delivered in full and collected in cash; its screen in the delivered tab. */
    private RepartoDetalleInfo collect5003() throws Exception {
        receivedAs("repcob");
        RepartoDetalleInfo info = deliver5003(false);
        info.findViewById(R.id.cobrar).performClick();
        payInCashAndFinish(Robolectric.buildActivity(CobranzaActivity.class, next()).setup().get(), "180000");
        return info;
    }

    /** The amount in cash (the first payment method), then Finalizar; waits until 5003 is collected. */
    private static void payInCashAndFinish(CobranzaActivity cobranza, String amount) throws InterruptedException {
        ((Spinner) cobranza.findViewById(R.id.spinner_metodopago)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) cobranza.findViewById(R.id.montocobranza)).setText(amount);
        cobranza.cobrar(new View(cobranza));
        cobranza.operacionFinalizar(new View(cobranza));
        await(() -> SugarRecord.count(CollectionRecord.class) == 1 && entry(5003).isCobrado());
    }

    @Test
    public void theCopyOfACollectionOfAClientWithoutPhoneIsPrintedToTheEnd() throws Exception {
        RepartoDetalleInfo info = collect5003();
        SugarRecord.executeQuery("UPDATE CLIENTES SET TELEFONO = NULL WHERE CODCLIENTE = 1003");
        info.findViewById(R.id.cobrar).performClick();
        String copy = print(CobranzaImpresion.class);
        assertTrue(copy, copy.contains("**GRACIAS POR SU COMPRA**"));
    }

    @Test
    public void deletingADeliveredDocumentsCollectionListsItAsNotCollectedAgain() throws Exception {
        collect5003();
        Robolectric.buildActivity(RepartoActivity.class).setup();
        click(RepartoViewsC.adapter, null, i -> RepartoViewsC.adapter.getItem(i).getCodentrada() == 5003, R.id.eliminar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> SugarRecord.count(CollectionRecord.class) == 0 && PanelEntregados.adapter.getCount() == 1
                && !PanelEntregados.adapter.getItem(0).isCobrado());
        assertFalse(entry(5003).isCobrado());
    }

    @Test
    public void aDeliveredCreditInvoiceNotYetCollectedPrintsItsTotal() throws Exception {
        receivedAs("repcob");
        menu(deliver5003(false), "Imprimir factura");
        String text = print(RepartoImpresion.class);
        assertTrue(text, text.contains("TOTAL GENERAL:     180,000\n"));
        assertFalse(text, text.contains("ABONADO"));
    }

    /** The print screen just started: its Buscar picks the printer, then Imprimir; the text it sent. */
    private static String print(Class<? extends AppCompatActivity> screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppCompatActivity printer = Robolectric.buildActivity(screen, next()).setup().get();
        printer.findViewById(R.id.button_scan).performClick();
        shadowOf(printer).receiveResult(next(), Activity.RESULT_OK,
                new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PRINTER));
        View print = printer.findViewById(R.id.id_imprimir);
        await(print::isEnabled);

        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            try {
                sink.transferTo(printed);
            } catch (Exception ignored) {
            }
        });
        reader.start();
        print.performClick();
        socket.getOutputStream().close();
        reader.join(5000);
        return new String(printed.toByteArray(), "GBK");
    }

    /** Agenda -> pending row "iniciar" -> client's documents -> row "detalles" -> the document screen. */
    private RepartoDetalleDoc openDocument(int codcliente, int codentrada) throws Exception {
        Robolectric.buildActivity(RepartoActivity.class).setup();
        VisitListAdapter pending = RepartoPendienteFragment.adapter;
        click(pending, null, i -> pending.getItem(i).getCodcliente() == codcliente, R.id.iniciar);
        RepartoDetalleActivity client = Robolectric.buildActivity(RepartoDetalleActivity.class, next()).setup().get();
        ListView list = client.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null);
        DetalleRepartoAdapter docs = RepartoDetalleActivity.adapter;
        click(docs, list, i -> docs.getItem(i).getCodentrada() == codentrada, R.id.detalles);
        return Robolectric.buildActivity(RepartoDetalleDoc.class, next()).setup().get();
    }

    private interface Row {
        boolean matches(int position);
    }

    private static void click(Adapter adapter, ListView parent, Row row, int viewId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (row.matches(i)) {
                adapter.getView(i, null, parent).findViewById(viewId).performClick();
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    private static void menu(AppCompatActivity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                activity.onOptionsItemSelected(menu.getItem(i));
            }
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets background threads post to the main looper until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<Integer> codes(List<DocEntryModel> docs) {
        return docs.stream().map(DocEntryModel::getCodentrada).collect(Collectors.toList());
    }

    private static DocEntry entry(int codentrada) {
        return SugarRecord.find(DocEntry.class, "CODENTRADA = ?", String.valueOf(codentrada)).get(0);
    }

    private static EntryDetail detail(int codentradadet) {
        return SugarRecord.find(EntryDetail.class, "CODENTRADADET = ?", String.valueOf(codentradadet)).get(0);
    }

    private static void client(int codcliente, String razonsocial) {
        Cliente cliente = new Cliente();
        cliente.setCodcliente(codcliente);
        cliente.setCodclienteerp("C" + codcliente);
        cliente.setRazonsocial(razonsocial);
        cliente.setRuc("800" + codcliente + "-1");
        cliente.setTelefono("021" + codcliente);
        cliente.setLatitud("0");
        cliente.setLongitud("0");
        cliente.save();
    }

    private static void product(int codproducto, String nombre) {
        Product product = new Product();
        product.setCodproducto(codproducto);
        product.setCodproductoerp("P00" + codproducto);
        product.setNombreproducto(nombre);
        product.save();
    }

    private static void reason(int codmotivo, String descripcion) {
        SugarRecord.executeQuery("INSERT INTO MOTIVORECHAZO (CODMOTIVO, DESCRIPCION) VALUES (?, ?)",
                String.valueOf(codmotivo), descripcion);
    }

    /** A cash document as the download leaves it: PENDIENTE and TEMP, delivery date today. */
    private static void doc(int codentrada, int codcliente, double total) {
        DocEntry doc = new DocEntry();
        doc.setCodentrada(codentrada);
        doc.setNrodocerp("001-" + codentrada);
        doc.setCodcliente(codcliente);
        doc.setEstado("PENDIENTE");
        doc.setEstadoenvio("TEMP");
        doc.setTotaldoc(total);
        doc.setCodformaventaerp("CONT");
        doc.setCodgrupoformaventaerp("01");
        doc.setFechaentrega(DateUtil.formatDateTime(new java.util.Date()));
        doc.save();
    }

    private static void line(int codentrada, int codentradadet, int codproducto, double cantidad, double precio) {
        EntryDetail line = new EntryDetail();
        line.setCodentrada(codentrada);
        line.setCodentradadet(codentradadet);
        line.setCodproducto(codproducto);
        line.setCodunidad(1);
        line.setCantidad(cantidad);
        line.setPrecio(precio);
        line.setDescuento(0.0);
        line.setSubtotal(cantidad * precio);
        line.setSubtotalneto(cantidad * precio);
        line.setEstado("PENDIENTE");
        line.save();
    }
}
