package app.model;

import com.orm.SugarRecord;

/**
 * The seller's route coverage of the month: clients planned and visited, and the
 * percentage, as of the day in fechadesde (the sync downloads it once per day).
 */
public class Cobertura extends SugarRecord {
    private Integer codusuario;
    private String tipo;
    private String fechadesde;
    private String fechainicio;
    private Integer mes;
    private Integer anho;
    private Integer clientes;
    private Integer visitados;
    private Double porcentaje;
}
