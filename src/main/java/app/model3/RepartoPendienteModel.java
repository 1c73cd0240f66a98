/*
 * Pending-delivery customer row built through Lombok's all-arguments constructor, in field order,
 * and read through getters.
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
public class RepartoPendienteModel {

    private String codclienteerp;
    private Integer codcliente;
    private String nombre;
    private String telefono;
    private String celular;
    /**
     * Coordinates are primitive doubles, so they cannot be null.
     */
    private double latitud;
    private double longitud;

}
