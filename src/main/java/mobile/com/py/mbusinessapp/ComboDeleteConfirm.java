/*
 * Handles the Si answer to the combo-deletion prompt opened by DeleteItemCallback. It removes
 * every line of the order that shares the swiped line's action code, reloads the list, and
 * recomputes the order totals and the activity's labels through CargarPedidos fields. It then
 * returns the removed products to the client's mix list. Those products are found by comparing the
 * order's products before and after the delete.
 */
package mobile.com.py.mbusinessapp;

import android.content.DialogInterface;
import android.widget.Toast;

import app.model.OrderDetail;
import app.model.Product;

import app.util.SalesListLoader;

import java.util.List;

import com.orm.SugarRecord;

class ComboDeleteConfirm implements DialogInterface.OnClickListener {

    private final DeleteItemCallback callback;
    private final OrderDetail item;

    ComboDeleteConfirm(DeleteItemCallback callback, OrderDetail item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Products of the whole order are captured before deleting; those still in the order
        // afterwards are dropped, so only the combo's are offered back to the mix list.
        String sql = "SELECT P.* FROM PRODUCTOS P INNER JOIN DETALLEPEDIDO DP ON P.CODPRODUCTO = DP.CODPRODUCTO"
                + " WHERE DP.NROPEDIDO = " + callback.outer.orderNumber.toString();

        List<Product> referencedProducts =
                SugarRecord.findWithQuery(Product.class, sql);

        // Deletes all lines of the order that carry this line's action code.
        callback.outer.detailRepo.deleteDetalleCombo(
                callback.outer.orderNumber,
                item.getCodigoAccion());

        List<Product> remainingProducts = SugarRecord.findWithQuery(Product.class, sql);
        // Each remaining product removes one matching entry by id. For example, a before list of
        // A, B, C and an after list of A leaves B and C to return.
        if (referencedProducts != null && remainingProducts != null) {
            for (Product remaining : remainingProducts) {
                for (int i = 0; i < referencedProducts.size(); i++) {
                    if (referencedProducts.get(i).getId().equals(remaining.getId())) {
                        referencedProducts.remove(i);
                        break;
                    }
                }
            }
        }

        // The list is reloaded before the totals so the rows and the labels match the database.
        callback.adapter.replaceItems(
                SalesListLoader.loadDetailItems(
                        callback.outer,
                        callback.outer.orderNumber));

        // Same total refresh as in CargarPedidos.onCreate: the rounded sumCantidad becomes the
        // discounted total, and sumImporte minus that value becomes the discount.
        double cantidadgen = callback.outer.detailRepo.sumCantidad(
                callback.outer.orderNumber);
        cantidadgen = Math.round(cantidadgen);
        double descuentoGen = Math.round(callback.outer.detailRepo.sumImporte(
                callback.outer.orderNumber) - cantidadgen);
        callback.outer.orderRepo.updateTotalsDiscount(
                cantidadgen,
                callback.outer.priceList,
                CargarPedidos.getClient(callback.outer).getDescuento(),
                callback.outer.getTotalCost(callback.outer.orderNumber),
                callback.outer.getTotalKg(callback.outer.orderNumber),
                callback.outer.getTotalDiscount(callback.outer.orderNumber));
        callback.outer.priceText.setText(
                callback.outer.priceFormat.format(Math.round(
                        callback.outer.getSubtotal(callback.outer.orderNumber))));
        callback.outer.totalKgText.setText(
                callback.outer.priceFormat.format(callback.outer.getTotalKg(callback.outer.orderNumber)));
        callback.outer.discountedTotalText.setText(callback.outer.priceFormat.format(cantidadgen));
        callback.outer.itemCountText.setText(
                String.valueOf(callback.outer.detailRepo.getDetallesPedido(callback.outer.orderNumber).size()));
        callback.outer.discountText.setText(callback.outer.priceFormat.format(descuentoGen));
        double avgPrice = callback.outer.detailRepo.sumDescuento(callback.outer.orderNumber)
                / callback.outer.getTotalKg(callback.outer.orderNumber);
        CargarPedidos.getAvgPriceText(callback.outer)
                .setText(callback.outer.priceFormat.format(Math.round(avgPrice)));
        Toast.makeText(
                        callback.outer.getApplicationContext(),
                        "Productos Eliminados",
                        Toast.LENGTH_SHORT)
                .show();
        // Each remaining product entry gets one addMixOrder call for the client, made after the
        // labels and the toast.
        if (referencedProducts != null) {
            for (Product product : referencedProducts) {
                CargarPedidos.getComboRepo(callback.outer).addMixOrder(
                        CargarPedidos.getClient(callback.outer), product);
            }
        }
    }
}
