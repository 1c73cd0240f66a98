package app.model;

import com.orm.SugarRecord;

/**
 * Visits of the month per client: how many and the last visit state.
 */
public class VisitaEstadoMes extends SugarRecord {
    private Integer codcliente;
    private Integer codusuario;
    private Integer codempresa;
    private String tipo;
    private Integer mes;
    private Integer anho;
    private Integer cantidad;
    private Integer codestadovisita;
    private String estado;
    private String fecha;
}
