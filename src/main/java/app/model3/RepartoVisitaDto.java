package app.model3;

/**
 * A delivery visit (REPARTOVISITA row) as the server takes it on private/visitasreparto. Dates are
 * epoch milliseconds.
 */
public class RepartoVisitaDto {
    private Integer codentrada;
    private Integer codchofer;
    private Integer codcliente;
    private Integer codempresa;
    private Integer codsucursal;
    private String estado;
    private Long fechaentrega;
    private Long fechaenvio;
    private Long fechainicio;
    private Long fechafin;
    private String latitud;
    private String longitud;

    public void setEntryCode(Integer codentrada) {
        this.codentrada = codentrada;
    }
    public void setDriverCode(Integer codchofer) {
        this.codchofer = codchofer;
    }
    public void setClientCode(Integer codcliente) {
        this.codcliente = codcliente;
    }
    public void setCompanyCode(Integer codempresa) {
        this.codempresa = codempresa;
    }
    public void setBranchCode(Integer codsucursal) {
        this.codsucursal = codsucursal;
    }
    public void setStatus(String estado) {
        this.estado = estado;
    }
    public void setDeliveryDate(Long fechaentrega) {
        this.fechaentrega = fechaentrega;
    }
    public void setSendDate(Long fechaenvio) {
        this.fechaenvio = fechaenvio;
    }
    public void setStartDate(Long fechainicio) {
        this.fechainicio = fechainicio;
    }
    public void setEndDate(Long fechafin) {
        this.fechafin = fechafin;
    }
    public void setLatitude(String latitud) {
        this.latitud = latitud;
    }
    public void setLongitude(String longitud) {
        this.longitud = longitud;
    }
    public void setLongitude2(String longitud) {
        this.longitud = longitud;
    }
}
