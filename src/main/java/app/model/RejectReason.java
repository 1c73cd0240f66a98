package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A reason for rejecting a delivery (MOTIVORECHAZO row), as downloaded in the sync.
 */
@Table(name = "MOTIVORECHAZO")
public class RejectReason extends SugarRecord {
    @lombok.Getter private Integer codmotivo;
    @lombok.Getter private String descripcion;
}
