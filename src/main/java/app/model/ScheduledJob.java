/*
 * Persists one BLOQUEOPRODUCTOS row through SugarRecord. The row holds company, branch, product
 * and unit as integers plus their ERP string codes, channel and subchannel ERP codes, start and
 * end dates and a note. The class has only getters and setters and defines no equals, hashCode or
 * other logic of its own.
 */
package app.model;

import java.util.Date;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Product block row (BLOQUEOPRODUCTOS); its codes are nullable wrappers, so callers that unbox
 * them must handle null first. Each field is named after its column.
 */
@Table(name = "BLOQUEOPRODUCTOS")
public class ScheduledJob extends SugarRecord {

  /**
   * CODBLOQUEO is a Long column of its own, separate from the id that SugarRecord manages; setting
   * one does not set the other.
   */
  @Column(name = "CODBLOQUEO") private Long codbloqueo;
  @Column(name = "CODEMPRESA") private Integer codempresa;
  @Column(name = "SUCURSAL") private Integer sucursal;
  @Column(name = "PRODUCTO") private Integer producto;
  @Column(name = "UNIDAD") private Integer unidad;
  /**
   * The getters and setters for both dates pass the same Date object along, so changing a returned
   * or passed-in Date later also changes what this row holds.
   */
  @Column(name = "FECHAFIN") private Date fechafin;
  /**
   * Nothing here checks that fechafin falls after fechainicio.
   */
  @Column(name = "FECHAINICIO") private Date fechainicio;
  @Column(name = "OBS") private String obs;
  @Column(name = "CODEMPRESAERP") private String codempresaerp;
  @Column(name = "CODSUCURSALERP") private String codsucursalerp;
  @Column(name = "CODPRODUCTOERP") private String codproductoerp;
  @Column(name = "CODUNIDADERP") private String codunidaderp;
  /**
   * Channel and subchannel appear only as ERP strings; unlike company, branch, product and unit,
   * they have no integer counterpart.
   */
  @Column(name = "CODCANALERP") private String codcanalerp;
  @Column(name = "CODSUBCANALERP") private String codsubcanalerp;

  public String getCodcanalerp() {
    return codcanalerp;
  }

  public Integer getCodempresa() {
    return codempresa;
  }

  public String getCodempresaerp() {
    return codempresaerp;
  }

  public String getCodproductoerp() {
    return codproductoerp;
  }

  public String getCodsubcanalerp() {
    return codsubcanalerp;
  }

  public String getCodsucursalerp() {
    return codsucursalerp;
  }

  public String getCodunidaderp() {
    return codunidaderp;
  }

  public Date getFechafin() {
    return fechafin;
  }

  public Date getFechainicio() {
    return fechainicio;
  }

  public String getObs() {
    return obs;
  }

  public Integer getProducto() {
    return producto;
  }

  public Integer getSucursal() {
    return sucursal;
  }

  public Integer getUnidad() {
    return unidad;
  }

  /**
   * Setters accept null and store every value unchanged; nothing here rejects, trims or converts
   * input.
   */
  public void setCodbloqueo(Long codbloqueo) {
    this.codbloqueo = codbloqueo;
  }

  public void setCodcanalerp(String codcanalerp) {
    this.codcanalerp = codcanalerp;
  }

  public void setCodempresa(Integer codempresa) {
    this.codempresa = codempresa;
  }

  public void setCodempresaerp(String codempresaerp) {
    this.codempresaerp = codempresaerp;
  }

  public void setCodproductoerp(String codproductoerp) {
    this.codproductoerp = codproductoerp;
  }

  public void setCodsubcanalerp(String codsubcanalerp) {
    this.codsubcanalerp = codsubcanalerp;
  }

  public void setCodsucursalerp(String codsucursalerp) {
    this.codsucursalerp = codsucursalerp;
  }

  public void setCodunidaderp(String codunidaderp) {
    this.codunidaderp = codunidaderp;
  }

  public void setFechafin(Date fechafin) {
    this.fechafin = fechafin;
  }

  public void setFechainicio(Date fechainicio) {
    this.fechainicio = fechainicio;
  }

  public void setObs(String obs) {
    this.obs = obs;
  }

  public void setProducto(Integer producto) {
    this.producto = producto;
  }

  public void setSucursal(Integer sucursal) {
    this.sucursal = sucursal;
  }

  public void setUnidad(Integer unidad) {
    this.unidad = unidad;
  }

  public Long getCodbloqueo() {
    return codbloqueo;
  }
}
