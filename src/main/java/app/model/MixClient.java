/*
 * Maps one row of the MIXCLIENTES table through Sugar ORM, with every one of its 13 fields given
 * an explicit @Column name. Objects are built either empty or with all 13 values through the full
 * constructor; after that, only mixTotal and date have setters. equals and hashCode read all 13
 * fields through the getters in the same order, and toString prints them all.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * The explicit table name means renaming the class does not change where rows are stored.
 */
@Table(name = "MIXCLIENTES")
public class MixClient extends SugarRecord {
    @Column(name = "CODUSUARIO") private Integer userCode;
    @Column(name = "NOMBREPERSONA") private String personName;
    @Column(name = "CODCLIENTE") private Integer clientCode;
    @Column(name = "RAZONSOCIAL") private String companyName;
    @Column(name = "NOMBREZONA") private String zoneName;

   @Column(name = "SUBZONAERP") private String subzoneErp;
    @Column(name = "CODCLIENTEERP") private String clientCodeErp;
    @Column(name = "MARCA") private String brand;
    @Column(name = "GRUPO") private String group;
    @Column(name = "MIXSUMA") private Integer mixTotal;

    /**
     * subtotalWeight and minKg are Doubles, so equals uses Double.equals: 0.0 and -0.0 differ,
     * while two NaN values match.
     */
    @Column(name = "SUBTOTALPESO") private Double subtotalWeight;
    @Column(name = "KGMIN") private Double minKg;
    @Column(name = "FECHA") private String date;

    /**
     * Leaves every field null. Sugar ORM needs a public no-argument constructor like this to
     * create objects when it loads rows.
     */
    public MixClient() {
    }

    /**
     * Assigns each of the 13 arguments to the field of the same name. Many arguments share a type,
     * so swapping two String or Integer arguments at a call site compiles and silently stores
     * values in the wrong fields.
     */
    public MixClient(Integer userCode, String personName, Integer clientCode, String companyName, String zoneName, String subzoneErp, String clientCodeErp, String brand, String group, Integer mixTotal, Double subtotalWeight, Double minKg, String date) {
        this.userCode = userCode;
        this.personName = personName;
        this.clientCode = clientCode;
        this.companyName = companyName;
        this.zoneName = zoneName;
        this.subzoneErp = subzoneErp;
        this.clientCodeErp = clientCodeErp;
        this.brand = brand;
        this.group = group;
        this.mixTotal = mixTotal;
        this.subtotalWeight = subtotalWeight;
        this.minKg = minKg;
        this.date = date;
    }

    
    

    public Integer getClientCode() {
        return clientCode;
    }

    public String getClientCodeErp() {
        return clientCodeErp;
    }

    /**
     * One of only two setters. It changes a value read by equals and hashCode, so a record already
     * in a HashSet, or used as a HashMap key, is not found again afterwards.
     */
    public void setMixTotal(Integer mixTotal) {
        this.mixTotal = mixTotal;
    }

    public Integer getUserCode() {
        return userCode;
    }

    public String getDate() {
        return date;
    }

    public String getGroup() {
        return group;
    }

    public Double getMinKg() {
        return minKg;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getMixTotal() {
        return mixTotal;
    }

    public String getPersonName() {
        return personName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Double getSubtotalWeight() {
        return subtotalWeight;
    }

    public String getSubzoneErp() {
        return subzoneErp;
    }

    /**
     * Like setMixTotal, this alters the hash; the date is a plain String with no format check.
     */
    public void setDate(String date) {
        this.date = date;
    }

   



/**
 * Output labels are fixed text under the Mixclientes prefix and do not follow the Java field
 * names; null fields print as null.
 */
@Override
public String toString() {
    return "Mixclientes(codusuario=" + this.getUserCode() 
    + ", nombrepersona=" + this.getPersonName()
    + ", codcliente=" + this.getClientCode()
    + ", razonsocial=" + this.getCompanyName()
    + ", nombrezona=" + this.getZoneName()
    + ", subzonaerp=" + this.getSubzoneErp()
    + ", codclienteerp=" + this.getClientCodeErp()
    + ", marca=" + this.getBrand()
    + ", grupo=" + this.getGroup()
    + ", mixsuma=" + this.getMixTotal()
    + ", subtotalpeso=" + this.getSubtotalWeight()
    + ", kgmin=" + this.getMinKg()
    + ", fecha=" + this.getDate()
    + ")";
}



/**
 * equals asks the other object's canEqual, so a subclass that overrides this to require its own
 * type keeps equality symmetric.
 */
protected boolean canEqual(Object other) {
    return other instanceof MixClient;
}



/**
 * Uses the same 13 values as equals, in the same order. Start at 1, multiply by 59 and add each
 * field's hash, or 43 for null. For an empty MixClient the first two steps give 1*59+43 = 102 and
 * 102*59+43 = 6061.
 */
@Override
public int hashCode() {
    int PRIME = 59;
    int result = 1;
    result = (result * PRIME) + (this.getUserCode()  == null ? 43 : this.getUserCode() .hashCode());
    result = (result * PRIME) + (this.getClientCode()  == null ? 43 : this.getClientCode() .hashCode());
    result = (result * PRIME) + (this.getMixTotal()  == null ? 43 : this.getMixTotal() .hashCode());
    result = (result * PRIME) + (this.getSubtotalWeight()  == null ? 43 : this.getSubtotalWeight() .hashCode());
    result = (result * PRIME) + (this.getMinKg()  == null ? 43 : this.getMinKg() .hashCode());
    result = (result * PRIME) + (this.getPersonName()  == null ? 43 : this.getPersonName() .hashCode());
    result = (result * PRIME) + (this.getCompanyName()  == null ? 43 : this.getCompanyName() .hashCode());
    result = (result * PRIME) + (this.getZoneName()  == null ? 43 : this.getZoneName() .hashCode());
    result = (result * PRIME) + (this.getSubzoneErp()  == null ? 43 : this.getSubzoneErp() .hashCode());
    result = (result * PRIME) + (this.getClientCodeErp()  == null ? 43 : this.getClientCodeErp() .hashCode());
    result = (result * PRIME) + (this.getBrand()  == null ? 43 : this.getBrand() .hashCode());
    result = (result * PRIME) + (this.getGroup()  == null ? 43 : this.getGroup() .hashCode());
    result = (result * PRIME) + (this.getDate()  == null ? 43 : this.getDate() .hashCode());

    return result;
}



/**
 * Two MixClient objects are equal when all 13 fields match; no value inherited from SugarRecord is
 * compared.
 */
@Override
public boolean equals(Object o) {
    if (o == this)
        return true;
    if (!(o instanceof MixClient))
        return false;
    MixClient other = (MixClient)o;
    if (!other.canEqual((Object)this))
        return false;
    // null matches only null; otherwise the value's own equals decides, so Integer 5 and a
    // separate Integer 5 match.
    if (this.getUserCode()  == null ? other.getUserCode()  != null : !this.getUserCode() .equals(other.getUserCode() ))
        return false;
    if (this.getClientCode()  == null ? other.getClientCode()  != null : !this.getClientCode() .equals(other.getClientCode() ))
        return false;
    if (this.getMixTotal()  == null ? other.getMixTotal()  != null : !this.getMixTotal() .equals(other.getMixTotal() ))
        return false;
    if (this.getSubtotalWeight()  == null ? other.getSubtotalWeight()  != null : !this.getSubtotalWeight() .equals(other.getSubtotalWeight() ))
        return false;
    if (this.getMinKg()  == null ? other.getMinKg()  != null : !this.getMinKg() .equals(other.getMinKg() ))
        return false;
    if (this.getPersonName()  == null ? other.getPersonName()  != null : !this.getPersonName() .equals(other.getPersonName() ))
        return false;
    if (this.getCompanyName()  == null ? other.getCompanyName()  != null : !this.getCompanyName() .equals(other.getCompanyName() ))
        return false;
    if (this.getZoneName()  == null ? other.getZoneName()  != null : !this.getZoneName() .equals(other.getZoneName() ))
        return false;
    if (this.getSubzoneErp()  == null ? other.getSubzoneErp()  != null : !this.getSubzoneErp() .equals(other.getSubzoneErp() ))
        return false;
    if (this.getClientCodeErp()  == null ? other.getClientCodeErp()  != null : !this.getClientCodeErp() .equals(other.getClientCodeErp() ))
        return false;
    if (this.getBrand()  == null ? other.getBrand()  != null : !this.getBrand() .equals(other.getBrand() ))
        return false;
    if (this.getGroup()  == null ? other.getGroup()  != null : !this.getGroup() .equals(other.getGroup() ))
        return false;
    // Dates are compared as exact strings, so two spellings of the same day differ.
    if (this.getDate()  == null ? other.getDate()  != null : !this.getDate() .equals(other.getDate() ))
        return false;
    return true;
}



}
