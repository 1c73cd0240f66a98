/*
 * Mutable bean for an entry header: ERP document number, client, company, branch and truck codes,
 * delivery and work timestamps, totals and discounts, GPS position, rejection data, sync flags,
 * and its detail lines. Lombok generates getters, setters, equals and hashCode over every field,
 * and toString is written by hand.
 */
package app.model3;

import java.util.List;

import lombok.Data;

@Data
public class DocEntryModel {

    private Integer codentrada;

    private String nrodocerp;

    private Integer codcliente;

    /**
     * Company, branch and truck each appear twice, as an Integer code and a separate String ERP
     * code, and nothing here keeps each pair in step.
     */
    private Integer codempresa;

    private String codempresaerp;

    private Integer codsucursal;

    private String codsucursalerp;

    /**
     * Timestamps are boxed Longs, so any of them may be null until set.
     */
    private Long fechaentrega;

    private String estado;

    private Integer codcamion;

    private String codcamionerp;

    private Double totaldoc;

    private Double totaliva;

    private Double totalneto;

    private Double descuento;

    private Double descuentoadic;

    private Long fechafin;

    private Long fechainicio;

    private String geocode;

    private Boolean gpsactivo;

    /**
     * Latitude and longitude are kept as Strings, so callers must parse them before any numeric
     * use.
     */
    private String latitud;

    private String longitud;

    private Integer codmotivo;

    private Long fecharechazo;

    private String rechazadopor;

    private String rechazado;

    /**
     * Boolean flags are boxed, so they start as null instead of false and need a null check before
     * unboxing.
     */
    private Boolean resync;

    private Boolean borrado;

    private String estadoenvio;

    /**
     * Raw List of detail lines, so elements must be cast on read; it takes part in equals and
     * hashCode, so two headers match only if their lines match too.
     */
    private List docentradadet;

    @Override
    public String toString() {
        // Written out in place of Lombok's toString and starting with "DocentradaModel(", so a new
        // field must be added here by hand to be printed.
        return "DocentradaModel(codentrada=" + getCodentrada() + ", nrodocerp=" + getNrodocerp() + ", codcliente="
                + getCodcliente() + ", codempresa=" + getCodempresa() + ", codempresaerp=" + getCodempresaerp()
                + ", codsucursal=" + getCodsucursal() + ", codsucursalerp=" + getCodsucursalerp()
                + ", fechaentrega=" + getFechaentrega() + ", estado=" + getEstado() + ", codcamion="
                + getCodcamion() + ", codcamionerp=" + getCodcamionerp() + ", totaldoc=" + getTotaldoc()
                + ", totaliva=" + getTotaliva() + ", totalneto=" + getTotalneto() + ", descuento=" + getDescuento()
                + ", descuentoadic=" + getDescuentoadic() + ", fechafin=" + getFechafin() + ", fechainicio="
                + getFechainicio() + ", geocode=" + getGeocode() + ", gpsactivo=" + getGpsactivo() + ", latitud="
                + getLatitud() + ", longitud=" + getLongitud() + ", codmotivo=" + getCodmotivo()
                + ", fecharechazo=" + getFecharechazo() + ", rechazadopor=" + getRechazadopor() + ", rechazado="
                + getRechazado() + ", resync=" + getResync() + ", borrado=" + getBorrado() + ", estadoenvio="
                + getEstadoenvio() + ", docentradadet=" + getDocentradadet() + ")";
    }
}
