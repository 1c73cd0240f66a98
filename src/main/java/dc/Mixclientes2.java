package dc;

import lombok.Data;
import lombok.EqualsAndHashCode;
import u9.Database;

/**
 * Equality compares only this class's fields, not Database state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Mixclientes2 extends Database {
    private Integer codusuario;
    private String nombrepersona;

    private Integer codcliente;
    private String razonsocial;

    private String nombrezona;
    private String subzonaerp;
    private String codclienteerp;
    private String marca;
    private String grupo;
    private Integer mixsuma;
    /**
     * Date kept as text, unlike the Long timestamps in Clientescenso.
     */
    private String fecha;
}
