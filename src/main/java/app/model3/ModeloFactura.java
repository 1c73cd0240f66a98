/*
 * Mutable invoice record; Lombok @Data generates getters, setters, equals, hashCode, toString and
 * a no-argument constructor.
 */
package app.model3;

import lombok.Data;

@Data
public class ModeloFactura {
    private Integer codentrada;
    private Integer codcliente;
    private String nrofacturafiscal;
    private String nrofactura;
    private Integer montototal;
    private String fechaentrega;
    private String condicionventa;
    private String estado;
    /**
     * Primitive boolean defaults to false, and Lombok names its getter isAcobrar.
     */
    private boolean acobrar;

}
