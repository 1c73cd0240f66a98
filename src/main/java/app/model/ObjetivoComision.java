package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A commission objective of the company for the year (group and category), downloaded by the sync;
 * the objectives summary joins the monthly objectives on its GRUPO and CATEGORIA.
 */
@Table(name = "OBJETIVOSCOMISIONABLES")
public class ObjetivoComision extends SugarRecord {
    private Integer codobjetivo;
    private Integer codempresa;
    private String codempresaerp;
    private Integer anho;
    private String grupo;
    private String categoria;
    private Double porccomision;
    private Boolean activo;
}
