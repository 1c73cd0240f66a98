package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import api.CobranzaApi;
import api.LoginApi;
import api.VisitaApi;
import app.data.VisitaRepository;
import app.model.Cliente;
import app.model.ClientRecord;
import app.model.CollectionDetail;
import app.model.CollectionRecord;
import app.model.DocEntry;
import app.model.EntryDetail;
import app.model.OrderDetail;
import app.model.OrderSend;
import app.model.Precio;
import app.model.Product;
import app.model.SerializableRecord;
import app.model.SqlFix;
import app.model.Usuario;
import app.util.DateUtil;
import app.util.SalesListLoader;
import mobile.com.py.mbusinessapp.Broadcastreceiver.MyStartServiceReceiver;
import mobile.com.py.mbusinessapp.Menu;
import mobile.com.py.mbusinessapp.R;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleActivity;
import network.ApiConfig;
import server.StubServer;

/**
 * Sync jobs through Menu's "Sincronizacion" entries against the server stand-in: receive data
 * (DataSyncTask2), send pending data (DataSyncTask) and the automatic upload
 * (MyStartServiceReceiver on the alarm the receive schedules).
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    private final String today = DateUtil.formatDate(new Date());
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** First login as Login.performLogin keeps it, then the menu it opens. */
    public static Menu login(String usuario) throws Exception {
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", usuario);
        form.put("password", "clave");
        Usuario user = ApiConfig.getClient().create(LoginApi.class).login(form).execute().body();
        user.setPassword("clave");
        user.save();
        return Robolectric.buildActivity(Menu.class).setup().get();
    }

    private static String auth(String usuario) {
        return "Basic " + Base64.encodeToString((usuario + ":clave").getBytes(), Base64.NO_WRAP);
    }

    /** Taps a child of the role menu. */
    public static void tap(Menu menu, int group, int child) {
        ExpandableListView list = menu.findViewById(R.id.menu_list);
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list, flat, 0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "Iniciar" in the sync dialog, waits for the download to end and gives the dialog's status. */
    public static String receive() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_iniciar).performClick();
        waitFor(() -> Menu.receiveTask.getStatus() == AsyncTask.Status.FINISHED);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_universal_info_title)).getText().toString();
    }

    /** A visit to client 1001 recorded as the visit screens do (start, order, finish), pending to send. */
    private void recordVisitWithOrder(Context context) {
        Cliente cliente = new Cliente();
        cliente.setCodcliente(1001);
        cliente.setRazonsocial("Almacen Don Pedro");
        cliente.save();
        SerializableRecord venta = new SerializableRecord();
        venta.setFirst(1);
        venta.setLabel("VENTA");
        venta.save();
        VisitaRepository visitas = new VisitaRepository(context);
        visitas.insertVisita("uid-1", 1001);
        long codVisita = visitas.getVisitaIniciada().getTimestamp();
        OrderSend order = new OrderSend();
        order.setOrderNumber(70L);
        order.setVisitCode((int) codVisita);
        order.setClientCode(1001);
        order.setOrderDate(today);
        order.setDeliveryDate(today);
        order.setTotalOrder(54000.0);
        order.save();
        for (long product : new long[]{11, 13}) {
            OrderDetail line = new OrderDetail();
            line.setNroPedido(70L);
            line.setCodProducto(product);
            line.setCantidad(2.0);
            line.setSubtotal(27000.0);
            line.save();
        }
        visitas.finalizarVisita(new Date(), "pide factura", 1, 5.0);
    }

    private static long visitsIn(String estado) {
        return SugarRecord.count(ClientRecord.class, "ESTADOENVIO = ?", new String[]{estado});
    }

    @Test
    public void receivingAsSellerFillsClientsProductsPricesAndRoute() throws Exception {
        Menu menu = login("vendedor");
        tap(menu, 1, 0);

        assertEquals("Datos Sincronizados", receive());
        assertEquals(4, SugarRecord.count(Cliente.class));
        assertEquals(4, SugarRecord.count(Product.class));
        assertEquals(8, SugarRecord.count(Precio.class));
        assertEquals(3, SalesListLoader.loadPendingVisitClients(menu).size());
    }

    @Test
    public void aRestartedSyncRunsAgainAfterAFinishedRun() throws Exception {
        tap(login("vendedor"), 1, 0);
        receive();
        SugarRecord.deleteAll(Cliente.class);

        Menu.receiveTask.restartSync();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_iniciar).performClick();
        TextView status = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_universal_info_title);
        waitFor(() -> "Datos Sincronizados".contentEquals(status.getText()));
        assertEquals(4, SugarRecord.count(Cliente.class));
    }

    @Test
    public void receivingAsDeliveryFillsTheDocumentsToDeliver() throws Exception {
        Menu menu = login("repartidor");
        tap(menu, 0, 0);

        assertEquals("Datos Sincronizados", receive());
        List<Integer> toDeliver = new ArrayList<>();
        for (Object doc : SalesListLoader.loadOpenEntries(menu)) toDeliver.add(((DocEntry) doc).getCodentrada());
        assertTrue(toDeliver.containsAll(Arrays.asList(5001, 5002)));
        assertFalse(toDeliver.contains(5003));
        assertEquals(2, SugarRecord.count(EntryDetail.class, "CODENTRADA = ?", new String[]{"5001"}));
    }

    /** Rows and distinct codes of the received documents and clients, e.g. "[5, 5, 3, 3]". */
    private static List<Integer> rowsAndCodes() {
        List<DocEntry> docs = SugarRecord.listAll(DocEntry.class);
        List<Cliente> clients = SugarRecord.listAll(Cliente.class);
        return Arrays.asList(docs.size(), (int) docs.stream().map(DocEntry::getCodentrada).distinct().count(),
                clients.size(), (int) clients.stream().map(Cliente::getCodcliente).distinct().count());
    }

    @Test
    public void receivingAgainKeepsOneRowPerDocumentAndClient() throws Exception {
        for (String usuario : new String[]{"repartidor", "cobrador", "repcob"}) {
            SugarRecord.deleteAll(Usuario.class);
            Menu menu = login(usuario);
            tap(menu, 0, 0);
            receive();
            List<Integer> once = rowsAndCodes();
            tap(menu, 0, 0);
            receive();

            assertEquals(usuario, once, rowsAndCodes());
            assertEquals(usuario, once.get(1), once.get(0));
            assertEquals(usuario, once.get(3), once.get(2));
        }
    }

    @Test
    public void aReceivedDocumentOpensInTheClientsDeliveryScreenWithItsNumberAndTotal() throws Exception {
        Menu menu = login("repartidor");
        tap(menu, 0, 0);
        receive();

        Intent open = new Intent(menu, RepartoDetalleActivity.class).putExtra("codcliente", 1001)
                .putExtra("codclienteerp", "C1001").putExtra("razonsocial", "Almacen Don Pedro");
        RepartoDetalleActivity screen = Robolectric.buildActivity(RepartoDetalleActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }

        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("001-001-0005001", ((TextView) row.findViewById(R.id.nrofactura)).getText().toString());
        assertEquals(" Total : 180,000", ((TextView) row.findViewById(R.id.montofactura)).getText().toString());
        assertEquals(2, SalesListLoader.loadEntryDetails(screen, 5001, "PENDIENTE").size());
    }

    @Test
    public void sendingPostsTheVisitWithItsOrderAndMarksItSent() throws Exception {
        Menu menu = login("vendedor");
        recordVisitWithOrder(menu);
        assertEquals(1, visitsIn("TEMP"));

        tap(menu, 1, 1);
        waitFor(() -> visitsIn("SYNC") == 1);

        assertEquals(1, visitsIn("SYNC"));
        assertEquals("visitas Enviadas : 1", ShadowToast.getTextOfLatestToast());
        JSONArray kept = new JSONArray(ApiConfig.getInstance().create(VisitaApi.class)
                .getVisitasByUsuario(auth("vendedor"), 1, today, today).execute().body().string());
        assertEquals(1, kept.length());
        JSONObject visit = kept.getJSONObject(0);
        assertEquals(1001, visit.getJSONObject("cliente").getInt("codcliente"));
        assertEquals("pide factura", visit.getString("obs"));
        assertEquals(2, visit.getJSONObject("pedido").getJSONArray("pedidodetalle").length());
    }

    @Test
    public void aServerErrorLeavesTheVisitPending() throws Exception {
        Menu menu = login("vendedor");
        recordVisitWithOrder(menu);
        server.stop();

        tap(menu, 1, 1);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("visitas : Error"));

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("visitas : Error"));
        assertEquals(1, visitsIn("TEMP"));
        assertEquals(0, SugarRecord.count(ClientRecord.class, "BLOQUEOENVIOVISITAS = 1", null));
    }

    @Test
    public void automaticUploadScheduledByTheReceiveSendsAPendingCollection() throws Exception {
        Menu menu = login("repartidor");
        tap(menu, 0, 0);
        receive();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm upload = alarms.getScheduledAlarms().stream()
                .filter(a -> a.getIntervalMs() == 600000L).findFirst().orElse(null);
        assertNotNull(upload);
        Intent fired = shadowOf(upload.operation).getSavedIntent();
        assertEquals(MyStartServiceReceiver.class.getName(), fired.getComponent().getClassName());

        CollectionRecord cobro = new CollectionRecord();
        cobro.setEntryCode(5005);
        cobro.setClientCode(1004);
        cobro.setCollectionDate(DateUtil.formatDateTime(new Date()));
        cobro.setCollectionAmount(50000);
        cobro.setState("TEMP");
        cobro.save();
        CollectionDetail pago = new CollectionDetail();
        pago.setEntryCode(5005);
        pago.setAmount(50000);
        pago.setPaymentMethodCode(1);
        pago.setStatus("TEMP");
        pago.save();

        upload.operation.send();
        waitFor(() -> SugarRecord.count(CollectionRecord.class, "ESTADO = 'SYNC'", null) == 1);

        assertEquals(1, SugarRecord.count(CollectionRecord.class, "ESTADO = 'SYNC'", null));
        JSONArray report = new JSONArray(ApiConfig.getInstance().create(CobranzaApi.class)
                .getReporteCobranzas(auth("repartidor"), 1, 1, 3, today, today).execute().body().string());
        assertEquals(1, report.length());
        assertEquals(50000, report.getJSONObject(0).getInt("monto"));
    }

    @Test
    public void afterAChangeOfUserTheUploadAlarmCarriesTheNewRole() throws Exception {
        tap(login("repartidor"), 0, 0);
        receive();
        SugarRecord.deleteAll(Usuario.class);
        tap(login("cobrador"), 0, 0);
        receive();

        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm upload = alarms.getScheduledAlarms().stream()
                .filter(a -> a.getIntervalMs() == 600000L).findFirst().orElse(null);
        assertEquals("COBRADOR", shadowOf(upload.operation).getSavedIntent().getStringExtra("rol_elegido"));
    }

    @Test
    public void correctionsFromTheDrawerKeepTheServersSqlFixes() throws Exception {
        Menu menu = login("vendedor");
        ListView drawer = menu.findViewById(R.id.list_view);

        drawer.performItemClick(drawer, 2, 2);
        waitFor(() -> SugarRecord.count(SqlFix.class) == 1);

        assertEquals(1, SugarRecord.count(SqlFix.class));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("cantidad de correccion : 1", message.getText().toString());
    }
}
