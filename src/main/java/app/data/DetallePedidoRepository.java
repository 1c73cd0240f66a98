/*
 * Reads, totals, converts and deletes the order line rows (DETALLEPEDIDO) of the local SQLite
 * store through SugarRecord, always keyed by order number. Rows are filtered either with bound ?
 * arguments in SugarRecord.find or with SQL built by string concatenation; in the built SQL, text
 * values pass through escapeSql and numeric keys are inserted directly. The sum methods load every
 * line of one order and add one field per line in Java, while getDetallesPedidoEnviar copies each
 * row into an OrderDetailSend for sending. The deletes, getDetallesPedido, getDetallesPedidoEnviar
 * and updateTipoPrecio log failures under the tag sqlite and carry on; the other queries let
 * exceptions reach the caller.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.model.Cliente;
import app.model.OrderDetail;
import app.model.OrderDetailSend;
import app.model.AbstractRecord;

import com.orm.SugarRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class DetallePedidoRepository {
	private static Context context;

	public DetallePedidoRepository(Context context)
	{
		// Assigns a static field, so each new instance replaces the context seen by all instances.
		DetallePedidoRepository.context = context;
	}

	/**
	 * Doubles each single quote so the value fits inside a quoted SQL literal, e.g. O'Hara becomes
	 * O''Hara; String.valueOf turns null into the text null, so a null value is written as the
	 * literal 'null'.
	 */
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Removes every line of the order in one DELETE; a null order number is concatenated as null,
	 * and nropedido = null matches no row.
	 */
	public void deleteDetallePedido(Long nroPedido)
	{
		try {
			SugarRecord.executeQuery("Delete from Detallepedido where nropedido = "+nroPedido);
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar eliminacion deletedetalle: " + ex.getMessage());
		}
	}

	/**
	 * Deletes only the lines of this order that belong to one combo, matched by the escaped combo
	 * code.
	 */
	public void deleteDetalleCombo(Long nroPedido, String codCombo)
	{
		try {
			SugarRecord.executeQuery("Delete from Detallepedido where nropedido = "+nroPedido+" and codcomboerp = '"+escapeSql(codCombo)+"'");
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar eliminacion deletedetalle: " + ex.getMessage());
		}
	}

	/**
	 * Counts the suggested products for the client's channel and subchannel that appear on the
	 * order, where grouped suggestions count once per group. Example: two lines with ungrouped
	 * suggested products plus grouped products under codes A, A and B give 2 + 2 = 4.
	 */
	public int countProductosSugeridos(final Cliente cliente, final Long nroPedido)
	{
		// First query: order lines whose product is an ungrouped suggestion (CODAGRUPADOR null or
		// empty); each matching line counts, so two lines with the same product add two.
		String qDetallePedido = "SELECT * FROM DETALLEPEDIDO WHERE NROPEDIDO = "+String.valueOf(nroPedido)+" AND CODPRODUCTO IN " +
				"( SELECT CODPRODUCTO FROM PRODUCTOSUGERIDO WHERE CODCANALERP = '"+escapeSql(cliente.getCanal())+"' AND CODSUBCANALERP = '"+escapeSql(cliente.getSubcanal())+"' AND (CODAGRUPADOR IS NULL OR CODAGRUPADOR = ''))";

		List<OrderDetail> listDetallePedido = SugarRecord.findWithQuery(OrderDetail.class, qDetallePedido);
		int cant = 0;

		// Second query: grouped suggestions whose product is on the order; only their distinct
		// CODAGRUPADOR values reach the count.
		String qProductoSugerido = "SELECT * FROM PRODUCTOSUGERIDO WHERE CODCANALERP = '"+escapeSql(cliente.getCanal())+"' AND CODSUBCANALERP = '"+escapeSql(cliente.getSubcanal())+"' " +
				"AND (CODAGRUPADOR IS NOT NULL AND CODAGRUPADOR != '') " +
				"AND CODPRODUCTO IN (SELECT CODPRODUCTO FROM DETALLEPEDIDO WHERE NROPEDIDO = "+String.valueOf(nroPedido)+")";

		List<AbstractRecord> listProductosSugeridos = SugarRecord.findWithQuery(AbstractRecord.class, qProductoSugerido);

		// distinct() collapses repeated group codes, so several suggested products of one group
		// add one.
		List<String> codAgrupador = listProductosSugeridos.stream().map(x -> x.getCodagrupador()).distinct().collect(Collectors.toList());

		cant += listDetallePedido.size();
		cant += codAgrupador.size();

		return cant;
	}

	/**
	 * Lines of one order in the given combo, filtered with bound arguments; the order number is
	 * bound as text, and the raw List holds OrderDetail rows.
	 */
	public List getDetallesByCombo(String codCombo, Long nroPedido)
	{
		String[] whereArgs = new String[2];
		whereArgs[0] = codCombo;
		whereArgs[1] = String.valueOf(nroPedido);
		List<OrderDetail> detalles = SugarRecord.find(OrderDetail.class, "codcomboerp = ? and nropedido = ?", whereArgs);

		return detalles;
	}

	/**
	 * Same as getDetallesByCombo, narrowed to one ERP product code; an empty list means that
	 * product is not in the combo on this order.
	 */
	public List getDetallesByComboProducto(String codCombo, Long nroPedido, String codProductoErp)
	{
		String[] whereArgs = new String[3];
		whereArgs[0] = codCombo;
		whereArgs[1] = String.valueOf(nroPedido);
		whereArgs[2] = codProductoErp;
		List<OrderDetail> detalles = SugarRecord.find(OrderDetail.class, "codcomboerp = ? and nropedido = ? and codproductoerp = ?", whereArgs);

		return detalles;
	}

	/**
	 * All lines of the order; if the query throws, the empty ArrayList created first is returned
	 * after the error is logged.
	 */
	public List getDetallesPedido(long nroPedido)
	{
		List<OrderDetail> detallePedidoList = new ArrayList();
		
		try {
			String[] whereArgs = {String.valueOf(nroPedido)};
			detallePedidoList = SugarRecord.find(OrderDetail.class,
		           "NroPedido = ?",
		           whereArgs);
			
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar consulta de detallepedido: " + ex.getMessage());
		}
		return detallePedidoList;
	}

	/**
	 * Converts each stored line into an OrderDetailSend, field by field. An exception part-way is
	 * logged and the items already converted are returned, so the list can be shorter than the
	 * order.
	 */
	public List getDetallesPedidoEnviar(long nroPedido)
	{
		List<OrderDetailSend> detallePedidoList = new ArrayList();
		OrderDetailSend item;
		
		try {
			String[] whereArgs = {String.valueOf(nroPedido)};
			List<OrderDetail> list = SugarRecord.find(OrderDetail.class,
		           "NroPedido = ?",
		           whereArgs);
			
			for(int i=0; i<list.size(); i++)
			{
				item = new OrderDetailSend();
				// new BigDecimal(double) keeps the exact binary value of the double, so a quantity
				// of 0.1 becomes 0.1000000000000000055511151231257827…; a null quantity throws
				// here and ends the loop through the catch.
				item.setQuantity(new BigDecimal(list.get(i).getCantidad().doubleValue()));
				item.setUnitCode(list.get(i).getCodUnidad());
				item.setUnitCodeErp(list.get(i).getCodUnidadErp());
				item.setDiscount(list.get(i).getDescuento());
				item.setPrice(list.get(i).getPrecio());
				item.setCommission(list.get(i).getComision());
				item.setOrderNumber(list.get(i).getNroPedido());
				item.setProductCode(list.get(i).getCodProducto());
				item.setProductCodeErp(list.get(i).getCodProductoErp());
				item.setItemNumber(list.get(i).getNroItem());
				item.setProductName(list.get(i).getNombreProducto());
				item.setUnitName(list.get(i).getNombreUnidad());
				item.setExtraDiscount(list.get(i).getDescuentoAdic());
				item.setReferenceDiscount(list.get(i).getDescuentoRef());
				item.setSubtotal(list.get(i).getSubtotal());
				item.setComboCodeErp(list.get(i).getCodComboErp());
				item.setNetSubtotal(list.get(i).getSubtotalNeto());
				item.setIvaSubtotal(list.get(i).getSubtotalIva());
				item.setWeightSubtotal(list.get(i).getSubtotalPeso());
				item.setActionCode(list.get(i).getCodigoAccion());
				item.setSuggested(list.get(i).isSugerido());
				
				detallePedidoList.add(item);
			}
			
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar consulta de detallepedidoenviar: " + ex.getMessage());
		}
		return detallePedidoList;
	}

	/**
	 * Adds getSubtotal of every line in Java; an order with no lines gives 0. Example: subtotals
	 * 10.5 and 4.5 give 15.0.
	 */
	public double sumImporte(Long nroPedido)
	{
		double importe = 0;

		String[] whereArgs = {String.valueOf(nroPedido)};
		List<OrderDetail> list = SugarRecord.find(OrderDetail.class,
			"nropedido = ?",
			whereArgs);
		for (OrderDetail total : list)
			importe += total.getSubtotal();

		return importe;
	}

	/**
	 * Sums the net subtotal (getSubtotalNeto) of each line, not a discount field, using a stream
	 * instead of a loop; no lines give 0.0.
	 */
	public double sumDescuento(Long nroPedido)
	{
		double importe = 0.0;
		String[] whereArgs = {String.valueOf(nroPedido)};

		List<OrderDetail> list = SugarRecord.find(OrderDetail.class, "nropedido = ?", whereArgs);
		importe = list.stream().mapToDouble(OrderDetail::getSubtotalNeto).sum();

		return importe;
	}

	/**
	 * Sums the discounted subtotal (SUBTOTALDESC) of each line, not the ordered quantity.
	 */
	public double sumCantidad(Long nroPedido)
	{
		double importe = 0;

		String[] whereArgs = {String.valueOf(nroPedido)};
		List<OrderDetail> list = SugarRecord.find(OrderDetail.class,
				"nropedido = ?",
				whereArgs);
		// An order with no lines returns 0.
		for (OrderDetail total : list)
			importe += total.getSubtotalDesc();

		return importe;
	}

	/**
	 * Writes the same price type to every line of the order in one UPDATE; the text is escaped and
	 * the numeric order number is concatenated.
	 */
	public void updateTipoPrecio(long nroPedido, String tipoPrecio)
	{
		try {
			String sql = "UPDATE DETALLEPEDIDO SET TIPOPRECIO = '"+escapeSql(tipoPrecio)+"' WHERE NROPEDIDO = "+nroPedido;
			SugarRecord.executeQuery(sql);
		} catch (Exception ex) {
			Log.e("sqlite", "error al realizar el update tipo precio" + ex.getMessage());
		}
	}
}
