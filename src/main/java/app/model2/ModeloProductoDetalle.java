/*
 * Holds one product detail line; Lombok generates the accessors, equals and hashCode, and the
 * class has both an empty constructor and a full one. toString is written by hand.
 */
package app.model2;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ModeloProductoDetalle {
    private Long id;
    /**
     * The amounts are boxed and stay null after the no-args constructor, whereas totalkg is
     * primitive and defaults to 0.0.
     */
    private Double cantidad;
    private Double precio;
    private Double descuento;
    private Double subtotal;
    private Double montoneto;
    private String nombreproducto;
    private String codigoproductoerp;
    private String nombreunidad;
    private double totalkg;
    private String grupoProducto;
    private String codcomboerp;

    /**
     * Parameters do not follow field order: the three name and code strings come before cantidad,
     * so positional callers must follow this list, not the field declarations.
     */
    public ModeloProductoDetalle(Long id, String nombreproducto, String codigoproductoerp, String nombreunidad, Double cantidad, Double precio, Double descuento, Double subtotal, Double montoneto, double totalkg, String grupoProducto, String codcomboerp) {
        this.id = id;
        this.nombreproducto = nombreproducto;
        this.codigoproductoerp = codigoproductoerp;
        this.nombreunidad = nombreunidad;
        this.cantidad = cantidad;
        this.precio = precio;
        this.descuento = descuento;
        this.subtotal = subtotal;
        this.montoneto = montoneto;
        this.totalkg = totalkg;
        this.grupoProducto = grupoProducto;
        this.codcomboerp = codcomboerp;
    }

    @Override
    public String toString() {
        // Prints fields in the constructor's parameter order rather than in declaration order.
        return "ModeloProductoDetalle(id=" + this.getId() + ", nombreproducto=" + this.getNombreproducto() + ", codigoproductoerp=" + this.getCodigoproductoerp() + ", nombreunidad=" + this.getNombreunidad() + ", cantidad=" + this.getCantidad() + ", precio=" + this.getPrecio() + ", descuento=" + this.getDescuento() + ", subtotal=" + this.getSubtotal() + ", montoneto=" + this.getMontoneto() + ", totalkg=" + this.getTotalkg() + ", grupoProducto=" + this.getGrupoProducto() + ", codcomboerp=" + this.getCodcomboerp() + ")";
    }
}
