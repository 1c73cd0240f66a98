package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * One audit done on the device (AUDITORIAMOBILE): which audit, for which client, when and where.
 * ESTADO is NULL while the form is open and TEMP once finished; ESTADOIMAGEN tells whether its
 * images still wait for upload; UID is the upload batch it goes in.
 */
@Table(name = "AUDITORIAMOBILE")
public class Audit extends SugarRecord {
    private Integer codauditoriamobile;
    private Integer codauditoria;
    private Integer codcliente;
    private String codclienteerp;
    private String codempresaerp;
    private Integer codsucursal;
    private String codsucursalerp;
    private Integer codusuario;
    private String codusuarioerp;
    private Integer cantidad;
    private String estado;
    private String estadoimagen;
    private String fecha;
    private String fechainicio;
    private String fechafin;
    private String fechacreacion;
    private String fechamodificacion;
    private Boolean gpsactivo;
    private String latitud;
    private String longitud;
    private String uid;

    public Integer getCodauditoriamobile() {
        return codauditoriamobile;
    }
    public Integer getCodAuditoriaMobile() {
        return codauditoriamobile;
    }
    public Integer getAuditoriaMobileCode() {
        return codauditoriamobile;
    }
    public void setCodauditoriamobile(Integer codauditoriamobile) {
        this.codauditoriamobile = codauditoriamobile;
    }
    public Integer getCodauditoria() {
        return codauditoria;
    }
    public void setCodigo(Integer codauditoria) {
        this.codauditoria = codauditoria;
    }
    public Integer getCodcliente() {
        return codcliente;
    }
    public Integer getCodCliente() {
        return codcliente;
    }
    public void setCodcliente(Integer codcliente) {
        this.codcliente = codcliente;
    }
    public void setCodclienteerp(String codclienteerp) {
        this.codclienteerp = codclienteerp;
    }
    public void setCodempresaerp(String codempresaerp) {
        this.codempresaerp = codempresaerp;
    }
    public void setCodsucursal(Integer codsucursal) {
        this.codsucursal = codsucursal;
    }
    public void setCodsucursalerp(String codsucursalerp) {
        this.codsucursalerp = codsucursalerp;
    }
    public void setCodusuario(Integer codusuario) {
        this.codusuario = codusuario;
    }
    public void setCodusuarioerp(String codusuarioerp) {
        this.codusuarioerp = codusuarioerp;
    }
    public void setCodusuarioString(String codusuarioerp) {
        this.codusuarioerp = codusuarioerp;
    }
    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }
    public String getEstado() {
        return estado;
    }
    public void setEstado(String estado) {
        this.estado = estado;
    }
    public String getFecha() {
        return fecha;
    }
    public String getDate() {
        return fecha;
    }
    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
    public String getFechainicio() {
        return fechainicio;
    }
    public void setFechainicio(String fechainicio) {
        this.fechainicio = fechainicio;
    }
    public void setFechafin(String fechafin) {
        this.fechafin = fechafin;
    }
    public void setFechacreacion(String fechacreacion) {
        this.fechacreacion = fechacreacion;
    }
    public void setFechamodificacion(String fechamodificacion) {
        this.fechamodificacion = fechamodificacion;
    }
    public void setGpsactivo(Boolean gpsactivo) {
        this.gpsactivo = gpsactivo;
    }
    public void setGpsActivo(Boolean gpsactivo) {
        this.gpsactivo = gpsactivo;
    }
    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }
    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }
}
