package app.model;

import com.orm.SugarRecord;

/**
 * A client group of the company, downloaded by the sync.
 */
public class GrupoCliente extends SugarRecord {
    private Integer codgrupo;
    private String codgrupoerp;
    private String nombregrupo;
    private Integer codempresa;
    private String codempresaerp;
}
