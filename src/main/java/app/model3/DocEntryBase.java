/*
 * Abstract accessors for a document entry that mixes header values (document number, client,
 * totals, state) with line values (product, unit, price, quantities), all left to subclasses.
 */
package app.model3;

public abstract class DocEntryBase {

    public abstract Integer getCodEntrada();
    public abstract Integer getCodEntradaDet();
    /**
     * Product code is a String here, while unit and entry codes are Integer, so implementers must
     * convert a numeric product code themselves.
     */
    public abstract String getCodProducto();

    public abstract Integer getCodUnidad();

    public abstract String getDescripcion();

    public abstract Double getPrecio();

    public abstract String getMoneda();

    public abstract Double getSubtotalNeto();

    public abstract Double getSubtotal();

    /**
     * Ordered quantity is a primitive int, but confirmed quantity is a primitive double, so
     * neither can report a missing value as null.
     */
    public abstract int getCantidad();

    public abstract double getCantidadConfirmada();

    public abstract String getEstado();

    public abstract String getNroDoc();

    public abstract String getCodCliente();

    public abstract Double getTotal();

    public abstract Double getTotalIva();
    public abstract Double getTotalNeto();
    public abstract Double getDescuento();
    public abstract Double getDescuentoAdic();
}
