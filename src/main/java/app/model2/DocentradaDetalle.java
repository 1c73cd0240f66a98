package app.model2;

import java.io.Serializable;

import lombok.Data;

/**
 * One line of a historical entry document (docentradadet of private/docentrada/hist), passed to
 * DocentradaDetallesHistoricos as a serializable extra.
 */
@Data
public class DocentradaDetalle implements Serializable {
    private Integer codDocentrada;
    private Integer codDetalle;
    private Integer codEmpresa;
    private Integer codListaPrecio;
    private String codProductoErp;
    private String nombreProducto;
    private String codUnidad;
    private String posicion;
    private Integer cantidad;
    private Integer cantidadConfirmada;
    private Double precio;
    private Double descuento;
    private Double factorConversion;
    private Double iva;
    private String tipoIva;
    private Double montoDescuento;
    private Double montoIva;
    private Double montoTotal;
    private Double subtotal;
    private Double subtotalIva;
    private Double subtotalNeto;
    private Double subtotalPeso;
}
