package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One unit of measure (UNIDADES): count is CODUNIDAD, label CODUNIDADERP, value the CANTIDAD of
 * base units it holds and detail its name, NOMBREUNIDAD.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "UNIDADES")
public class MeasureRecord extends SugarRecord {

    @Column(name = "CODUNIDAD")
    private Integer count;
    @Column(name = "CODUNIDADERP")
    private String label;
    @Column(name = "CANTIDAD")
    private Double value;
    @Column(name = "NOMBREUNIDAD")
    private String detail;

    public Integer getCodunidad() { return count; }
    public String getName() { return detail; }
    public String getDescripcion() { return detail; }
}
