package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * One answer given on the device (AuditoriaFormulario) to a question (AUDITORIADETALLE) of an
 * audit done (AUDITORIAMOBILE, by CODAUDITORIAMOBILE). Goes up with its audit in the send job.
 */
@Table(name = "AUDITORIARESPUESTA")
public class AuditAnswer extends SugarRecord {
    private Integer codauditoriamobile;
    private Integer coddetalle;
    private String pregunta;
    private String respuesta;
    private Integer orden;

    public Integer getCoddetalle() {
        return coddetalle;
    }
    public String getPregunta() {
        return pregunta;
    }
    public String getRespuesta() {
        return respuesta;
    }
    public Integer getOrden() {
        return orden;
    }
    public void setCodauditoriamobile(Integer codauditoriamobile) {
        this.codauditoriamobile = codauditoriamobile;
    }
    public void setCoddetalle(Integer coddetalle) {
        this.coddetalle = coddetalle;
    }
    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }
    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }
    public void setOrden(Integer orden) {
        this.orden = orden;
    }
}
