/*
 * Mutable holder for one audit form entry with its client, audit and detail codes, texts,
 * timestamps, a send flag and section ordering. Every field except detalles is private and is
 * written here through one setter per field.
 */
package model;

import java.util.List;

public class AuditoriaFormModel {
    /**
     * Public and raw-typed, so callers can read or replace the detail list directly without going
     * through setDetalles.
     */
    public List detalles;
    private Integer codcliente;
    private Integer codauditoria;
    private Integer codauditoriamobile;
    private Integer coddetalle;
    private Integer codestado;
    private Integer codtipo;
    private String nombre;
    private String descripcion;
    private String observacion;
    private String comentario;
    /**
     * The dates are boxed Long values, so each stays null until its setter runs.
     */
    private Long fechainicio;
    private Long fecharealizado;
    private Long fechaauditoria;
    private String nota;
    private String estadodescripcion;
    /**
     * Primitive, so it starts as false, while every other field starts as null.
     */
    private boolean enviado;
    private String respuesta;
    private String datoextra;
    /**
     * idseccion and orden are boxed Integers and stay null when never set.
     */
    private Integer idseccion;
    private Integer orden;

    public void setIdseccion(Integer idseccion) {
        this.idseccion = idseccion;
    }

    public void setCoddetalle(Integer coddetalle) {
        this.coddetalle = coddetalle;
    }

    public void setCodcliente(Integer codcliente) {
        this.codcliente = codcliente;
    }

    public void setCodtipo(Integer codtipo) {
        this.codtipo = codtipo;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public void setCodauditoria(Integer codauditoria) {
        this.codauditoria = codauditoria;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setCodauditoriamobile(Integer codauditoriamobile) {
        this.codauditoriamobile = codauditoriamobile;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setCodestado(Integer codestado) {
        this.codestado = codestado;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this model.
     */
    public void setDetalles(List detalles) {
        this.detalles = detalles;
    }

    public void setDatoextra(String datoextra) {
        this.datoextra = datoextra;
    }

    public void setFechainicio(Long fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setFechaauditoria(Long fechaauditoria) {
        this.fechaauditoria = fechaauditoria;
    }

    public void setFecharealizado(Long fecharealizado) {
        this.fecharealizado = fecharealizado;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public void setEstadodescripcion(String estadodescripcion) {
        this.estadodescripcion = estadodescripcion;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }
}
