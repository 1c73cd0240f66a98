package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Quantity of base units in a packaging unit for one product (PRODUCTOSUNIDAD).
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "PRODUCTOSUNIDAD")
public class ProductoUnidad extends SugarRecord {

    private Integer codproducto, codunidad;
    private Double cantidad;
}
