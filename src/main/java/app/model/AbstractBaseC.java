package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * A bank (BANCO) that a payment can come from, downloaded by the sync.
 */
@Table(name = "BANCO")
public class AbstractBaseC extends SugarRecord {
    private Integer codbanco;
    private String codbancoerp;
    private String nombre;
    private Integer codempresa;
    private String codempresaerp;
    private Boolean activo;

    public Integer getCodbanco() {
        return codbanco;
    }

    public String getNombre() {
        return nombre;
    }
}
