/*
 * Product line with no setters, built by Lombok's all-arguments constructor in field order;
 * equality compares all twelve fields.
 */
package app.model3;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class RepartoProductoModel {

    private Integer id;
    private String nombreproducto;
    private String codigoproductoerp;
    private String nombreunidad;
    private Double cantidad;
    private Double cantidadconfirmada;
    private Double precio;
    private Double descuento;
    private Double subtotal;
    private Double montoneto;
    /**
     * Unlike the boxed Double and Boolean fields, which may hold null, totalkg is primitive and
     * always holds a number.
     */
    private double totalkg;
    private Boolean itemeliminado;

}
