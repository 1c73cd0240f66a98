package app.model4;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * A seller's monthly objective for one group/category as objetivos/vs returns it: the targets
 * objkg/objgs, the kilos and amount reached (kg, gs) and the percentages porckg/porcgs.
 */
@Builder
@Data
public class ObjectiveModel implements Serializable {
    private Integer anho;
    private Integer mes;
    private String categoria;
    private String grupo;
    private Integer codempresa;
    private String codempresaerp;
    private String codsupervisorerp;
    private String codvendedorerp;
    private Integer gs;
    private Integer kg;
    private Integer objgs;
    private Integer objkg;
    private Double porcgs;
    private Double porckg;
}
