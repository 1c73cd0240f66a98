/*
 * Holds one row of the COMBOS table as a SugarRecord entity, with each field mapped to a named
 * column and read or written through plain getters and setters that do no checks or conversion.
 * Lombok builds equality from the fields, and toString prints them under their column names.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import lombok.EqualsAndHashCode;

/**
 * Equality covers all eleven declared fields and ignores inherited SugarRecord state. This includes
 * the three flags and both dates, so one copy that was modified later will not equal an older
 * copy.
 */
@EqualsAndHashCode
@Table(name = "COMBOS")
public class Combo extends SugarRecord {

    /**
     * Codes are Integer and Long wrappers, so an unset code reads back as null, while the three
     * boolean flags default to false.
     */
    @Column(name = "CODCOMBO") private Integer comboCode;
    @Column(name = "CODEMPRESA") private Integer companyCode;
    /**
     * Both dates are raw Long numbers that this class never converts or compares, so their unit is
     * whatever the caller stores.
     */
    @Column(name = "FECHACREACION") private Long creationDate;
    @Column(name = "FECHAMODIFICACION") private Long modificationDate;
    @Column(name = "CODCOMBOERP") private String comboErpCode;
    @Column(name = "NOMBRECOMBO") private String comboName;
    @Column(name = "CONCATCOMBO") private String concatCombo;
    @Column(name = "CODEMPRESAERP") private String companyErpCode;
    @Column(name = "ACTIVO") private boolean active;
    private boolean preconfig;
    @Column(name = "MISMOPRODUCTO") private boolean sameProduct;

    public Integer getComboCode() {
        return comboCode;
    }

    public String getComboErpCode() {
        return comboErpCode;
    }

    public Integer getCompanyCode() {
        return companyCode;
    }

    public String getCompanyErpCode() {
        return companyErpCode;
    }

    public String getConcatCombo() {
        return concatCombo;
    }

    public Long getCreationDate() {
        return creationDate;
    }

    public Long getModificationDate() {
        return modificationDate;
    }

    public String getComboName() {
        return comboName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSameProduct() {
        return sameProduct;
    }

    public boolean isPreconfig() {
        return preconfig;
    }

    /**
     * Every setter changes the Lombok hashCode, so a Combo held in a HashSet or used as a HashMap
     * key must not be modified while stored there.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setComboCode(Integer comboCode) {
        this.comboCode = comboCode;
    }

    public void setComboErpCode(String comboErpCode) {
        this.comboErpCode = comboErpCode;
    }

    public void setCompanyCode(Integer companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyErpCode(String companyErpCode) {
        this.companyErpCode = companyErpCode;
    }

    public void setConcatCombo(String concatCombo) {
        this.concatCombo = concatCombo;
    }

    public void setSameProduct(boolean sameProduct) {
        this.sameProduct = sameProduct;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public void setPreconfig(boolean preconfig) {
        this.preconfig = preconfig;
    }

    @Override
    public String toString() {
        // Labels are the lower-case column names in an order different from the field
        // declarations, ending with the two dates; the inherited record id is not printed.
        return "Combos(codcombo=" + getComboCode() + ", codcomboerp=" + getComboErpCode() + ", nombrecombo="
                + getComboName() + ", concatcombo=" + getConcatCombo() + ", codempresa=" + getCompanyCode()
                + ", codempresaerp=" + getCompanyErpCode() + ", activo=" + isActive() + ", preconfig="
                + isPreconfig() + ", mismoproducto=" + isSameProduct() + ", fechacreacion=" + getCreationDate()
                + ", fechamodificacion=" + getModificationDate() + ")";
    }

}
