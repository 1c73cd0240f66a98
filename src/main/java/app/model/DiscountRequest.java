/*
 * Persists one SOLICITUDDESCUENTO row through SugarRecord. The row holds company, branch, price
 * list, client and product identifiers as integer codes and ERP string codes, a user code,
 * ERP-only codes for channel, sales group, seller, supervisor and material group, porcDescuento,
 * promedio and importeCompra, validity and quantity bounds, state, audit fields, and kit and combo
 * markers. Besides getters and setters it gives value semantics: equals and hashCode both read all
 * 35 fields through the getters, and toString prints the same 35. The SugarRecord id plays no part
 * in any of them.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "SOLICITUDDESCUENTO")
public class DiscountRequest extends SugarRecord {

  @Column(name = "CODEMPRESA") private Integer codEmpresa;
  @Column(name = "CODEMPRESAERP") private String codEmpresaErp;
  @Column(name = "CODSUCURSAL") private Integer codSucursal;
  @Column(name = "CODSUCURSALERP") private String codSucursalErp;
  @Column(name = "CODUSUARIO") private Integer codUsuario;

  /**
   * posicion and condicion are free-form strings, and nothing here limits what they may hold.
   */
  private String posicion;
  private String condicion;

  /**
   * The integer code and the ERP code of the same price list are set separately; nothing keeps the
   * pair consistent, and equals treats them as two separate fields.
   */
  @Column(name = "CODLISTAPRECIO") private Integer codListaPrecio;
  @Column(name = "CODLISTAPRECIOERP") private String codListaPrecioErp;
  @Column(name = "CODCANALERP") private String codCanalErp;
  @Column(name = "CODGRUPOVENTAERP") private String codGrupoVentaErp;
  @Column(name = "CODVENDEDORERP") private String codVendedorErp;
  @Column(name = "CODSUPERVISORERP") private String codSupervisorErp;

  @Column(name = "CODCLIENTE") private Integer codCliente;
  @Column(name = "CODCLIENTEERP") private String codClienteErp;
  @Column(name = "CODGRUPOMATERIALERP") private String codGrupoMaterialErp;

  @Column(name = "CODPRODUCTO") private Integer codProducto;
  @Column(name = "CODPRODUCTOERP") private String codProductoErp;

  /**
   * porcDescuento and promedio are nullable Double wrappers, so unboxing one that was never set
   * throws NullPointerException.
   */
  @Column(name = "PORCDESCUENTO") private Double porcDescuento;
  private Double promedio;

  @Column(name = "IMPORTECOMPRA") private Double importeCompra;

  /**
   * The validity bounds are plain strings, so any ordering or date comparison depends on the
   * format callers write, and equals compares them as text.
   */
  @Column(name = "VALIDODESDE") private String validoDesde;
  @Column(name = "VALIDOHASTA") private String validoHasta;

  /**
   * estado and estadoEnvio are independent strings; setting one never changes the other.
   */
  private String estado;
  @Column(name = "ESTADOENVIO") private String estadoEnvio;
  private String obs;

  /**
   * The audit fields are only stored; nothing in this class fills usuarioAlta, usuarioModif, fecha
   * or fechaAlta automatically.
   */
  @Column(name = "USUARIOALTA") private String usuarioAlta;
  @Column(name = "USUARIOMODIF") private String usuarioModif;
  private String plataforma;
  private String fecha;
  @Column(name = "FECHAALTA") private String fechaAlta;

  /**
   * esKit is a Boolean wrapper with three states (null, true and false), so a caller that tests it
   * in an if must handle null first or the unboxing throws.
   */
  @Column(name = "ESKIT") private Boolean esKit;
  @Column(name = "CODCOMBOERP") private String codComboErp;
  /**
   * cantDesde and cantHasta are stored independently; no code here checks that either is set or
   * that cantDesde is at most cantHasta.
   */
  @Column(name = "CANTDESDE") private Double cantDesde;
  @Column(name = "CANTHASTA") private Double cantHasta;

  public Double getCantDesde() {
    return cantDesde;
  }

  /**
   * Each setter stores its argument as given, null included, with no validation or conversion.
   */
  public void setCodUsuario(Integer codUsuario) {
    this.codUsuario = codUsuario;
  }

  public Double getCantHasta() {
    return cantHasta;
  }

  public void setCodVendedorErp(String codVendedorErp) {
    this.codVendedorErp = codVendedorErp;
  }

  public String getCodCanalErp() {
    return codCanalErp;
  }

  public void setCondicion(String condicion) {
    this.condicion = condicion;
  }

  public Integer getCodCliente() {
    return codCliente;
  }

  public void setEsKit(Boolean esKit) {
    this.esKit = esKit;
  }

  public String getCodClienteErp() {
    return codClienteErp;
  }

  public void setEstado(String estado) {
    this.estado = estado;
  }

  public String getCodComboErp() {
    return codComboErp;
  }

  public void setEstadoEnvio(String estadoEnvio) {
    this.estadoEnvio = estadoEnvio;
  }

  public Integer getCodEmpresa() {
    return codEmpresa;
  }

  public void setFecha(String fecha) {
    this.fecha = fecha;
  }

  public String getCodEmpresaErp() {
    return codEmpresaErp;
  }

  public void setFechaAlta(String fechaAlta) {
    this.fechaAlta = fechaAlta;
  }

  public String getCodGrupoMaterialErp() {
    return codGrupoMaterialErp;
  }

  public void setImporteCompra(Double importeCompra) {
    this.importeCompra = importeCompra;
  }

  public String getCodGrupoVentaErp() {
    return codGrupoVentaErp;
  }

  public void setObs(String obs) {
    this.obs = obs;
  }

  public Integer getCodListaPrecio() {
    return codListaPrecio;
  }

  public void setPlataforma(String plataforma) {
    this.plataforma = plataforma;
  }

  public String getCodListaPrecioErp() {
    return codListaPrecioErp;
  }

  public void setPorcDescuento(Double porcDescuento) {
    this.porcDescuento = porcDescuento;
  }

  public Integer getCodProducto() {
    return codProducto;
  }

  public void setPosicion(String posicion) {
    this.posicion = posicion;
  }

  public String getCodProductoErp() {
    return codProductoErp;
  }

  public void setPromedio(Double promedio) {
    this.promedio = promedio;
  }

  public Integer getCodSucursal() {
    return codSucursal;
  }

  public void setUsuarioAlta(String usuarioAlta) {
    this.usuarioAlta = usuarioAlta;
  }

  public String getCodSucursalErp() {
    return codSucursalErp;
  }

  public void setUsuarioModif(String usuarioModif) {
    this.usuarioModif = usuarioModif;
  }

  public String getCodSupervisorErp() {
    return codSupervisorErp;
  }

  public void setValidoDesde(String validoDesde) {
    this.validoDesde = validoDesde;
  }

  public Integer getCodUsuario() {
    return codUsuario;
  }

  public void setValidoHasta(String validoHasta) {
    this.validoHasta = validoHasta;
  }

  public String getCodVendedorErp() {
    return codVendedorErp;
  }

  public String getCondicion() {
    return condicion;
  }

  public Boolean getEsKit() {
    return esKit;
  }

  public String getEstado() {
    return estado;
  }

  public String getEstadoEnvio() {
    return estadoEnvio;
  }

  public String getFecha() {
    return fecha;
  }

  public String getFechaAlta() {
    return fechaAlta;
  }

  public Double getImporteCompra() {
    return importeCompra;
  }

  public String getObs() {
    return obs;
  }

  public String getPlataforma() {
    return plataforma;
  }

  public Double getPorcDescuento() {
    return porcDescuento;
  }

  public String getPosicion() {
    return posicion;
  }

  public Double getPromedio() {
    return promedio;
  }

  public String getUsuarioAlta() {
    return usuarioAlta;
  }

  public String getUsuarioModif() {
    return usuarioModif;
  }

  public String getValidoDesde() {
    return validoDesde;
  }

  public String getValidoHasta() {
    return validoHasta;
  }

  public void setCantDesde(Double cantDesde) {
    this.cantDesde = cantDesde;
  }

  public void setCantHasta(Double cantHasta) {
    this.cantHasta = cantHasta;
  }

  public void setCodCanalErp(String codCanalErp) {
    this.codCanalErp = codCanalErp;
  }

  public void setCodCliente(Integer codCliente) {
    this.codCliente = codCliente;
  }

  public void setCodClienteErp(String codClienteErp) {
    this.codClienteErp = codClienteErp;
  }

  public void setCodComboErp(String codComboErp) {
    this.codComboErp = codComboErp;
  }

  public void setCodEmpresa(Integer codEmpresa) {
    this.codEmpresa = codEmpresa;
  }

  public void setCodEmpresaErp(String codEmpresaErp) {
    this.codEmpresaErp = codEmpresaErp;
  }

  public void setCodGrupoMaterialErp(String codGrupoMaterialErp) {
    this.codGrupoMaterialErp = codGrupoMaterialErp;
  }

  public void setCodGrupoVentaErp(String codGrupoVentaErp) {
    this.codGrupoVentaErp = codGrupoVentaErp;
  }

  public void setCodListaPrecio(Integer codListaPrecio) {
    this.codListaPrecio = codListaPrecio;
  }

  public void setCodListaPrecioErp(String codListaPrecioErp) {
    this.codListaPrecioErp = codListaPrecioErp;
  }

  public void setCodProducto(Integer codProducto) {
    this.codProducto = codProducto;
  }

  public void setCodProductoErp(String codProductoErp) {
    this.codProductoErp = codProductoErp;
  }

  public void setCodSucursal(Integer codSucursal) {
    this.codSucursal = codSucursal;
  }

  public void setCodSucursalErp(String codSucursalErp) {
    this.codSucursalErp = codSucursalErp;
  }

  public void setCodSupervisorErp(String codSupervisorErp) {
    this.codSupervisorErp = codSupervisorErp;
  }

  @Override
  public String toString() {
    // Builds the text through the getters, so a subclass that overrides a getter changes the
    // output. Null fields print as the word null through string concatenation, and all 35 fields
    // appear.
    return "Solicituddescuento(" +
        "codempresa=" + this.getCodEmpresa() +
        ", codempresaerp=" + this.getCodEmpresaErp() +
        ", codsucursal=" + this.getCodSucursal() +
        ", codsucursalerp=" + this.getCodSucursalErp() +
        ", codusuario=" + this.getCodUsuario() +
        ", posicion=" + this.getPosicion() +
        ", condicion=" + this.getCondicion() +
        ", codlistaprecio=" + this.getCodListaPrecio() +
        ", codlistaprecioerp=" + this.getCodListaPrecioErp() +
        ", codcanalerp=" + this.getCodCanalErp() +
        ", codgrupoventaerp=" + this.getCodGrupoVentaErp() +
        ", codvendedorerp=" + this.getCodVendedorErp() +
        ", codsupervisorerp=" + this.getCodSupervisorErp() +
        ", codcliente=" + this.getCodCliente() +
        ", codclienteerp=" + this.getCodClienteErp() +
        ", codgrupomaterialerp=" + this.getCodGrupoMaterialErp() +
        ", codproducto=" + this.getCodProducto() +
        ", codproductoerp=" + this.getCodProductoErp() +
        ", porcdescuento=" + this.getPorcDescuento() +
        ", promedio=" + this.getPromedio() +
        ", importecompra=" + this.getImporteCompra() +
        ", validodesde=" + this.getValidoDesde() +
        ", validohasta=" + this.getValidoHasta() +
        ", estado=" + this.getEstado() +
        ", estadoenvio=" + this.getEstadoEnvio() +
        ", obs=" + this.getObs() +
        ", usuarioalta=" + this.getUsuarioAlta() +
        ", usuariomodif=" + this.getUsuarioModif() +
        ", plataform=" + this.getPlataforma() +
        ", fecha=" + this.getFecha() +
        ", fechaalta=" + this.getFechaAlta() +
        ", eskit=" + this.getEsKit() +
        ", codcomboerp=" + this.getCodComboErp() +
        ", cantDesde=" + this.getCantDesde() +
        ", cantHasta=" + this.getCantHasta() +
        ")";
  }

  @Override
  public boolean equals(final Object o) {
    // An identical reference returns true at once, skipping all 35 field comparisons.
    if (o == this) return true;
    // The instanceof test is also false for null, so equals(null) returns false without a separate
    // null check.
    if (!(o instanceof DiscountRequest)) return false;
    final DiscountRequest other = (DiscountRequest) o;
    // Calling canEqual on the other object, not on this one, keeps equality symmetric when a
    // subclass overrides canEqual to refuse plain DiscountRequest instances.
    if (!other.canEqual(this)) return false;
    // Fields are compared in a fixed order, numeric and Boolean fields first and then strings, and
    // the method returns false at the first difference. Two nulls count as equal, and a null never
    // equals a set value.
    final Object this$codEmpresa = this.getCodEmpresa();
    final Object other$codEmpresa = other.getCodEmpresa();
    // For example, codEmpresa 5 against 5 moves on to codSucursal, while 5 against null returns
    // false here.
    if (this$codEmpresa == null ? other$codEmpresa != null : !this$codEmpresa.equals(other$codEmpresa)) return false;
    final Object this$codSucursal = this.getCodSucursal();
    final Object other$codSucursal = other.getCodSucursal();
    if (this$codSucursal == null ? other$codSucursal != null : !this$codSucursal.equals(other$codSucursal))
      return false;
    final Object this$codUsuario = this.getCodUsuario();
    final Object other$codUsuario = other.getCodUsuario();
    if (this$codUsuario == null ? other$codUsuario != null : !this$codUsuario.equals(other$codUsuario)) return false;
    final Object this$codListaPrecio = this.getCodListaPrecio();
    final Object other$codListaPrecio = other.getCodListaPrecio();
    if (this$codListaPrecio == null ? other$codListaPrecio != null : !this$codListaPrecio.equals(other$codListaPrecio))
      return false;
    final Object this$codCliente = this.getCodCliente();
    final Object other$codCliente = other.getCodCliente();
    // codCliente and codProducto are compared as Integer objects, so equality follows their
    // numeric values.
    if (this$codCliente == null ? other$codCliente != null : !this$codCliente.equals(other$codCliente)) return false;
    final Object this$codProducto = this.getCodProducto();
    final Object other$codProducto = other.getCodProducto();
    if (this$codProducto == null ? other$codProducto != null : !this$codProducto.equals(other$codProducto))
      return false;
    // Double.equals compares bit patterns, so 0.0 against -0.0 returns false here even though the
    // two are numerically equal, while NaN against NaN counts as equal.
    final Object this$porcDescuento = this.getPorcDescuento();
    final Object other$porcDescuento = other.getPorcDescuento();
    if (this$porcDescuento == null ? other$porcDescuento != null : !this$porcDescuento.equals(other$porcDescuento))
      return false;
    final Object this$promedio = this.getPromedio();
    final Object other$promedio = other.getPromedio();
    if (this$promedio == null ? other$promedio != null : !this$promedio.equals(other$promedio)) return false;
    final Object this$importeCompra = this.getImporteCompra();
    final Object other$importeCompra = other.getImporteCompra();
    if (this$importeCompra == null ? other$importeCompra != null : !this$importeCompra.equals(other$importeCompra))
      return false;
    // esKit compares as a Boolean, and null matches only null, so an unset kit flag is not equal
    // to false.
    final Object this$esKit = this.getEsKit();
    final Object other$esKit = other.getEsKit();
    if (this$esKit == null ? other$esKit != null : !this$esKit.equals(other$esKit)) return false;
    // cantDesde and cantHasta follow the same Double rule as porcDescuento: 1.0 and 1.00 are the
    // same double and match, but 0.0 and -0.0 do not.
    final Object this$cantDesde = this.getCantDesde();
    final Object other$cantDesde = other.getCantDesde();
    if (this$cantDesde == null ? other$cantDesde != null : !this$cantDesde.equals(other$cantDesde)) return false;
    final Object this$cantHasta = this.getCantHasta();
    final Object other$cantHasta = other.getCantHasta();
    if (this$cantHasta == null ? other$cantHasta != null : !this$cantHasta.equals(other$cantHasta)) return false;
    // String fields are compared case-sensitively with String.equals, so ERP codes that differ
    // only in case or in trailing spaces are not equal.
    final Object this$codEmpresaErp = this.getCodEmpresaErp();
    final Object other$codEmpresaErp = other.getCodEmpresaErp();
    if (this$codEmpresaErp == null ? other$codEmpresaErp != null : !this$codEmpresaErp.equals(other$codEmpresaErp))
      return false;
    final Object this$codSucursalErp = this.getCodSucursalErp();
    final Object other$codSucursalErp = other.getCodSucursalErp();
    if (this$codSucursalErp == null ? other$codSucursalErp != null : !this$codSucursalErp.equals(other$codSucursalErp))
      return false;
    final Object this$posicion = this.getPosicion();
    final Object other$posicion = other.getPosicion();
    if (this$posicion == null ? other$posicion != null : !this$posicion.equals(other$posicion)) return false;
    final Object this$condicion = this.getCondicion();
    final Object other$condicion = other.getCondicion();
    if (this$condicion == null ? other$condicion != null : !this$condicion.equals(other$condicion)) return false;
    final Object this$codListaPrecioErp = this.getCodListaPrecioErp();
    final Object other$codListaPrecioErp = other.getCodListaPrecioErp();
    if (this$codListaPrecioErp == null ? other$codListaPrecioErp != null : !this$codListaPrecioErp.equals(other$codListaPrecioErp))
      return false;
    final Object this$codCanalErp = this.getCodCanalErp();
    final Object other$codCanalErp = other.getCodCanalErp();
    if (this$codCanalErp == null ? other$codCanalErp != null : !this$codCanalErp.equals(other$codCanalErp))
      return false;
    final Object this$codGrupoVentaErp = this.getCodGrupoVentaErp();
    final Object other$codGrupoVentaErp = other.getCodGrupoVentaErp();
    if (this$codGrupoVentaErp == null ? other$codGrupoVentaErp != null : !this$codGrupoVentaErp.equals(other$codGrupoVentaErp))
      return false;
    final Object this$codVendedorErp = this.getCodVendedorErp();
    final Object other$codVendedorErp = other.getCodVendedorErp();
    if (this$codVendedorErp == null ? other$codVendedorErp != null : !this$codVendedorErp.equals(other$codVendedorErp))
      return false;
    final Object this$codSupervisorErp = this.getCodSupervisorErp();
    final Object other$codSupervisorErp = other.getCodSupervisorErp();
    if (this$codSupervisorErp == null ? other$codSupervisorErp != null : !this$codSupervisorErp.equals(other$codSupervisorErp))
      return false;
    final Object this$codClienteErp = this.getCodClienteErp();
    final Object other$codClienteErp = other.getCodClienteErp();
    if (this$codClienteErp == null ? other$codClienteErp != null : !this$codClienteErp.equals(other$codClienteErp))
      return false;
    final Object this$codGrupoMaterialErp = this.getCodGrupoMaterialErp();
    final Object other$codGrupoMaterialErp = other.getCodGrupoMaterialErp();
    if (this$codGrupoMaterialErp == null ? other$codGrupoMaterialErp != null : !this$codGrupoMaterialErp.equals(other$codGrupoMaterialErp))
      return false;
    final Object this$codProductoErp = this.getCodProductoErp();
    final Object other$codProductoErp = other.getCodProductoErp();
    if (this$codProductoErp == null ? other$codProductoErp != null : !this$codProductoErp.equals(other$codProductoErp))
      return false;
    // Date strings are compared as text, so the same day written in two formats makes the two
    // objects unequal.
    final Object this$validoDesde = this.getValidoDesde();
    final Object other$validoDesde = other.getValidoDesde();
    if (this$validoDesde == null ? other$validoDesde != null : !this$validoDesde.equals(other$validoDesde))
      return false;
    final Object this$validoHasta = this.getValidoHasta();
    final Object other$validoHasta = other.getValidoHasta();
    if (this$validoHasta == null ? other$validoHasta != null : !this$validoHasta.equals(other$validoHasta))
      return false;
    final Object this$estado = this.getEstado();
    final Object other$estado = other.getEstado();
    if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado)) return false;
    final Object this$estadoEnvio = this.getEstadoEnvio();
    final Object other$estadoEnvio = other.getEstadoEnvio();
    if (this$estadoEnvio == null ? other$estadoEnvio != null : !this$estadoEnvio.equals(other$estadoEnvio))
      return false;
    // obs and the audit fields usuarioAlta, usuarioModif, fecha and fechaAlta also take part, so
    // two requests that differ only in who last edited them are not equal.
    final Object this$obs = this.getObs();
    final Object other$obs = other.getObs();
    if (this$obs == null ? other$obs != null : !this$obs.equals(other$obs)) return false;
    final Object this$usuarioAlta = this.getUsuarioAlta();
    final Object other$usuarioAlta = other.getUsuarioAlta();
    if (this$usuarioAlta == null ? other$usuarioAlta != null : !this$usuarioAlta.equals(other$usuarioAlta))
      return false;
    final Object this$usuarioModif = this.getUsuarioModif();
    final Object other$usuarioModif = other.getUsuarioModif();
    if (this$usuarioModif == null ? other$usuarioModif != null : !this$usuarioModif.equals(other$usuarioModif))
      return false;
    final Object this$plataforma = this.getPlataforma();
    final Object other$plataforma = other.getPlataforma();
    if (this$plataforma == null ? other$plataforma != null : !this$plataforma.equals(other$plataforma)) return false;
    final Object this$fecha = this.getFecha();
    final Object other$fecha = other.getFecha();
    if (this$fecha == null ? other$fecha != null : !this$fecha.equals(other$fecha)) return false;
    final Object this$fechaAlta = this.getFechaAlta();
    final Object other$fechaAlta = other.getFechaAlta();
    if (this$fechaAlta == null ? other$fechaAlta != null : !this$fechaAlta.equals(other$fechaAlta)) return false;
    final Object this$codComboErp = this.getCodComboErp();
    final Object other$codComboErp = other.getCodComboErp();
    if (this$codComboErp == null ? other$codComboErp != null : !this$codComboErp.equals(other$codComboErp))
      return false;
    // Reached only when all 35 fields match; the SugarRecord id is never consulted, so two saved
    // rows holding the same values are equal.
    return true;
  }

  /**
   * A hook that equals calls on the other object: a subclass that adds its own fields can override
   * it to test for that subclass, so mixed comparisons then fail in both directions.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof DiscountRequest;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1 and folds in each field as result*59 plus that field's hash, using 43
    // for null and letting int overflow wrap. With every field null, the first two steps give
    // 1*59+43=102 and then 102*59+43=6061. With codEmpresa set to 5, the first step gives
    // 1*59+5=64, since an Integer hashes to its value.
    final int PRIME = 59;
    int result = 1;
    // Only fields that equals also compares may be read here; adding one that equals ignores would
    // let equal objects get different hashes.
    final Object $codEmpresa = this.getCodEmpresa();
    result = result * PRIME + ($codEmpresa == null ? 43 : $codEmpresa.hashCode());
    final Object $codSucursal = this.getCodSucursal();
    result = result * PRIME + ($codSucursal == null ? 43 : $codSucursal.hashCode());
    final Object $codUsuario = this.getCodUsuario();
    result = result * PRIME + ($codUsuario == null ? 43 : $codUsuario.hashCode());
    final Object $codListaPrecio = this.getCodListaPrecio();
    result = result * PRIME + ($codListaPrecio == null ? 43 : $codListaPrecio.hashCode());
    final Object $codCliente = this.getCodCliente();
    result = result * PRIME + ($codCliente == null ? 43 : $codCliente.hashCode());
    final Object $codProducto = this.getCodProducto();
    result = result * PRIME + ($codProducto == null ? 43 : $codProducto.hashCode());
    final Object $porcDescuento = this.getPorcDescuento();
    // Double.hashCode comes from the value's bits, so 0.0 and -0.0 hash differently, matching how
    // equals treats them.
    result = result * PRIME + ($porcDescuento == null ? 43 : $porcDescuento.hashCode());
    final Object $promedio = this.getPromedio();
    result = result * PRIME + ($promedio == null ? 43 : $promedio.hashCode());
    final Object $importeCompra = this.getImporteCompra();
    result = result * PRIME + ($importeCompra == null ? 43 : $importeCompra.hashCode());
    // Boolean hashes are 1231 for true and 1237 for false, and null adds 43, so each of the three
    // esKit states contributes a different amount.
    final Object $esKit = this.getEsKit();
    result = result * PRIME + ($esKit == null ? 43 : $esKit.hashCode());
    final Object $cantDesde = this.getCantDesde();
    result = result * PRIME + ($cantDesde == null ? 43 : $cantDesde.hashCode());
    final Object $cantHasta = this.getCantHasta();
    result = result * PRIME + ($cantHasta == null ? 43 : $cantHasta.hashCode());
    final Object $codEmpresaErp = this.getCodEmpresaErp();
    result = result * PRIME + ($codEmpresaErp == null ? 43 : $codEmpresaErp.hashCode());
    final Object $codSucursalErp = this.getCodSucursalErp();
    result = result * PRIME + ($codSucursalErp == null ? 43 : $codSucursalErp.hashCode());
    final Object $posicion = this.getPosicion();
    result = result * PRIME + ($posicion == null ? 43 : $posicion.hashCode());
    final Object $condicion = this.getCondicion();
    result = result * PRIME + ($condicion == null ? 43 : $condicion.hashCode());
    final Object $codListaPrecioErp = this.getCodListaPrecioErp();
    result = result * PRIME + ($codListaPrecioErp == null ? 43 : $codListaPrecioErp.hashCode());
    final Object $codCanalErp = this.getCodCanalErp();
    result = result * PRIME + ($codCanalErp == null ? 43 : $codCanalErp.hashCode());
    final Object $codGrupoVentaErp = this.getCodGrupoVentaErp();
    result = result * PRIME + ($codGrupoVentaErp == null ? 43 : $codGrupoVentaErp.hashCode());
    final Object $codVendedorErp = this.getCodVendedorErp();
    result = result * PRIME + ($codVendedorErp == null ? 43 : $codVendedorErp.hashCode());
    final Object $codSupervisorErp = this.getCodSupervisorErp();
    result = result * PRIME + ($codSupervisorErp == null ? 43 : $codSupervisorErp.hashCode());
    final Object $codClienteErp = this.getCodClienteErp();
    result = result * PRIME + ($codClienteErp == null ? 43 : $codClienteErp.hashCode());
    final Object $codGrupoMaterialErp = this.getCodGrupoMaterialErp();
    result = result * PRIME + ($codGrupoMaterialErp == null ? 43 : $codGrupoMaterialErp.hashCode());
    final Object $codProductoErp = this.getCodProductoErp();
    result = result * PRIME + ($codProductoErp == null ? 43 : $codProductoErp.hashCode());
    final Object $validoDesde = this.getValidoDesde();
    result = result * PRIME + ($validoDesde == null ? 43 : $validoDesde.hashCode());
    final Object $validoHasta = this.getValidoHasta();
    result = result * PRIME + ($validoHasta == null ? 43 : $validoHasta.hashCode());
    final Object $estado = this.getEstado();
    result = result * PRIME + ($estado == null ? 43 : $estado.hashCode());
    final Object $estadoEnvio = this.getEstadoEnvio();
    result = result * PRIME + ($estadoEnvio == null ? 43 : $estadoEnvio.hashCode());
    final Object $obs = this.getObs();
    result = result * PRIME + ($obs == null ? 43 : $obs.hashCode());
    final Object $usuarioAlta = this.getUsuarioAlta();
    result = result * PRIME + ($usuarioAlta == null ? 43 : $usuarioAlta.hashCode());
    final Object $usuarioModif = this.getUsuarioModif();
    result = result * PRIME + ($usuarioModif == null ? 43 : $usuarioModif.hashCode());
    final Object $plataforma = this.getPlataforma();
    result = result * PRIME + ($plataforma == null ? 43 : $plataforma.hashCode());
    final Object $fecha = this.getFecha();
    result = result * PRIME + ($fecha == null ? 43 : $fecha.hashCode());
    final Object $fechaAlta = this.getFechaAlta();
    result = result * PRIME + ($fechaAlta == null ? 43 : $fechaAlta.hashCode());
    final Object $codComboErp = this.getCodComboErp();
    result = result * PRIME + ($codComboErp == null ? 43 : $codComboErp.hashCode());
    // Any setter can change this value, so an instance should not be modified while it sits in a
    // HashSet or serves as a HashMap key, or it will no longer be found there.
    return result;
  }
}
