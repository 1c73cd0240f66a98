package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One row of PRECIOS: a price (TIPO = PRECIO) or a discount (TIPO = DESC) valid between FECHAINICIO
 * and FECHAFIN for the quantity tier CANTDESDE..CANTHASTA.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "PRECIOS")
public class Precio extends SugarRecord {

    private Integer codprecio, orden, codempresa, codsucursal, codlistaprecio, codcliente, codproducto, codunidad, cantdesde, canthasta;
    private String tipo, clase, fechainicio, fechafin, codempresaerp, codsucursalerp, codlistaprecioerp, codclienteerp,
            codproductoerp, codunidaderp, codigoaccion, codcanalerp;
    private Double precio, comision, descuentoref;

    // Names the sales screens use for the same columns
    public Double getDescuentoRef() { return descuentoref; }
    public Double getCostoBase() { return comision; }
    public Double getMargen() { return descuentoref; }
    public String getLote() { return codigoaccion; }
    public void setCodigoaccion(String codigoaccion) { this.codigoaccion = codigoaccion; }
    public void setCodigoAccion(String codigoaccion) { this.codigoaccion = codigoaccion; }
    public String getProducto() { return codproductoerp; }
    public String getUnidad() { return codunidaderp; }
    public Integer getCantidadDesde() { return cantdesde; }
}
