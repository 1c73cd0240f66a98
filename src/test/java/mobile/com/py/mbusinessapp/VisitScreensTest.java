package mobile.com.py.mbusinessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.DescuentoApi;
import api.LoginApi;
import app.data.ConfigDao;
import app.model.Cliente;
import app.model.ClientRecord;
import app.model.Company;
import app.model.ContactInfo;
import app.model.DiscountRequest;
import app.model.MeasureRecord;
import app.model.Mix;
import app.model.MixClient;
import app.model.OrderDetail;
import app.model.OrderSend;
import app.model.Precio;
import app.model.Product;
import app.model.RouteDetail;
import app.model.SalesForm;
import app.model.SerializableRecord;
import app.model.Usuario;
import app.util.DateUtil;
import mobile.com.py.mbusinessapp.ventas.CoberturaRubroActivity;
import mobile.com.py.mbusinessapp.ventas.SDescuentosActivity;
import network.ApiConfig;
import server.StubServer;

/**
 * Visits and orders, discount requests and visit reports, driven through
 * the screens from the agenda on, on a route client the test stores and the server stand-in (seller
 * "vendedor", client C1001 of its seed). The layouts carry no android:onClick and the visit page has
 * no reject/cancel/history buttons, so those handlers are called with a page button, as the layout
 * attribute would call them.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitScreensTest {

    private final String today = DateUtil.formatDate(new Date());
    private StubServer server;
    private Company company;

    @Before
    public void seller() throws Exception {
        server = StubServer.start(0);
        ApiConfig.setBaseUrl(server.baseUrl());
        VisitaActivity.visitasData = null;
        // as Login: the user from public/login with its password, then Menu's session and auth
        Map<String, Object> form = new HashMap<>();
        form.put("usuario", "vendedor");
        form.put("password", "clave");
        Usuario user = ApiConfig.getClient().create(LoginApi.class).login(form).execute().body();
        user.setPassword("clave");
        user.setTiempomin(0);
        user.save();
        Menu.session = new ConfigDao(RuntimeEnvironment.getApplication()).findFirstConfig();
        Menu.authHeader = "Basic " + Base64.encodeToString("vendedor:clave".getBytes(), Base64.NO_WRAP);

        company = new Company();
        company.setCodempresa(1);
        company.setCantfactura(10);
        company.setMontominimo(0.0);
        company.setDescuentoadic(0.0);
        company.save();
        Cliente c = new Cliente();
        c.setCodcliente(1001);
        c.setCodclienteerp("C1001");
        c.setRazonsocial("Almacen Don Pedro");
        c.setConcatcliente("C1001 - Almacen Don Pedro");
        c.setCodempresa(1);
        c.setCodsucursalerp("S01");
        c.setCodlistaprecio(1);
        c.setCodlistaprecioerp("L01");
        c.setCodgrupoformaventaerp("G1");
        c.setCanal("10");
        c.setSubcanal("101");
        c.setDescuento(0.0);
        c.save();
        RouteDetail stop = new RouteDetail();
        stop.setCodcliente(1001);
        stop.setFecha(today);
        stop.setSecuencia(1);
        stop.save();
        ContactInfo lista = new ContactInfo();
        lista.setCode(1);
        lista.setAddress("LISTA GENERAL");
        lista.setDays(1);
        lista.setNotes("PYG");
        lista.save();
        SalesForm forma = new SalesForm();
        forma.setCode(1);
        forma.setName("CONTADO");
        forma.setCodgrupoformaventaerp("G1");
        forma.save();
        state(1, "VENTA");
        state(3, "CERRADO");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void state(int code, String name) {
        SerializableRecord s = new SerializableRecord();
        s.setFirst(code);
        s.setLabel(name);
        s.save();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View rowWith(ListView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(id)).getText().toString().contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static List<ClientRecord> visits() {
        return SugarRecord.find(ClientRecord.class, "CODCLIENTE = ?", "1001");
    }

    /** The agenda lists today's route client; "nuevo" on its row starts the visit page. */
    private VisitasOperaciones openVisit() {
        VisitaActivity agenda = Robolectric.buildActivity(VisitaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("1", text(agenda, R.id.cantidad_visita));
        rowWith(agenda.visitasList, R.id.rechazado_titulo, "Almacen Don Pedro").findViewById(R.id.rechazado_nuevo).performClick();
        return next(agenda, VisitasOperaciones.class);
    }

    /** Vender: the payment-form dialog's OK stores the order and opens the product screen. */
    static Detalle sell(VisitasOperaciones page) throws InterruptedException {
        page.venderOperaciones(page.findViewById(R.id.operacion_vender));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();
        Detalle detalle = next(page, Detalle.class);
        waitFor(() -> detalle.articulosAdapter != null);
        return detalle;
    }

    /** Searching the code shows its row; "agregar" opens the form; quantity, then agregar saves the line. */
    static void addLine(Detalle detalle, String code, String quantity) throws InterruptedException {
        ((EditText) detalle.findViewById(R.id.search_field)).setText(code);
        waitFor(() -> detalle.articulosAdapter.getCount() == 1);
        ShadowLooper.idleMainLooper();
        rowWith(detalle.articulosList, R.id.list_product_codigo, code).findViewById(R.id.list_agregar_producto).performClick();
        DetallesProducto form = next(detalle, DetallesProducto.class);
        ((EditText) form.findViewById(R.id.cantidad)).setText(quantity);
        form.agregar(form.findViewById(R.id.operacion_vender));
        assertTrue(form.isFinishing());
    }

    static CargarPedidos cart(Detalle detalle) {
        detalle.findViewById(R.id.toolbar_carrito).performClick();
        return next(detalle, CargarPedidos.class);
    }

    private static void product(int cod, String erp, double price, double discount) {
        Product p = new Product();
        p.setCodproducto(cod);
        p.setCodproductoerp(erp);
        p.setNombreproducto("Producto " + erp);
        p.setConcatproducto(erp + " - Producto " + erp);
        p.setVisibleapp(true);
        p.setDestacado(false);
        p.setIva(10);
        p.setPesoneto(1);
        p.save();
        price(cod, erp, "PRECIO", null, price);
        if (discount > 0) price(cod, erp, "DESC", "ZMAT", discount);
    }

    private static void price(int cod, String erp, String tipo, String clase, double value) {
        Precio p = new Precio();
        p.setCodempresa(1);
        p.setCodlistaprecioerp("L01");
        p.setCodcliente(0);
        p.setCodcanalerp("");
        p.setCodproducto(cod);
        p.setCodproductoerp(erp);
        p.setCodunidad(1);
        p.setCodunidaderp("UN");
        p.setTipo(tipo);
        p.setClase(clase);
        p.setFechainicio("2020-01-01");
        p.setFechafin("2099-12-31");
        p.setCantdesde(1);
        p.setCanthasta(999);
        p.setOrden(1);
        p.setPrecio(value);
        p.save();
    }

    private static void units() {
        MeasureRecord u = new MeasureRecord();
        u.setCount(1);
        u.setLabel("UN");
        u.setValue(1.0);
        u.setDetail("UNIDAD");
        u.save();
    }

    @Test
    public void agendaStartsAVisitForTheRouteClient() {
        openVisit();

        ClientRecord visit = visits().get(0);
        assertEquals("INICIADO", visit.getTitle());
        assertEquals(visit.getId(), visit.getTimestamp());
    }

    @Test
    public void leavingTheProductScreenWhileItsListsLoadClosesItsDialog() {
        VisitasOperaciones page = openVisit();
        page.venderOperaciones(page.findViewById(R.id.operacion_vender));
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok).performClick();
        Intent products = shadowOf(page).getNextStartedActivity();

        ActivityController<Detalle> detalle = Robolectric.buildActivity(Detalle.class, products).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        detalle.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void visitPageShowsTheClientAndItsPriceList() {
        VisitasOperaciones page = openVisit();

        assertEquals("C1001 - Almacen Don Pedro", text(page, R.id.razon_social));
        assertEquals("LISTA DE PRECIO : L01 - LISTA GENERAL", text(page, R.id.listadeprecio));
    }

    @Test
    public void sellingTwoProductsWithADiscountSavesTheOrderAndClosesTheVisit() throws Exception {
        units();
        product(10, "P10", 5000, 10);
        product(11, "P11", 3000, 0);
        Detalle detalle = sell(openVisit());
        addLine(detalle, "P10", "10");
        addLine(detalle, "P11", "4");

        CargarPedidos cart = cart(detalle);
        assertEquals("2", text(cart, R.id.cantidadItems));
        cart.findViewById(R.id.guardar_pedido).performClick();

        OrderSend order = SugarRecord.listAll(OrderSend.class).get(0);
        List<OrderDetail> lines = SugarRecord.find(OrderDetail.class, "NROPEDIDO = ?", order.getOrderNumber().toString());
        assertEquals(2, lines.size());
        assertEquals(10.0, lines.get(0).getDescuento(), 0.001);
        assertEquals(45000.0, lines.get(0).getSubtotalDesc(), 0.001);
        assertEquals(57000.0, order.getTotalOrder(), 0.001);
        ClientRecord visit = visits().get(0);
        assertEquals("TEMP", visit.getTitle());
        assertEquals(Integer.valueOf(1), visit.getPriority());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void editingALineWithoutDiscountSavesTheNewQuantity() throws Exception {
        units();
        product(11, "P11", 3000, 0);
        Detalle detalle = sell(openVisit());
        addLine(detalle, "P11", "4");
        CargarPedidos cart = cart(detalle);
        ListView lines = cart.findViewById(R.id.dynamic_listview);
        long id = SugarRecord.listAll(OrderDetail.class).get(0).getId();

        lines.performItemClick(lines.getChildAt(0), 0, id);
        DetallesProducto form = next(cart, DetallesProducto.class);
        ((EditText) form.findViewById(R.id.cantidad)).setText("6");
        form.agregar(form.findViewById(R.id.operacion_vender));

        assertEquals(6.0, SugarRecord.findById(OrderDetail.class, id).getCantidad(), 0.001);
    }

    @Test
    public void orderUnderTheCompanyMinimumIsRefusedAndTheVisitStaysOpen() throws Exception {
        company.setMontominimo(100000.0);
        company.save();
        units();
        product(11, "P11", 3000, 0);
        Detalle detalle = sell(openVisit());
        addLine(detalle, "P11", "4");

        cart(detalle).findViewById(R.id.guardar_pedido).performClick();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("El monto minimo es"));
        assertEquals("INICIADO", visits().get(0).getTitle());
    }

    @Test
    public void orderWithoutLinesIsRefused() throws Exception {
        cart(sell(openVisit())).findViewById(R.id.guardar_pedido).performClick();

        assertEquals("No hay detalles", ShadowToast.getTextOfLatestToast());
        assertEquals("INICIADO", visits().get(0).getTitle());
    }

    @Test
    public void closingWithoutSaleKeepsTheReasonAndRemark() {
        VisitasOperaciones page = openVisit();
        page.rechazarOperaciones(page.findViewById(R.id.operacion_finalizar));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup form = dialog.findViewById(R.id.layout_dialogo);
        Spinner reasons = null;
        EditText remark = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Spinner) reasons = (Spinner) form.getChildAt(i);
            if (form.getChildAt(i) instanceof EditText) remark = (EditText) form.getChildAt(i);
        }
        assertEquals("CERRADO", reasons.getSelectedItem());
        remark.setText("Local cerrado");
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.dialogo_ok).performClick();

        ClientRecord visit = visits().get(0);
        assertEquals("TEMP", visit.getTitle());
        assertEquals(Integer.valueOf(3), visit.getPriority());
        assertEquals("CERRADO", visit.getRegion());
        assertEquals("Local cerrado", visit.getFirst());
    }

    @Test
    public void cancellingTheCloseDialogKeepsTheVisitsOrder() throws Exception {
        sell(openVisit());
        VisitaActivity agenda = Robolectric.buildActivity(VisitaActivity.class).setup().get();
        VisitasOperaciones page = next(agenda, VisitasOperaciones.class);

        page.rechazarOperaciones(page.findViewById(R.id.operacion_finalizar));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_cancel).performClick();

        assertEquals(1, SugarRecord.count(OrderSend.class));
        assertEquals("INICIADO", visits().get(0).getTitle());
    }

    @Test
    public void cancellingTheResumedVisitDeletesItAndItsOrder() throws Exception {
        sell(openVisit());
        assertEquals(1, SugarRecord.count(OrderSend.class));
        VisitaActivity agenda = Robolectric.buildActivity(VisitaActivity.class).setup().get();
        VisitasOperaciones page = next(agenda, VisitasOperaciones.class);

        page.cancelarVisitasOperaciones(page.findViewById(R.id.operacion_finalizar));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, visits().size());
        assertEquals(0, SugarRecord.count(OrderSend.class));
        assertTrue(page.isFinishing());
    }

    @Test
    public void mixWheelOpensCoverageWithCoveredBrandsLast() {
        mix(1, "GALLETITAS", "MARCA A");
        mix(2, "GALLETITAS", "MARCA B");
        MixClient covered = new MixClient(1, "Ana", 1001, "Almacen Don Pedro", "ZONA 1", "SUB 1", "C1001",
                "MARCA A", "GALLETITAS", 2, 5.0, 1.0, today);
        covered.save();
        VisitasOperaciones page = openVisit();

        page.findViewById(R.id.progresswhelMix).performClick();
        CoberturaRubroActivity coverage = next(page, CoberturaRubroActivity.class);

        assertEquals("1/2", text(coverage, R.id.progresswhelgeneral));
        ListView list = coverage.findViewById(R.id.activity_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("MARCA B", CoberturaRubroActivity.adapter.getItem(0).getTitle());
        assertEquals("MARCA A", CoberturaRubroActivity.adapter.getItem(1).getTitle());
    }

    private static void mix(int cod, String group, String brand) {
        Mix m = new Mix();
        m.setCodmix(cod);
        m.setGrupo(group);
        m.setDescripcion(brand);
        m.setKgmin(1.0);
        m.save();
    }

    @Test
    public void discountRequestIsSentToTheServerAndMarkedSynced() throws Exception {
        SDescuentosActivity screen = Robolectric.buildActivity(SDescuentosActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView clients = screen.findViewById(R.id.list);
        rowWith(clients, R.id.concatcliente, "C1001").findViewById(R.id.concatcliente).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogo_ok) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ViewGroup fields = form.findViewById(R.id.layout_dialogo);
        // the plain fields in order: discount, minimum quantity, reference amount, remark
        String[] typed = {"5", null, "15000"};
        for (int i = 0, k = 0; i < fields.getChildCount() && k < typed.length; i++) {
            if (fields.getChildAt(i) instanceof EditText && !(fields.getChildAt(i) instanceof AutoCompleteTextView)) {
                if (typed[k] != null) ((EditText) fields.getChildAt(i)).setText(typed[k]);
                k++;
            }
        }
        form.findViewById(R.id.dialogo_ok).performClick();

        waitFor(() -> "SYNC".equals(SugarRecord.listAll(DiscountRequest.class).get(0).getEstadoEnvio()));
        assertEquals(15000.0, SugarRecord.listAll(DiscountRequest.class).get(0).getImporteCompra(), 0.001);
        String sent = ApiConfig.getInstance().create(DescuentoApi.class)
                .getSolicitudesDescuento(Menu.authHeader, null, null, null, null, null, Menu.session.getCodusuario())
                .execute().body().string();
        assertTrue(sent, sent.contains("\"codclienteerp\":\"C1001\"") && sent.contains("\"condicion\":\"ZCLI\""));
    }

    @Test
    public void reportsShowThePendingVisitAndTodaysSoldProducts() {
        ClientRecord visit = new ClientRecord();
        visit.setQuantity(1001);
        visit.setTitle("TEMP");
        visit.setCity(DateUtil.formatDateTime(new Date()));
        visit.save();
        visit.setTimestamp(visit.getId());
        visit.save();
        OrderSend order = new OrderSend();
        order.setOrderNumber(700L);
        order.setVisitCode(visit.getId().intValue());
        order.setClientCode(1001);
        order.setOrderDate(DateUtil.formatDateTime(new Date()));
        order.setTotalOrder(57000.0);
        order.save();
        for (String code : new String[]{"P10", "P11"}) {
            OrderDetail line = new OrderDetail();
            line.setNroPedido(700L);
            line.setCodProductoErp(code);
            line.setCantidad(1.0);
            line.setSubtotal(1000.0);
            line.save();
        }
        InfoVisitaActivity menu = Robolectric.buildActivity(InfoVisitaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView entries = menu.findViewById(R.id.list);

        shadowOf(entries).performItemClick(0);
        VisitaInformePendiente pending = next(menu, VisitaInformePendiente.class);
        assertEquals("1", text(pending, R.id.cantidad));
        assertEquals("57,000", text(pending, R.id.total_general));

        shadowOf(entries).performItemClick(3);
        ProductosVendidos sold = next(menu, ProductosVendidos.class);
        assertEquals("2", text(sold, R.id.cantidad));
    }
}
