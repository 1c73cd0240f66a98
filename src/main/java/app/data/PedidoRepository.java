/*
 * Stores, reads, updates and deletes orders held as OrderSend rows in the pedidos table, mostly
 * keyed by visit code. Reads go through Sugar ORM finders and copy fields into fresh objects.
 * Three finders also pull order lines from DetallePedidoRepository, and deleteByVisita removes the
 * lines before the header. Updates and the daily total use raw SQL built by concatenation. Most
 * methods catch any exception, log it and return a default (an empty OrderSend, null or zero)
 * instead of throwing.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orm.SugarRecord;
import com.orm.SugarDb;
import app.model.OrderSend;
import app.model.OrderSend2;
import app.util.DateUtil;

import java.util.Date;
import java.util.List;

public class PedidoRepository {

    /**
     * Each finder that loads lines reassigns this field to a new DetallePedidoRepository.
     * deleteByVisita uses a local instance instead.
     */
    DetallePedidoRepository db;
    private Context context;

    public PedidoRepository(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is only logged. Otherwise saveInTx writes all orders in one
     * transaction. The context argument is not read.
     */
    public static void saveAll(Context context, List<OrderSend> pedidos) {
        if (pedidos != null && pedidos.size() > 0) {
            SugarRecord.saveInTx( pedidos);
            Log.d("sqlite", "-----Pedidos insertados-----");
        } else
            Log.e("Log", "no hay Pedidos para insertar");
    }

    /**
     * Lines are deleted first, using the order number of the visit's order, and then every header
     * row with that visit code. Any exception is logged and skips the remaining steps, so a
     * failure while deleting lines leaves the header in place.
     */
    public void deleteByVisita(int codVisita) {
        DetallePedidoRepository detallePedidoRepository = new DetallePedidoRepository(context);

        Long nroPedido = null;
        try {
            nroPedido = findByVisita(codVisita).getOrderNumber();
            detallePedidoRepository.deleteDetallePedido(nroPedido);
            String sql = "Delete from Pedidos where codvisita = " + codVisita;
            SugarRecord.executeQuery(sql);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta deletepedido: " + ex.getMessage());
        }
    }

    /**
     * Copies fields from each matching row in turn into one fresh OrderSend. With several orders
     * on the visit the last row returned wins. With none, the empty object is returned unchanged.
     */
    public OrderSend findByVisita(long codVisita) {
        OrderSend pedido = new OrderSend();
        System.out.println("CodVisita " + codVisita);

        // The visit code is passed as a bound argument rather than concatenated into the SQL.
        String[] args = new String[]{String.valueOf(codVisita)};
        try {
            List<OrderSend> pedidos = SugarRecord.find(OrderSend.class, "codvisita = ?", args);
            for (int i = 0; i < pedidos.size() ; i++) {
                pedido.setOrderNumber(pedidos.get(i).getOrderNumber());
                pedido.setClientCode(pedidos.get(i).getClientCode());
                pedido.setDepositCode(pedidos.get(i).getDepositCode());
                pedido.setCompanyCode(pedidos.get(i).getCompanyCode());
                pedido.setSalesFormCode(pedidos.get(i).getSalesFormCode());
                pedido.setCurrencyCode(pedidos.get(i).getCurrencyCode());
                pedido.setBranchCode(pedidos.get(i).getBranchCode());
                pedido.setOrderTypeCode(pedidos.get(i).getOrderTypeCode());
                pedido.setUserCode(pedidos.get(i).getUserCode());
                pedido.setSellerCode(pedidos.get(i).getSellerCode());
                pedido.setDiscount(pedidos.get(i).getDiscount());
                pedido.setDeliveryDate(pedidos.get(i).getDeliveryDate());
                pedido.setOrderDate(pedidos.get(i).getOrderDate());
                pedido.setRemarks(pedidos.get(i).getRemarks());
                pedido.setTotalOrder(pedidos.get(i).getTotalOrder());
                pedido.setNetTotal(pedidos.get(i).getNetTotal());
                pedido.setTotalIva(pedidos.get(i).getTotalIva());
                pedido.setTotalWeight(pedidos.get(i).getTotalWeight());
                pedido.setVisitCode(pedidos.get(i).getVisitCode());
                pedido.setExtraDiscount(pedidos.get(i).getExtraDiscount());
                pedido.setBocaCodeErp(pedidos.get(i).getBocaCodeErp());
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de pedidos: " + ex.getMessage());
        }
        return pedido;
    }

    /**
     * Returns the first row with that order number. When none exist, get(0) throws, the exception
     * is logged and a new empty OrderSend is returned.
     */
    public OrderSend findByNropedido(Long nroPedido) {
        OrderSend orderSend = new OrderSend();
        String[] args = new String[]{String.valueOf(nroPedido)};
        try {
            List<OrderSend> lista = SugarRecord.find(OrderSend.class, "nropedido = ? ", args);
            orderSend = lista.get(0);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de Pedidos: " + ex.getMessage());
        }
        return orderSend;
    }

    /**
     * Returns null when the visit has no order. Otherwise the last matching row wins, as in
     * findByVisita, and here the ERP client code is copied too. Lines are attached only when the
     * detail list is non-empty.
     */
    public OrderSend findWithItemsByVisita(int codVisita) {
        OrderSend pedido = null;
        db = new DetallePedidoRepository(context);

        String[] args = new String[]{String.valueOf(codVisita)};
        try {
            List<OrderSend> pedidos = SugarRecord.find( OrderSend.class,"codvisita = ?", args);
            for (int i = 0; i < pedidos.size() ; i++) {
                System.out.println("Nropedido : " + pedidos.get(i).getOrderNumber());
                pedido = new OrderSend();
                pedido.setOrderNumber(pedidos.get(i).getOrderNumber());
                pedido.setClientCode(pedidos.get(i).getClientCode());
                pedido.setClientCodeErp(pedidos.get(i).getClientCodeErp());
                pedido.setDepositCode(pedidos.get(i).getDepositCode());
                pedido.setCompanyCode(pedidos.get(i).getCompanyCode());
                pedido.setSalesFormCode(pedidos.get(i).getSalesFormCode());
                pedido.setCurrencyCode(pedidos.get(i).getCurrencyCode());
                pedido.setBranchCode(pedidos.get(i).getBranchCode());
                pedido.setOrderTypeCode(pedidos.get(i).getOrderTypeCode());
                pedido.setUserCode(pedidos.get(i).getUserCode());
                pedido.setSellerCode(pedidos.get(i).getSellerCode());
                pedido.setDiscount(pedidos.get(i).getDiscount());
                pedido.setDeliveryDate(pedidos.get(i).getDeliveryDate());
                pedido.setOrderDate(pedidos.get(i).getOrderDate());
                pedido.setRemarks(pedidos.get(i).getRemarks());
                pedido.setTotalOrder(pedidos.get(i).getTotalOrder());
                pedido.setVisitCode(pedidos.get(i).getVisitCode());
                pedido.setExtraDiscount(pedidos.get(i).getExtraDiscount());
                pedido.setBocaCodeErp(pedidos.get(i).getBocaCodeErp());
                // getDetallesPedido is queried once for the size test and again for the value that
                // is attached.
                if(db.getDetallesPedido(pedidos.get(i).getOrderNumber()).size() > 0 )
                pedido.setOrderDetails(db.getDetallesPedido(pedidos.get(i).getOrderNumber()));
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de pedidos: " + ex.getMessage());
        }
        return pedido;
    }

    /**
     * Same mapping as findWithItemsByVisita but keyed by ERP client code. Returns null when
     * nothing matches and the last match otherwise. Lines are attached whenever the detail result
     * is non-null, so an empty list is attached as it is.
     */
    public OrderSend findByClienteErp(String codClienteErp) {
        OrderSend pedido = null;
        db = new DetallePedidoRepository(context);

        String[] args = new String[]{codClienteErp};
        try {
            List<OrderSend> pedidos = SugarRecord.find( OrderSend.class,"codclienteerp = ?", args);
            for (int i = 0; i < pedidos.size() ; i++) {
                pedido = new OrderSend();
                pedido.setOrderNumber(pedidos.get(i).getOrderNumber());
                pedido.setClientCode(pedidos.get(i).getClientCode());
                pedido.setClientCodeErp(pedidos.get(i).getClientCodeErp());
                pedido.setDepositCode(pedidos.get(i).getDepositCode());
                pedido.setCompanyCode(pedidos.get(i).getCompanyCode());
                pedido.setSalesFormCode(pedidos.get(i).getSalesFormCode());
                pedido.setCurrencyCode(pedidos.get(i).getCurrencyCode());
                pedido.setBranchCode(pedidos.get(i).getBranchCode());
                pedido.setOrderTypeCode(pedidos.get(i).getOrderTypeCode());
                pedido.setUserCode(pedidos.get(i).getUserCode());
                pedido.setSellerCode(pedidos.get(i).getSellerCode());
                pedido.setDiscount(pedidos.get(i).getDiscount());
                pedido.setDeliveryDate(pedidos.get(i).getDeliveryDate());
                pedido.setOrderDate(pedidos.get(i).getOrderDate());
                pedido.setRemarks(pedidos.get(i).getRemarks());
                pedido.setTotalOrder(pedidos.get(i).getTotalOrder());
                pedido.setVisitCode(pedidos.get(i).getVisitCode());
                pedido.setExtraDiscount(pedidos.get(i).getExtraDiscount());
                if(db.getDetallesPedido(pedidos.get(i).getOrderNumber()) != null)
                    pedido.setOrderDetails(db.getDetallesPedido(pedidos.get(i).getOrderNumber()));
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de pedidos: " + ex.getMessage());
        }
        return pedido;
    }

    /**
     * Builds the OrderSend2 send form from the visit's order, with the order number left null and
     * the exchange value fixed at 1. Dates go through DateUtil.parseDate and are stored as epoch
     * milliseconds from getTime. Returns null when the visit has no order. An exception mid-build
     * is logged, and the partly filled object is returned.
     */
    public OrderSend2 findWithDetailsByVisita(int codVisita) {
        OrderSend2 pedido = null;
        db = new DetallePedidoRepository(context);
        String[] args = new String[]{String.valueOf(codVisita)};
        try {
            List<OrderSend> pedidos = SugarRecord.find(OrderSend.class,"codvisita = ?", args);
            for (int i = 0; i < pedidos.size() ; i++) {
                pedido = new OrderSend2();
                pedido.setNroPedido(null);
                pedido.setCodUsuario(pedidos.get(i).getUserCode());
                pedido.setCodEmpresa(pedidos.get(i).getCompanyCode());
                pedido.setCodEmpresaErp(pedidos.get(i).getCompanyCodeErp());
                pedido.setCodFormaVenta(pedidos.get(i).getSalesFormCode());
                pedido.setCodFormaVentaErp(pedidos.get(i).getSalesFormCodeErp());
                pedido.setCodMoneda(pedidos.get(i).getCurrencyCode());
                pedido.setCodMonedaErp(pedidos.get(i).getCurrencyCodeErp());
                pedido.setCodSucursal(pedidos.get(i).getBranchCode());
                pedido.setCodSucursalErp(pedidos.get(i).getBranchCodeErp());
                pedido.setDescuento(pedidos.get(i).getDiscount());
                pedido.setFechaEntrega(DateUtil.parseDate(pedidos.get(i).getDeliveryDate()).getTime());
                pedido.setFechaPedido(DateUtil.parseDate(pedidos.get(i).getOrderDate()).getTime());
                pedido.setObs(pedidos.get(i).getRemarks());
                pedido.setTotalPedido(pedidos.get(i).getTotalOrder());
                pedido.setDescuentoAdic(pedidos.get(i).getExtraDiscount());
                pedido.setCodVendedorErp(pedidos.get(i).getSellerCodeErp());
                pedido.setValorCotizacion(1);
                // The presence test uses getDetallesPedido, but the attached lines come from
                // getDetallesPedidoEnviar. When there are no lines, the detail is set to null
                // explicitly.
                if(db.getDetallesPedido(pedidos.get(i).getOrderNumber()).size() > 0) {
                    pedido.setPedidoDetalle(db.getDetallesPedidoEnviar(pedidos.get(i).getOrderNumber()));
                } else {
                    pedido.setPedidoDetalle(null);
                }
                pedido.setTotalNeto(pedidos.get(i).getNetTotal());
                pedido.setTotalIva(pedidos.get(i).getTotalIva());
                pedido.setTotalPeso(pedidos.get(i).getTotalWeight());
                pedido.setCodBocaErp(pedidos.get(i).getBocaCodeErp());
            }
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de pedidos: " + ex.getMessage());
        }
        return pedido;
    }

    /**
     * Sums totalpedido over orders whose date(fechapedido) equals today's date as formatted by
     * DateUtil.formatDate, so rows match only when both produce the same text. getInt reads the
     * sum as an integer and drops any fraction: totals 10.5 and 20.25 give 30. Any error is logged
     * and 0 is returned.
     */
    public int totalGeneral() {
        SQLiteDatabase database = new SugarDb(context).getWritableDatabase();
        int total = 0;
        Cursor cursor = null;
        String sql = "select sum(totalpedido) as totalgeneral from pedidos where date(fechapedido) = '" + DateUtil.formatDate(new Date()) + "'";
        try {
            cursor = database.rawQuery(sql, null);
            int iTotalGeneral = cursor.getColumnIndex("totalgeneral");
            cursor.moveToFirst();
            total = cursor.getInt(iTotalGeneral);
            System.out.println("Total general : " + total);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar consulta de unidades: " + ex.getMessage());
        }
        return total;
    }

    /**
     * Overwrites the totals and the extra discount on every order row of the visit. The numbers
     * are concatenated into the SQL as Java prints them, for example 1500.0 for a double. A null
     * visit code renders as = null, which matches no row.
     */
    public void updateTotals(double totalPedido, Long codvisita, int descuentoadic, double totalNeto, double totalPeso, double totalIva) {
        try {
            String sql = "update pedidos set totalpedido = " + totalPedido
                    + ", descuentoadic = " + descuentoadic + ", totalneto = " + totalNeto
                    + ", totalpeso = " + totalPeso + ", totaliva = " + totalIva +
                    " where codvisita = " + codvisita;

            SugarRecord.executeQuery(sql);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar el update" + ex.getMessage());
        }
    }

    /**
     * Rewrites the remark of orders with that number. A null remark is stored as the quoted text
     * 'null', not as SQL NULL.
     */
    public void updateObs(String obs, Long nroPedido) {
        // Single quotes are doubled so the text stays inside one SQL string literal
        String escapedObs = obs == null ? null : obs.replace("'", "''");
        String sql = "update pedidos set obs = " + "'" + escapedObs + "'" +
                " where nropedido = " + nroPedido;

        try {
            SugarRecord.executeQuery(sql);
            System.out.println("Update realizado correctamente");
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar el update" + ex.getMessage());
        }
    }

    /**
     * Same as updateTotals, but writes the base discount, as a double, in place of the extra
     * discount.
     */
    public void updateTotalsDiscount(double totalPedido, Long codvisita, double descuento, double totalNeto, double totalPeso, double totalIva) {
        try {
            String sql = "update pedidos set totalpedido = " + totalPedido
                    + ", descuento = " + descuento + ", totalneto = " + totalNeto
                    + ", totalpeso = " + totalPeso + ", totaliva = " + totalIva +
                    " where codvisita = " + codvisita;

            SugarRecord.executeQuery(sql);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar el update" + ex.getMessage());
        }
    }

    /**
     * Writes both discount columns in one statement, selecting rows by the codvisita column
     * compared against the first argument.
     */
    public void updateDiscounts(Long nroPedido, int descuento, int descuentoadic) {
        try {
            String sql = "update pedidos set descuentoadic = " + descuentoadic
                    + ", descuento = " + descuento +
                    " where codvisita = " + nroPedido;

            SugarRecord.executeQuery(sql);
        } catch (Exception ex) {
            Log.e("sqlite", "error al realizar el update" + ex.getMessage());
        }
    }
}
