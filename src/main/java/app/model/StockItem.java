package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

/**
 * Stock of one product in the user's centre and warehouse (STOCK), downloaded by the sync.
 */
@Table(name = "STOCK")
public class StockItem extends SugarRecord {
    private Integer codstock;
    private String centro;
    private String almacen;
    private String clase;
    private Integer codproducto;
    private String codproductoerp;
    private String codunidaderp;
    private Double cantidad;

    public Integer getCodstock() {
        return codstock;
    }

    public String getCodproductoerp() {
        return codproductoerp;
    }

    public String getCodunidaderp() {
        return codunidaderp;
    }

    public Double getCantidad() {
        return cantidad;
    }
}
