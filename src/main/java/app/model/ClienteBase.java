package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A payment method (MEDIOPAGO row), looked up by CODMEDIOPAGO and shown by its nombre.
 */
@Table(name = "MEDIOPAGO")
public class ClienteBase extends SugarRecord {
    private Integer codmediopago;
    private String nombre;

    public Integer getCodMedioPago() {
        return codmediopago;
    }

    public String getNombre() {
        return nombre;
    }
}
