package app.model2;

/**
 * A working-day log (LOGSYNC row: INICIOMOBILE, FINMOBILE...) as the server takes it on
 * private/log/insertar. Times are epoch milliseconds.
 */
public class LogSyncDto {
    private Integer codempresa;
    private Integer codusuario;
    private String tipo;
    private String estado;
    private Long fechacreacion;
    private Long fechamodificacion;
    private Long fechainicio;
    private Long fechafin;
    private String latitud;
    private String longitud;

    public void setCodempresa(Integer codempresa) {
        this.codempresa = codempresa;
    }
    public void setCompanyCode(Integer codempresa) {
        this.codempresa = codempresa;
    }
    public void setUserCode(Integer codusuario) {
        this.codusuario = codusuario;
    }
    public void setType(String tipo) {
        this.tipo = tipo;
    }
    public void setStatus(String estado) {
        this.estado = estado;
    }
    public void setCreatedAt(Long fechacreacion) {
        this.fechacreacion = fechacreacion;
    }
    public void setUpdatedAt(Long fechamodificacion) {
        this.fechamodificacion = fechamodificacion;
    }
    public void setStartTime(Long fechainicio) {
        this.fechainicio = fechainicio;
    }
    public void setEndTime(Long fechafin) {
        this.fechafin = fechafin;
    }
    public void setLatitude(String latitud) {
        this.latitud = latitud;
    }
    public void setLongitude(String longitud) {
        this.longitud = longitud;
    }
}
