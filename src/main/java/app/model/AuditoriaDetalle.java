package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * One question of an audit definition (AUDITORIADETALLE), downloaded with its audit.
 */
@Table(name = "AUDITORIADETALLE")
public class AuditoriaDetalle extends SugarRecord {
    private Integer codauditoriadetalle;
    private Integer codauditoria;
    private String tipo;
    private String pregunta;
    private String opciones;
    private Integer orden;
    private Boolean obligatorio;
    private Boolean activo;

    public Integer getCodauditoriadetalle() {
        return codauditoriadetalle;
    }
    public void setCodauditoriadetalle(Integer codauditoriadetalle) {
        this.codauditoriadetalle = codauditoriadetalle;
    }
    public void setCodauditoria(Integer codauditoria) {
        this.codauditoria = codauditoria;
    }
    public String getTipo() {
        return tipo;
    }
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    public String getPregunta() {
        return pregunta;
    }
    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }
    public String getOpciones() {
        return opciones;
    }
    public void setOpciones(String opciones) {
        this.opciones = opciones;
    }
    public Integer getOrden() {
        return orden;
    }
    public void setOrden(Integer orden) {
        this.orden = orden;
    }
    public Boolean getObligatorio() {
        return obligatorio;
    }
    public void setObligatorio(Boolean obligatorio) {
        this.obligatorio = obligatorio;
    }
    public Boolean getActivo() {
        return activo;
    }
    public void setActivo(Boolean activo) {
        this.activo = activo;
    }
}
