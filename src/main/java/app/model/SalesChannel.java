/*
 * Persists one CANALESERP row through SugarRecord: a channel with its company, its ERP code and
 * two levels of subchannel codes and names. equals and hashCode both read the same eight fields
 * through the getters, so instances of this class are equal when all eight match, whatever their
 * SugarRecord ids. toString prints those same eight fields.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "CANALESERP")
public class SalesChannel extends SugarRecord {

  /**
   * The class has no setter for codCanal, so a new instance keeps it null unless it is filled in
   * from outside this class.
   */
  @Column(name = "CODCANAL") private Integer codCanal;
  @Column(name = "CODCANALERP") private String codCanalErp;
  @Column(name = "CODEMPRESA") private Integer codEmpresa;
  @Column(name = "CODSUBCANALERP") private String codSubcanalErp;
  @Column(name = "NOMBRECANAL") private String nombreCanal;
  @Column(name = "NOMBRESUBCANAL") private String nombreSubcanal;
  @Column(name = "CODSUBCANALERP2") private String codSubcanalErp2;
  @Column(name = "NOMBRESUBCANAL2") private String nombreSubcanal2;

  public Integer getCodCanal() {
    return codCanal;
  }

  public String getCodCanalErp() {
    return codCanalErp;
  }

  public Integer getCodEmpresa() {
    return codEmpresa;
  }

  public String getCodSubcanalErp() {
    return codSubcanalErp;
  }

  public String getCodSubcanalErp2() {
    return codSubcanalErp2;
  }

  public String getNombreCanal() {
    return nombreCanal;
  }

  public String getNombreSubcanal() {
    return nombreSubcanal;
  }

  public String getNombreSubcanal2() {
    return nombreSubcanal2;
  }

  public void setCodCanalErp(String codCanalErp) {
    this.codCanalErp = codCanalErp;
  }

  public void setCodEmpresa(Integer codEmpresa) {
    this.codEmpresa = codEmpresa;
  }

  public void setCodSubcanalErp(String codSubcanalErp) {
    this.codSubcanalErp = codSubcanalErp;
  }

  public void setCodSubcanalErp2(String codSubcanalErp2) {
    this.codSubcanalErp2 = codSubcanalErp2;
  }

  public void setNombreCanal(String nombreCanal) {
    this.nombreCanal = nombreCanal;
  }

  public void setNombreSubcanal(String nombreSubcanal) {
    this.nombreSubcanal = nombreSubcanal;
  }

  public void setNombreSubcanal2(String nombreSubcanal2) {
    this.nombreSubcanal2 = nombreSubcanal2;
  }

  @Override
  public boolean equals(final Object o) {
    // The same instance returns true before any field is read.
    if (o == this) return true;
    if (!(o instanceof SalesChannel)) return false;
    final SalesChannel other = (SalesChannel) o;
    // Calling canEqual on the other object keeps equality symmetric: if a subclass overrides
    // canEqual to reject plain SalesChannel objects, the comparison fails from either side.
    if (!other.canEqual(this)) return false;
    // Each pair is compared null-safely: two nulls match, a null never matches a set value, and
    // otherwise Integer.equals or String.equals decides, so the codes "A" and "a" differ.
    final Object this$codCanal = this.getCodCanal();
    final Object other$codCanal = other.getCodCanal();
    if (this$codCanal == null ? other$codCanal != null : !this$codCanal.equals(other$codCanal)) return false;
    final Object this$codEmpresa = this.getCodEmpresa();
    final Object other$codEmpresa = other.getCodEmpresa();
    if (this$codEmpresa == null ? other$codEmpresa != null : !this$codEmpresa.equals(other$codEmpresa)) return false;
    final Object this$codCanalErp = this.getCodCanalErp();
    final Object other$codCanalErp = other.getCodCanalErp();
    if (this$codCanalErp == null ? other$codCanalErp != null : !this$codCanalErp.equals(other$codCanalErp))
      return false;
    final Object this$codSubcanalErp = this.getCodSubcanalErp();
    final Object other$codSubcanalErp = other.getCodSubcanalErp();
    if (this$codSubcanalErp == null ? other$codSubcanalErp != null : !this$codSubcanalErp.equals(other$codSubcanalErp))
      return false;
    final Object this$nombreCanal = this.getNombreCanal();
    final Object other$nombreCanal = other.getNombreCanal();
    if (this$nombreCanal == null ? other$nombreCanal != null : !this$nombreCanal.equals(other$nombreCanal))
      return false;
    final Object this$nombreSubcanal = this.getNombreSubcanal();
    final Object other$nombreSubcanal = other.getNombreSubcanal();
    if (this$nombreSubcanal == null ? other$nombreSubcanal != null : !this$nombreSubcanal.equals(other$nombreSubcanal))
      return false;
    final Object this$codSubcanalErp2 = this.getCodSubcanalErp2();
    final Object other$codSubcanalErp2 = other.getCodSubcanalErp2();
    if (this$codSubcanalErp2 == null ? other$codSubcanalErp2 != null : !this$codSubcanalErp2.equals(other$codSubcanalErp2))
      return false;
    final Object this$nombreSubcanal2 = this.getNombreSubcanal2();
    final Object other$nombreSubcanal2 = other.getNombreSubcanal2();
    if (this$nombreSubcanal2 == null ? other$nombreSubcanal2 != null : !this$nombreSubcanal2.equals(other$nombreSubcanal2))
      return false;
    // Reached only when all eight fields match; the SugarRecord id takes no part, so two stored
    // rows with equal values count as equal.
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof SalesChannel;
  }

  @Override
  public int hashCode() {
    // The hash folds in each field as result*59 plus that field's hash, with 43 standing for null
    // and int overflow wrapping. With all fields null, the first step gives 1*59+43=102 and the
    // second gives 102*59+43=6061. It reads the same eight fields as equals, so equal objects get
    // equal hashes.
    final int PRIME = 59;
    int result = 1;
    // Changing any of these fields after the object is placed in a hash-based set or map changes
    // its hash, and the object will no longer be found there.
    final Object $codCanal = this.getCodCanal();
    result = result * PRIME + ($codCanal == null ? 43 : $codCanal.hashCode());
    final Object $codEmpresa = this.getCodEmpresa();
    result = result * PRIME + ($codEmpresa == null ? 43 : $codEmpresa.hashCode());
    final Object $codCanalErp = this.getCodCanalErp();
    result = result * PRIME + ($codCanalErp == null ? 43 : $codCanalErp.hashCode());
    final Object $codSubcanalErp = this.getCodSubcanalErp();
    result = result * PRIME + ($codSubcanalErp == null ? 43 : $codSubcanalErp.hashCode());
    final Object $nombreCanal = this.getNombreCanal();
    result = result * PRIME + ($nombreCanal == null ? 43 : $nombreCanal.hashCode());
    final Object $nombreSubcanal = this.getNombreSubcanal();
    result = result * PRIME + ($nombreSubcanal == null ? 43 : $nombreSubcanal.hashCode());
    final Object $codSubcanalErp2 = this.getCodSubcanalErp2();
    result = result * PRIME + ($codSubcanalErp2 == null ? 43 : $codSubcanalErp2.hashCode());
    final Object $nombreSubcanal2 = this.getNombreSubcanal2();
    result = result * PRIME + ($nombreSubcanal2 == null ? 43 : $nombreSubcanal2.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Prints each of the eight fields through its getter, with null fields shown as the word null
    // by string concatenation.
    return "Canaleserp(" +
        "codcanal=" + this.getCodCanal() +
        ", codcanalerp=" + this.getCodCanalErp() +
        ", codempresa=" + this.getCodEmpresa() +
        ", codsubcanalerp=" + this.getCodSubcanalErp() +
        ", nombrecanal=" + this.getNombreCanal() +
        ", nombresubcanal=" + this.getNombreSubcanal() +
        ", codsubcanalerp2=" + this.getCodSubcanalErp2() +
        ", nombresubcanal2=" + this.getNombreSubcanal2() +
        ")";
  }
}
