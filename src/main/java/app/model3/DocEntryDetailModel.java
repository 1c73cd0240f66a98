/*
 * Mutable bean for one line of an entry: product, unit, price, subtotals, discounts, ordered and
 * confirmed quantities, and a list of returns, with Lombok supplying accessors, equality and
 * hashing.
 */
package app.model3;

import java.util.List;

import lombok.Data;

@Data
public class DocEntryDetailModel {

    private Integer codentrada;

    private Integer codentradadet;

    private Integer codproducto;

    private Integer codunidad;

    private Double precio;

    private Double subtotal;

    private Double subtotaliva;

    private Double subtotalneto;

    private Double descuento;

    private Double descuentoref;

    /**
     * Both quantities are boxed Doubles, so they may be null, and code doing arithmetic on them
     * must check before unboxing.
     */
    private Double cantidad;

    private Double cantidadconfirmada;

    /**
     * Raw List with no element type, so callers must cast what they read; Lombok's equals and
     * hashCode compare its contents too.
     */
    private List devoluciones;

    @Override
    public String toString() {
        // Because this toString is written out, Lombok does not generate its own; the output
        // starts with "DocentradadetModel(" as written, and a new field must be added here by hand
        // or it won't appear.
        return "DocentradadetModel(codentrada=" + getCodentrada() + ", codentradadet=" + getCodentradadet()
                + ", codproducto=" + getCodproducto() + ", codunidad=" + getCodunidad() + ", precio=" + getPrecio()
                + ", subtotal=" + getSubtotal() + ", subtotaliva=" + getSubtotaliva() + ", subtotalneto="
                + getSubtotalneto() + ", descuento=" + getDescuento() + ", descuentoref=" + getDescuentoref()
                + ", cantidad=" + getCantidad() + ", cantidadconfirmada=" + getCantidadconfirmada()
                + ", devoluciones=" + getDevoluciones() + ")";
    }
}
