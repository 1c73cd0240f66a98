/*
 * Delivered-order row with no setters; Lombok's constructor parameters follow field declaration
 * order, and equality compares every field.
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
public class RepartoEntregadoModel {

    private Long id;
    private Integer codentrada;
    private String codclienteerp;
    private String nombre;
    private String nrodocerp;
    private String telefono;
    private String celular;
    private double totalpedido;
    private String estado;
    private String fechaentrega;
    /**
     * Primitive boolean, so Lombok's getter is isCobrado rather than getCobrado.
     */
    private boolean cobrado;

}
