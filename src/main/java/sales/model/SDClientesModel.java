/*
 * Immutable client value: Lombok generates getters but no setters, so the all-arguments
 * constructor fixes every field.
 */
package sales.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class SDClientesModel {
    private Integer codcliente;
    private String codclienteerp;
    private String razonsocial;
    private String concatcliente;
}
