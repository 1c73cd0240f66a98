/*
 * Mutable holder of client identifiers and three Integer counts, each null until set, with Lombok
 * @Data supplying accessors, equals and toString.
 */
package sales.model;

import lombok.Data;

@Data
public class MixResumenModel {
    private String codclienteerp;
    private String razonsocial;
    private String concatcliente;
    private Integer marcasnuevas;
    private Integer marcastotaleshoy;
    private Integer totalmarcasvendidas;
}
