/*
 * Mutable transfer object in which every field is a wrapper type, so each starts null rather than
 * zero, and Lombok @Data generates getters, setters, equals, hashCode and toString over all of
 * them.
 */
package sales.model;

import lombok.Data;

@Data
public class SdescSendModel {
    private Integer codempresa;
    private String codempresaerp;
    private Integer codsucursal;
    private String codsucursalerp;
    private Integer codusuario;
    private String posicion;
    private String condicion;
    private Integer codlistaprecio;
    private String codlistaprecioerp;
    private String codcanalerp;
    private String codgrupoventaerp;
    private String codvendedorerp;
    private String codsupervisorerp;
    private Integer codcliente;
    private String codclienteerp;
    private String codgrupomaterialerp;
    private Integer codproducto;
    private String codproductoerp;
    private Double porcdescuento;
    private Double promedio;
    private Double importecompra;
    /**
     * The validity bounds are two independent Long fields, and any relation between them is left
     * to callers.
     */
    private Long validodesde;
    private Long validohasta;
    private String estado;
    private String obs;
    private String usuarioalta;
    private String usuariomodif;
    private String plataform;
    private Long fecha;
    private Long fechaalta;
    private Boolean eskit;
    /**
     * The quantity bounds are plain Double fields that the class never compares with each other.
     */
    private Double cantdesde;
    private Double canthasta;

}
