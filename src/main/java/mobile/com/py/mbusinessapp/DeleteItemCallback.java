/*
 * Receives the list positions the user swiped away in CargarPedidos. A line without an action code
 * is deleted at once, the order totals and labels are recomputed as in CargarPedidos.onCreate, and
 * its product goes back to the client's mix list. A line with an action code belongs to a combo,
 * so a prompt passes the decision to ComboDeleteConfirm or ComboDeleteCancel.
 */
package mobile.com.py.mbusinessapp;

import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.adapter.PedidoAdapter;
import app.model.OrderDetail;
import app.model.Product;

import java.util.List;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.orm.SugarRecord;

class DeleteItemCallback implements OnDismissCallback {

    final CargarPedidos outer;
    final PedidoAdapter adapter;

    DeleteItemCallback(CargarPedidos outer, PedidoAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
        // Positions arrive in reverse order, so removing one row does not shift the indexes still
        // waiting to be handled.
        for (int i : reverseSortedPositions) {
            // The adapter's item id is the OrderDetail record id.
            OrderDetail detalle = SugarRecord.findById(
                    OrderDetail.class,
                    adapter.getItemId(i));
            // The product is looked up by code before the delete, and the items22.get(0) call
            // below requires a match.
            List<Product> items22 = SugarRecord.find(Product.class, "CODPRODUCTO = ?",
                    detalle.getCodProducto().toString());

            // An empty or missing action code means the line is not part of a combo.
            if (detalle.getCodigoAccion() == null || detalle.getCodigoAccion().equals("")) {
                // The record is deleted before the row is removed, so the sums below no longer
                // include it.
                detalle.delete();
                adapter.removeItem(i);
                adapter.notifyDataSetChanged();
                Toast.makeText(outer.getApplicationContext(),
                        "Producto Eliminado",
                        Toast.LENGTH_SHORT).show();
                {
                    // Rounded sumCantidad becomes the discounted total, and sumImporte minus that
                    // value becomes the discount, exactly as on opening.
                    double cantidadgen = outer.detailRepo.sumCantidad(
                            outer.orderNumber);
                    cantidadgen = Math.round(cantidadgen);
                    double descuentoGen = Math.round(outer.detailRepo.sumImporte(
                            outer.orderNumber) - cantidadgen);
                    outer.orderRepo.updateTotalsDiscount(
                            cantidadgen,
                            outer.priceList,
                            CargarPedidos.getClient(outer).getDescuento(),
                            outer.getTotalCost(outer.orderNumber),
                            outer.getTotalKg(outer.orderNumber),
                            outer.getTotalDiscount(outer.orderNumber));
                    outer.priceText.setText(
                            outer.priceFormat.format(Math.round(
                                    outer.getSubtotal(outer.orderNumber))));
                    outer.totalKgText.setText(
                            outer.priceFormat.format(outer.getTotalKg(outer.orderNumber)));
                    outer.discountedTotalText.setText(outer.priceFormat.format(cantidadgen));
                    outer.itemCountText.setText(
                            String.valueOf(outer.detailRepo.getDetallesPedido(outer.orderNumber).size()));
                    outer.discountText.setText(outer.priceFormat.format(descuentoGen));
                    double avgPrice = outer.detailRepo.sumDescuento(outer.orderNumber)
                            / outer.getTotalKg(outer.orderNumber);
                    CargarPedidos.getAvgPriceText(outer).setText(
                            outer.priceFormat.format(Math.round(avgPrice)));

                    // The deleted line's product goes back to the client's mix list only after the
                    // totals are refreshed.
                    CargarPedidos.getComboRepo(outer).addMixOrder(
                            CargarPedidos.getClient(outer),
                            items22.get(0));
                }
            } else {
                // The prompt is non-cancelable, so one of its two buttons decides. A combo line is
                // removed only through ComboDeleteConfirm.
                AlertDialog.Builder dialog = new AlertDialog.Builder(outer);
                dialog.setMessage("¿Este Producto pertenece a un combo, Deseas eliminar el Combo?");
                dialog.setCancelable(false);
                dialog.setPositiveButton("Si", new ComboDeleteConfirm(this, detalle));
                dialog.setNegativeButton("No", new ComboDeleteCancel(this));
                dialog.show();
            }
        }
    }
}
