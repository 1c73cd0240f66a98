package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.model.AbstractRecord;
import app.model.Cliente;
import app.model.ContactInfo;
import app.model.MeasureRecord;
import app.model.OrderDetail;
import app.model.OrderDetailSend;
import app.model.OrderSend;
import app.model.OrderSend2;
import app.model.Precio;
import app.model.Product;
import app.model.ProductoUnidad;
import app.model.RecordData;
import app.model.SalesForm;
import app.model.ScheduledJob;
import app.util.DateUtil;

/** Selling through the sales DAOs: orders, totals, prices, units, suggestions, blocks, combos. */
@RunWith(RobolectricTestRunner.class)
public class SalesDataTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String today = DateUtil.formatDate(new Date());

    private static OrderSend order(long nroPedido, int codVisita, String fecha, double total) {
        OrderSend o = new OrderSend();
        o.setOrderNumber(nroPedido);
        o.setVisitCode(codVisita);
        o.setClientCode(501);
        o.setOrderDate(fecha);
        o.setDeliveryDate(fecha);
        o.setTotalOrder(total);
        o.save();
        return o;
    }

    private static OrderDetail line(long nroPedido, int codProducto, double subtotal, double subtotalDesc) {
        OrderDetail d = new OrderDetail();
        d.setNroPedido(nroPedido);
        d.setCodProducto((long) codProducto);
        d.setCantidad(1.0);
        d.setSubtotal(subtotal);
        d.setSubtotalDesc(subtotalDesc);
        d.save();
        return d;
    }

    @Test
    public void orderIsReadBackWithItsLinesByVisit() {
        order(100L, 7, today, 0);
        line(100L, 10, 1000, 900);
        line(100L, 11, 500, 500);
        line(200L, 12, 300, 300);

        OrderSend read = new PedidoRepository(context).findWithItemsByVisita(7);

        assertEquals(Long.valueOf(100L), read.getOrderNumber());
        assertEquals(2, read.getOrderDetails().size());
    }

    @Test
    public void lineTotalsGiveGrossAndDiscountedAmounts() {
        line(100L, 10, 1000, 900);
        line(100L, 11, 500, 500);
        DetallePedidoRepository repo = new DetallePedidoRepository(context);

        assertEquals(1500.0, repo.sumImporte(100L), 0.001);
        assertEquals(1400.0, repo.sumCantidad(100L), 0.001);
    }

    @Test
    public void dayTotalSumsTodaysOrdersAfterTheirTotalsAreWritten() {
        order(100L, 7, today, 0);
        order(90L, 6, "2020-01-01", 5000);
        PedidoRepository repo = new PedidoRepository(context);

        repo.updateTotalsDiscount(1400, 7L, 0, 1300, 2.5, 100);

        assertEquals(1400, repo.totalGeneral());
    }

    @Test
    public void cancellingTheVisitDeletesItsOrderAndLines() {
        order(100L, 7, today, 0);
        line(100L, 10, 1000, 900);
        line(200L, 12, 300, 300);

        new PedidoRepository(context).deleteByVisita(7);

        assertEquals(0, SugarRecord.count(OrderSend.class));
        assertEquals(1, SugarRecord.count(OrderDetail.class));
    }

    @Test
    public void orderToSendCarriesItsLinesAndDates() throws Exception {
        order(100L, 7, "2024-03-05", 1400);
        OrderDetail kitLine = line(100L, 10, 1000, 900);
        kitLine.setCodComboErp("K01");
        kitLine.setCodigoAccion("A1");
        kitLine.save();

        OrderSend2 send = new PedidoRepository(context).findWithDetailsByVisita(7);

        assertEquals(1, send.getPedidoDetalle().size());
        assertEquals("K01", ((OrderDetailSend) send.getPedidoDetalle().get(0)).getComboCodeErp());
        assertEquals(DateUtil.parseDate("2024-03-05").getTime(), send.getFechaPedido().longValue());
        assertNull(send.getNroPedido());
    }

    private static void unit(int cod, String name, double cantidad) {
        MeasureRecord u = new MeasureRecord();
        u.setCount(cod);
        u.setLabel(name.substring(0, 2));
        u.setValue(cantidad);
        u.setDetail(name);
        u.save();
    }

    private static Precio price(String lista, int codcliente, String canal, String sucursal, double valor) {
        Precio p = new Precio();
        p.setCodempresa(1);
        p.setCodlistaprecioerp(lista);
        p.setCodcliente(codcliente);
        p.setCodcanalerp(canal);
        p.setCodsucursalerp(sucursal);
        p.setCodproducto(10);
        p.setCodunidad(1);
        p.setTipo("PRECIO");
        p.setFechainicio("2020-01-01");
        p.setFechafin("2099-12-31");
        p.setCantdesde(1);
        p.setCanthasta(999);
        p.setOrden(1);
        p.setPrecio(valor);
        p.save();
        return p;
    }

    private Cliente client() {
        Cliente c = new Cliente();
        c.setCodcliente(501);
        c.setCodempresa(1);
        c.setCodlistaprecioerp("L1");
        c.setCodsucursalerp("S01");
        c.setCanal("C1");
        c.setSubcanal("SC1");
        return c;
    }

    private static Product product() {
        Product p = new Product();
        p.setCodproducto(10);
        p.setCodproductoerp("P10");
        return p;
    }

    @Test
    public void priceComesFromTheClientsPriceList() {
        unit(1, "UN", 1);
        price("L1", 0, "", "S01", 12500);
        price("L2", 0, "", "S01", 9000);

        Precio p = new PriceRepository(context).findPrice(client(), product(), 5.0, "UN", true);

        assertEquals(12500.0, p.getPrecio(), 0.001);
    }

    @Test
    public void clientPriceForBranchAndChannelWinsOverTheList() {
        unit(1, "UN", 1);
        price("L1", 0, "", "S01", 12500);
        price("", 501, "C1", "S01", 11000);

        Precio p = new PriceRepository(context).findPrice(client(), product(), 5.0, "UN", true);

        assertEquals(11000.0, p.getPrecio(), 0.001);
    }

    @Test
    public void packUnitTakesTheProductsOwnQuantity() {
        unit(2, "CAJA", 6);
        ProductoUnidad pu = new ProductoUnidad();
        pu.setCodproducto(10);
        pu.setCodunidad(2);
        pu.setCantidad(12.0);
        pu.save();
        UnitDao dao = new UnitDao(context);

        assertEquals(12.0, dao.findUnitByName("CAJA", 10).getValue(), 0.001);
        assertEquals(6.0, dao.findUnitByName("CAJA", 11).getValue(), 0.001);
        assertEquals(Integer.valueOf(2), dao.findUnitByName("CAJA", 10).getCodunidad());
    }

    private static void suggested(int codProducto, String agrupador) {
        AbstractRecord s = new AbstractRecord();
        s.setCodproducto(codProducto);
        s.setCodcanalerp("C1");
        s.setCodsubcanalerp("SC1");
        s.setCodagrupador(agrupador);
        s.save();
    }

    @Test
    public void suggestedProductsCountOncePerGroup() {
        suggested(10, null);
        suggested(11, "");
        suggested(12, "A");
        suggested(13, "A");
        suggested(14, "B");
        line(100L, 10, 1, 1);
        line(100L, 12, 1, 1);
        line(100L, 13, 1, 1);

        assertEquals(2, new DetallePedidoRepository(context).countProductosSugeridos(client(), 100L));
    }

    private static void block(String producto, String canal) {
        ScheduledJob b = new ScheduledJob();
        b.setCodsucursalerp("S01");
        b.setCodproductoerp(producto);
        b.setCodcanalerp(canal);
        b.setCodsubcanalerp("null");
        b.save();
    }

    @Test
    public void blockAppliesToItsChannelOrToAllChannels() {
        block("P1", "null");
        block("P2", "C1");
        BlockedProductRepository repo = new BlockedProductRepository(context);

        assertTrue(repo.isBlocked("S01", "P1", "C9"));
        assertTrue(repo.isBlocked("S01", "P2", "C1"));
        assertFalse(repo.isBlocked("S01", "P2", "C2"));
    }

    @Test
    public void productFlaggedWithoutDiscountIsFoundByItsCode() {
        Product p = new Product();
        p.setCodproducto(1);
        p.setCodproductoerp("P1");
        p.setSindescuento(true);
        p.save();

        assertTrue(new ProductDao(context).isWithoutDiscount("P1"));
        assertFalse(new ProductDao(context).isWithoutDiscount("P2"));
    }

    @Test
    public void comboOffersOnlyVisibleUnblockedProducts() {
        for (String code : Arrays.asList("P1", "P2", "P3")) {
            Product p = new Product();
            p.setCodproductoerp(code);
            p.setVisibleapp(!code.equals("P3"));
            p.save();
            RecordData d = new RecordData();
            d.setTextA(code);
            d.setTextB("K1");
            d.save();
        }
        block("P2", "null");

        List items = new ComboDetailDao(context).findUnblockedComboProducts("K1", "S01", "C1", "SC1");

        assertEquals(1, items.size());
        assertEquals("P1", ((RecordData) items.get(0)).getTextA());
    }

    @Test
    public void orderCurrencyAndSalesFormComeFromTheirCodes() {
        ContactInfo lista = new ContactInfo();
        lista.setCode(3);
        lista.setDays(1);
        lista.setNotes("PYG");
        lista.save();
        SalesForm forma = new SalesForm();
        forma.setCode(4);
        forma.setName("CONTADO");
        forma.save();

        ContactInfo read = (ContactInfo) new PriceListDao(context).findPriceListsByCode(3).get(0);

        assertEquals(Integer.valueOf(1), read.getDays());
        assertEquals("PYG", read.getNotes());
        assertEquals("CONTADO", new SalesFormDao(context).getSalesFormName(4));
    }
}
