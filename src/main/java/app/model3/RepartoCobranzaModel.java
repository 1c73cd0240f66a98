/*
 * Collection row with no setters; Lombok's all-arguments constructor takes the eleven fields in
 * declaration order, so reordering fields changes every caller.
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
public class RepartoCobranzaModel {

    private Long id;
    private Integer codentrada;
    private Integer codcliente;
    private String codclienteerp;
    private String nombre;
    private String nrodocerp;
    private String telefono;
    private String celular;
    /**
     * Primitive doubles cannot be null, so callers must pass numbers.
     */
    private double totalcobrado;
    private double saldo;
    private String estado;
}
