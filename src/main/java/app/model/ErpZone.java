/*
 * Maps one ERP zone row through Sugar ORM to the ZONASERP table. It holds an integer zone code and
 * company code, three ERP code strings for group, zone and subzone, and a name for each of those
 * three levels. Every field carries an explicit column name, so the Java names are free to change.
 * equals, hashCode and toString cover all eight fields in the same order, giving plain value
 * equality.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Because each field below names its column, renaming a Java field here never changes which
 * ZONASERP column it maps to.
 */
@Table(name = "ZONASERP")
public class ErpZone extends SugarRecord {

    @Column(name = "CODZONA") private Integer zoneCode;

    @Column(name = "CODEMPRESA") private Integer companyCode;

    /**
     * The group, zone and subzone codes are stored flat in one row alongside their names; the
     * class never checks that the codes and names agree.
     */
    @Column(name = "CODGRUPOZONAERP") private String groupZoneErpCode;

    @Column(name = "CODZONAERP") private String zoneErpCode;

    @Column(name = "CODSUBZONAERP") private String subZoneErpCode;

    @Column(name = "NOMBREGRUPOZONA") private String groupZoneName;

    @Column(name = "NOMBRESUBZONA") private String subZoneName;

    @Column(name = "NOMBREZONA") private String zoneName;

    /**
     * The ORM needs this no-argument constructor to create instances when it loads rows.
     */
    public ErpZone() {

    }

    public Integer getCompanyCode() {
        return this.companyCode;
    }

    public String getGroupZoneErpCode() {
        return this.groupZoneErpCode;
    }

    public String getSubZoneErpCode() {
        return this.subZoneErpCode;
    }

    public Integer getZoneCode() {
        return this.zoneCode;
    }

    public String getZoneErpCode() {
        return this.zoneErpCode;
    }

    public String getGroupZoneName() {
        return this.groupZoneName;
    }

    public String getSubZoneName() {
        return this.subZoneName;
    }

    public String getZoneName() {
        return this.zoneName;
    }

    public void setCompanyCode(final Integer companyCode) {
        this.companyCode = companyCode;
    }

    public void setGroupZoneErpCode(final String groupZoneErpCode) {
        this.groupZoneErpCode = groupZoneErpCode;
    }

    public void setSubZoneErpCode(final String subZoneErpCode) {
        this.subZoneErpCode = subZoneErpCode;
    }

    public void setZoneCode(final Integer zoneCode) {
        this.zoneCode = zoneCode;
    }

    public void setZoneErpCode(final String zoneErpCode) {
        this.zoneErpCode = zoneErpCode;
    }

    public void setGroupZoneName(final String groupZoneName) {
        this.groupZoneName = groupZoneName;
    }

    public void setSubZoneName(final String subZoneName) {
        this.subZoneName = subZoneName;
    }

    public void setZoneName(final String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Field-by-field comparison of all eight values through the getters; the inherited record
     * identity is not compared, so two rows with the same content are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ErpZone)) return false;
        final ErpZone other = (ErpZone) o;
        // The other object's canEqual gets a veto, so a subclass that narrows it keeps equality
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$zoneCode = this.getZoneCode();
        final Object other$zoneCode = other.getZoneCode();
        // Null matches only null; otherwise Integer.equals compares the numeric values.
        if (this$zoneCode == null ? other$zoneCode != null : !this$zoneCode.equals(other$zoneCode)) return false;
        final Object this$companyCode = this.getCompanyCode();
        final Object other$companyCode = other.getCompanyCode();
        if (this$companyCode == null ? other$companyCode != null : !this$companyCode.equals(other$companyCode)) return false;
        final Object this$groupZoneErpCode = this.getGroupZoneErpCode();
        final Object other$groupZoneErpCode = other.getGroupZoneErpCode();
        if (this$groupZoneErpCode == null ? other$groupZoneErpCode != null : !this$groupZoneErpCode.equals(other$groupZoneErpCode)) return false;
        final Object this$zoneErpCode = this.getZoneErpCode();
        final Object other$zoneErpCode = other.getZoneErpCode();
        if (this$zoneErpCode == null ? other$zoneErpCode != null : !this$zoneErpCode.equals(other$zoneErpCode)) return false;
        final Object this$subZoneErpCode = this.getSubZoneErpCode();
        final Object other$subZoneErpCode = other.getSubZoneErpCode();
        if (this$subZoneErpCode == null ? other$subZoneErpCode != null : !this$subZoneErpCode.equals(other$subZoneErpCode)) return false;
        final Object this$groupZoneName = this.getGroupZoneName();
        final Object other$groupZoneName = other.getGroupZoneName();
        if (this$groupZoneName == null ? other$groupZoneName != null : !this$groupZoneName.equals(other$groupZoneName)) return false;
        final Object this$subZoneName = this.getSubZoneName();
        final Object other$subZoneName = other.getSubZoneName();
        if (this$subZoneName == null ? other$subZoneName != null : !this$subZoneName.equals(other$subZoneName)) return false;
        final Object this$zoneName = this.getZoneName();
        final Object other$zoneName = other.getZoneName();
        if (this$zoneName == null ? other$zoneName != null : !this$zoneName.equals(other$zoneName)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ErpZone;
    }

    /**
     * Uses the same eight fields as equals, so equal zones always hash alike; changing any field
     * after storing the object in a hash-based collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $zoneCode = this.getZoneCode();
        // Integer hashes are the values themselves, so with zoneCode 3 and companyCode 1 the value
        // runs 1 * 59 + 3 = 62, then 62 * 59 + 1 = 3659, before the strings are mixed in.
        result = result * PRIME + ($zoneCode == null ? 43 : $zoneCode.hashCode());
        final Object $companyCode = this.getCompanyCode();
        result = result * PRIME + ($companyCode == null ? 43 : $companyCode.hashCode());
        final Object $groupZoneErpCode = this.getGroupZoneErpCode();
        result = result * PRIME + ($groupZoneErpCode == null ? 43 : $groupZoneErpCode.hashCode());
        final Object $zoneErpCode = this.getZoneErpCode();
        result = result * PRIME + ($zoneErpCode == null ? 43 : $zoneErpCode.hashCode());
        final Object $subZoneErpCode = this.getSubZoneErpCode();
        result = result * PRIME + ($subZoneErpCode == null ? 43 : $subZoneErpCode.hashCode());
        final Object $groupZoneName = this.getGroupZoneName();
        result = result * PRIME + ($groupZoneName == null ? 43 : $groupZoneName.hashCode());
        final Object $subZoneName = this.getSubZoneName();
        result = result * PRIME + ($subZoneName == null ? 43 : $subZoneName.hashCode());
        final Object $zoneName = this.getZoneName();
        result = result * PRIME + ($zoneName == null ? 43 : $zoneName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // These labels are the column names in lower case, not the Java field names.
        return "Zonaserp(codzona=" + this.getZoneCode() + ", codempresa=" + this.getCompanyCode() + ", codgrupozonaerp=" + this.getGroupZoneErpCode() + ", codzonaerp=" + this.getZoneErpCode() + ", codsubzonaerp=" + this.getSubZoneErpCode() + ", nombregrupozona=" + this.getGroupZoneName() + ", nombresubzona=" + this.getSubZoneName() + ", nombrezona=" + this.getZoneName() + ")";
    }
}
