/*
 * A Sugar ORM record stored in the DOCENTRADA table and filled from JSON by Gson, which reads and
 * writes fields directly rather than through accessors. Three fields accept an alternate JSON key,
 * and matching alias getters and setters expose the same three fields under those second names, so
 * both naming schemes reach one stored value.
 */
package app.model;

import java.util.List;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

/**
 * Lombok generates accessors, toString and equals/hashCode from these fields; callSuper = false
 * means state inherited from SugarRecord is ignored in equality and hashing.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@Table(name = "DOCENTRADA")
public class DocEntry extends SugarRecord {
    /**
     * Sugar ORM puts a unique constraint on this column, so two saved rows cannot share a
     * codentrada.
     */
    @Unique
    private Integer codentrada;
    /**
     * Gson reads either key into this field. If a payload carries both, the one processed last
     * wins. Output always uses "nrodocerp".
     */
    @com.google.gson.annotations.SerializedName(value = "nrodocerp", alternate = {"nrodocumento"})
    private String nrodocerp;
    private Integer codcliente;
    private String destinatarioerp;
    private Integer codempresa;
    private String codempresaerp;
    private Integer codsucursal;
    private String codsucursalerp;
    private String fechaentrega;
    /**
     * Same pattern: {"fechavencimiento":"X"} sets fechavmnto to "X", and serializing writes it
     * back as "fechavmnto".
     */
    @com.google.gson.annotations.SerializedName(value = "fechavmnto", alternate = {"fechavencimiento"})
    private String fechavmnto;
    private String estado;
    private Integer codcamion;
    private Integer codchofer;
    /**
     * A payload with only "montototal" fills totaldoc; getMontototal() then returns that same
     * value.
     */
    @com.google.gson.annotations.SerializedName(value = "totaldoc", alternate = {"montototal"})
    private Double totaldoc;
    private Double totaliva;
    private Double totalneto;
    private Double descuento;
    private Double descuentoadic;
    private String fechafin;
    private String fechainicio;
    private String geocode;
    private Boolean gpsactivo;
    private String latitud;
    private String longitud;
    private Integer codmotivo;
    private String fecharechazo;
    private String rechazadopor;
    private String rechazado;
    private String grupoerp;
    private String estadoenvio;
    private String codcamionerp;
    private String codcamionerpold;
    private String codformaventaerp;
    private String codgrupoformaventaerp;
    private String codchoferp;
    private Boolean borrado;
    private Boolean resync;
    private String condicionventa;
    /**
     * Unlike the Boolean fields, these primitives cannot be null. They stay false when the JSON
     * omits them or a new record is built.
     */
    private boolean acobrar;
    private boolean cobrado;
    private boolean seleccionar;
    private String referenciaerp;
    private String estadoimagen;
    private List docentradadet;
    // Read from the server's documents by the sync download (DataSyncTask2) and stored with them.
    private String documento, tipodocumento, codrepartidorerp, codvendedorerp, codcobradorerp, codclienteerp;
    private String nombrecliente, ruc, direccion, observacion, fechaemision, fechamodif, estadosync;
    private Integer coddeposito, codrepartidor, codvendedor, codcobrador;
    private Double saldo, montoiva5, montoiva10, montoexento;
    private boolean confirmado;
    private List<EntryDetail> detalles;

    // The download's names for nrodocerp, totaldoc and fechavmnto.
    public String getNrodocumento() { return nrodocerp; }
    /**
     * These alias accessors write the underlying fields directly: setNrodocumento("A1") makes
     * getNrodocerp() return "A1".
     */
    public void setNrodocumento(String nrodocumento) { this.nrodocerp = nrodocumento; }
    public Double getMontototal() { return totaldoc; }
    public void setMontototal(Double montototal) { this.totaldoc = montototal; }
    public String getFechavencimiento() { return fechavmnto; }
    public void setFechavencimiento(String fechavencimiento) { this.fechavmnto = fechavencimiento; }

}
