/*
 * Persistable record via Sugar ORM's SugarRecord, with Lombok generating accessors, equality and
 * toString over user, client, zone and brand fields.
 */
package dc;

import lombok.Data;
import lombok.EqualsAndHashCode;
import com.orm.SugarRecord;

/**
 * Equality compares only this class's fields, not SugarRecord state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Mixclientes2 extends SugarRecord {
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
     * The date is kept as plain text, so the code applies no date format or ordering.
     */
    private String fecha;
}
