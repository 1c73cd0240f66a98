package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import lombok.Setter;

/**
 * One stop of a day's route (RUTASDETALLE): the client, the date and the route's locks
 * (movement, distance, audit, order loading).
 */
@Setter
@Table(name = "RUTASDETALLE")
public class RouteDetail extends SugarRecord {
    private Integer codrutadetalle;
    private Integer codruta;
    @Column(name = "CLIENTE") private Integer codcliente;
    private Integer secuencia;
    private boolean puntopartida;
    private boolean bloqueodist;
    private boolean bloqueoaudit;
    private String codzona;
    private String fecha;
    private boolean bloqueomov;
    private boolean bloqueocargapedido;

    public boolean getBloqueomov() {
        return bloqueomov;
    }
    // The distance lock is read under three names by its callers
    public boolean isDistanceCheckEnabled() {
        return bloqueodist;
    }
    public boolean isControlDistancia() {
        return bloqueodist;
    }
    public boolean isPendiente() {
        return bloqueodist;
    }
    public boolean isAuditRequired() {
        return bloqueoaudit;
    }
    // True when loading orders is locked for this stop
    public boolean isActive() {
        return bloqueocargapedido;
    }
}
