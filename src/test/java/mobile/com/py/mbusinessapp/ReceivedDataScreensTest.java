package mobile.com.py.mbusinessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.VisitaApi;
import app.model.ClientRecord;
import app.model.CollectionRecord;
import app.model.OrderDetail;
import app.sync.DataSyncTest;
import app.util.DateUtil;
import audits.FilterState;
import app.reparto.fragment.RepartoPendienteFragment;
import cobranza.AppConfig;
import mobile.com.py.mbusinessapp.auditoria.AuditoriaActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaDetalleActivity;
import mobile.com.py.mbusinessapp.cobranza.CobranzaTest;
import mobile.com.py.mbusinessapp.cobranza.ListadoCobranzaActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoActivity;
import mobile.com.py.mbusinessapp.reparto.RepartoDetalleActivity;
import mobile.com.py.mbusinessapp.ventas.ObjetivoMesCategoriaResumido;
import network.ApiConfig;
import server.StubServer;

/**
 * Each role's agendas and reports opened on what "Recibir datos" stored from the server stand-in's
 * seed: no row is written by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedDataScreensTest {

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

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in as Login keeps the user, then Sincronizacion > Recibir datos > Iniciar on the role menu. */
    private static Menu receiveAs(String usuario, int syncGroup) throws Exception {
        Menu menu = DataSyncTest.login(usuario);
        DataSyncTest.tap(menu, syncGroup, 0);
        assertEquals("Datos Sincronizados", DataSyncTest.receive());
        return menu;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clientes > Agenda: the received route client C1001 found by its name, "nuevo" opens its visit page. */
    private static VisitasOperaciones visitPage() throws Exception {
        return visitPage("c1001 - almacen");
    }

    private static VisitasOperaciones visitPage(String search) throws Exception {
        VisitaActivity agenda = Robolectric.buildActivity(VisitaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        agenda.visitasSearchField.setText(search);
        idleUntil(() -> VisitaActivity.visitasData.getCount() == 1);
        agenda.visitasList.getAdapter().getView(0, null, agenda.visitasList).findViewById(R.id.rechazado_nuevo).performClick();
        return next(agenda, VisitasOperaciones.class);
    }

    @Test
    public void aReceivedRouteClientIsFoundOpensItsVisitPageAndSellsWithItsSaleForms() throws Exception {
        receiveAs("vendedor", 1);
        VisitasOperaciones page = visitPage();
        assertEquals("CANAL : 10 - TRADICIONAL\n SUBCANAL :101 - ALMACEN", text(page, R.id.canal));
        assertEquals("FECHA ULTIMO PEDIDO : " + LocalDate.now().minusDays(7), text(page, R.id.fechaultpedido));
        assertEquals("KG. PROMEDIO TRIMESTRAL : 320.5", text(page, R.id.promediotrimestralkg));
        assertEquals("KILO ACTUAL : 210.0", text(page, R.id.kiloactual));
        assertEquals("PROY. KILOS VS PROM. : 98.3%", text(page, R.id.proyeccionkgprom));
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.deuda) == null);

        page.venderOperaciones(page.findViewById(R.id.operacion_vender));
        ViewGroup form = ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialogo);
        Spinner salesForms = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Spinner) salesForms = (Spinner) form.getChildAt(i);
        }
        assertEquals(2, salesForms.getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();
        next(page, Detalle.class);
    }

    @Test
    public void aSaleIsSentWithItsLinesItsSaleFormCodeAndTheVisitsTimes() throws Exception {
        Menu menu = receiveAs("vendedor", 1);
        Detalle detalle = VisitScreensTest.sell(visitPage());
        VisitScreensTest.addLine(detalle, "P011", "10");
        VisitScreensTest.addLine(detalle, "P013", "2");
        CargarPedidos cart = VisitScreensTest.cart(detalle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        cart.findViewById(R.id.guardar_pedido).performClick();

        DataSyncTest.tap(menu, 1, 1);
        idleUntil(() -> SugarRecord.count(ClientRecord.class, "ESTADOENVIO = 'SYNC'", null) == 1);
        ClientRecord sent = SugarRecord.listAll(ClientRecord.class).get(0);
        String today = DateUtil.formatDate(new Date());
        JSONObject visit = new JSONArray(ApiConfig.getInstance().create(VisitaApi.class)
                .getVisitasByUsuario(Menu.authHeader, 1, today, today).execute().body().string()).getJSONObject(0);
        assertEquals(DateUtil.parseDateTime(sent.getCity()).getTime(), visit.getLong("fechainicio"));
        assertEquals(DateUtil.parseDateTime(sent.getComment()).getTime(), visit.getLong("fechafin"));
        JSONObject order = visit.getJSONObject("pedido");
        assertEquals("CRE", order.getString("codformaventaerp"));
        JSONArray lines = order.getJSONArray("pedidodetalle");
        List<OrderDetail> entered = SugarRecord.listAll(OrderDetail.class);
        assertEquals(2, lines.length());
        for (int i = 0; i < 2; i++) {
            JSONObject l = lines.getJSONObject(i);
            OrderDetail e = entered.get(i);
            assertEquals(e.getCodProducto() + " " + e.getCodUnidad() + " " + e.getCantidad() + " " + e.getPrecio(),
                    l.getLong("codproducto") + " " + l.getLong("codunidad") + " " + l.getDouble("cantidad") + " " + l.getDouble("precio"));
        }
        assertEquals(Arrays.asList(11L, 13L), Arrays.asList(entered.get(0).getCodProducto(), entered.get(1).getCodProducto()));
    }

    @Test
    public void aClientWhoseDebtReachesItsCreditIsWarnedOnItsVisitPage() throws Exception {
        receiveAs("vendedor", 1);
        visitPage("c1002 - despensa");
        assertEquals("5,000,000 Gs.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.credito)).getText().toString());
        assertEquals("5,200,000 Gs.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.deuda)).getText().toString());
    }

    @Test
    public void theVisitPagesHistoriesListUpToTheCompanysCount() throws Exception {
        receiveAs("vendedor", 1);
        VisitasOperaciones page = visitPage();

        page.histFactOperaraciones(page.findViewById(R.id.operacion_vender));
        idleUntil(() -> !VisitasOperaciones.historicoPedidos.isEmpty());
        ListView invoices = next(page, DocentradaHistoricos.class).findViewById(R.id.list);
        assertEquals(2, invoices.getAdapter().getCount());

        page.historicoOperaciones(page.findViewById(R.id.operacion_vender));
        idleUntil(() -> !VisitasOperaciones.historicoVisitas.isEmpty());
        ListView visits = next(page, VisitasHistoricos.class).findViewById(R.id.list);
        assertEquals(5, visits.getAdapter().getCount());
    }

    @Test
    public void theSellersAuditAgendaAndCommissionObjectivesComeFromTheReceive() throws Exception {
        receiveAs("vendedor", 1);
        Robolectric.buildActivity(AuditoriaActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, FilterState.adapter.getCount());

        ObjetivoMesCategoriaResumido summary = Robolectric.buildActivity(ObjetivoMesCategoriaResumido.class).setup().get();
        shadowOf(summary).clickMenuItem(R.id.action_sync);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();
        TableLayout detail = summary.findViewById(R.id.tabla);
        idleUntil(() -> text(summary, R.id.diasHabiles).length() > 0);
        assertTrue(detail.getChildCount() > 2);
    }

    @Test
    public void theDeliveryAgendaListsTheReceivedClientsOfTheDocumentsToDeliver() throws Exception {
        receiveAs("repartidor", 0);
        Robolectric.buildActivity(RepartoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, RepartoPendienteFragment.adapter.getCount());
    }

    @Test
    public void aDriverCollectorsDeliveryAgendaShowsTheReceivedDocumentsGroupAndFiscalNumber() throws Exception {
        receiveAs("repcob", 0);
        RepartoActivity agenda = Robolectric.buildActivity(RepartoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("R401-1", RepartoPendienteFragment.groupsView.getText().toString());

        RepartoDetalleActivity.adapter = null;
        RepartoPendienteFragment.adapter.getView(0, null, null).findViewById(R.id.iniciar).performClick();
        next(agenda, RepartoDetalleActivity.class);
        idleUntil(() -> RepartoDetalleActivity.adapter != null);
        assertEquals("002-001-0000103", RepartoDetalleActivity.adapter.getItem(0).getNrofacturafiscal());
    }

    @Test
    public void aDriverCollectorsCollectionListsTheInvoiceNumberAndSendsTheDocumentsGroupAndDriver() throws Exception {
        Menu menu = receiveAs("repcob", 0);
        ListadoCobranzaActivity agenda = Robolectric.buildActivity(ListadoCobranzaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.adapter.getView(0, null, new ListView(agenda)).findViewById(R.id.iniciar).performClick();
        CobranzaDetalleActivity.cobranzaAdapter = null;
        CobranzaDetalleActivity invoices = next(agenda, CobranzaDetalleActivity.class);
        idleUntil(() -> CobranzaDetalleActivity.cobranzaAdapter != null);
        View row = CobranzaDetalleActivity.cobranzaAdapter.getView(0, null, new ListView(invoices));
        assertEquals("002-001-0000104", ((TextView) row.findViewById(R.id.nrofactura)).getText().toString());

        invoices.findViewById(R.id.check_fact).performClick();
        invoices.cobrar(new View(invoices));
        CobranzaActivity cobranza = next(invoices, CobranzaActivity.class);
        CobranzaTest.pay(cobranza, "EFECTIVO", 105600);
        cobranza.operacionFinalizar(new View(cobranza));
        idleUntil(() -> SugarRecord.count(CollectionRecord.class) == 1);
        DataSyncTest.tap(menu, 0, 1);
        idleUntil(() -> SugarRecord.count(CollectionRecord.class, "ESTADO = 'SYNC'", null) == 1);
        CollectionRecord sent = SugarRecord.listAll(CollectionRecord.class).get(0);
        assertEquals("R401-0 5 401", sent.getGroupErp() + " " + sent.getDriverCode() + " " + sent.getDriverCodeErp());
    }

    @Test
    public void aCollectorsReceivedCreditDocumentsReachTheCollectionAgendaAndTheMenuBadge() throws Exception {
        receiveAs("cobrador", 0);
        Robolectric.buildActivity(ListadoCobranzaActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppConfig.adapter.getCount());

        Robolectric.buildActivity(Menu.class).setup();
        assertEquals("3", Menu.cobranzaCount);
    }
}
