/*
 * Holds one visit record as a Sugar ORM record mapped to the REPARTOVISITA table, made of Integer
 * codes and String values for the client, company, branch, staff, statuses, dates and coordinates.
 * Every value is a boxed Integer or a String, so any field can be null and dates and coordinates
 * are plain text. Setters store values unchanged, and equals, hashCode and toString walk the same
 * fields in a fixed order that differs from declaration order.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Plain holder for one visit record. equals and hashCode cover all twenty-one fields declared here
 * and none of the state inherited from SugarRecord. Two objects with the same values here are
 * therefore equal, whatever the parent holds.
 */
@Table(name = "REPARTOVISITA")
public class RouteVisit extends SugarRecord {

    /**
     * Coordinates are Strings, so no numeric range is enforced and equality is textual: "-34.6"
     * and "-34.60" make two visits unequal although they name the same number.
     */
    private String longitude;
    /**
     * Four Integer codes declared in one statement; each is boxed, starts as null and is compared
     * with Integer.equals, so 0 and null differ.
     */
    private Integer entryCode,driverCode,truckCode,clientCode;
    /**
     * Clients, companies and branches each carry an Integer code and a separate String code;
     * nothing here keeps the pair consistent, and equals requires both to match.
     */
    private String clientErpCode;
    private String businessName;
    private Integer companyCode;
    private String companyErpCode;
    @Column(name = "ESTADO")
    private String status;
    private Integer branchCode;
    private String branchErpCode;
    private String supervisorErpCode;
    private Integer userCode;
    private String sellerErpCode;
    /**
     * Kept apart from status; both are free text and both must match for two visits to be equal.
     */
    @Column(name = "ESTADOENVIO")
    private String shippingStatus;
    /**
     * Dates are stored as text with no parsing or format check, so sorting or comparing them
     * depends on the format the caller writes.
     */
    private String deliveryDate;
    /**
     * This class declares no setter for sendDate or entryCode; both are read through getters and
     * still count in equals and hashCode.
     */
    private String sendDate;
    @Column(name = "FECHAINICIO")
    private String startDate;
    private String endDate;
    /**
     * Held as text like longitude; setLatitude and setLongitude are independent, so one can be set
     * while the other stays null.
     */
    private String latitude;


    /**
     * Getters hand back the stored references; unboxing a null Integer code into int throws
     * NullPointerException.
     */
    public Integer getTruckCode() {
        return truckCode;
    }

    public Integer getDriverCode() {
        return driverCode;
    }

    public Integer getClientCode() {
        return clientCode;
    }

    public String getClientErpCode() {
        return clientErpCode;
    }

    public Integer getCompanyCode() {
        return companyCode;
    }

    public String getCompanyErpCode() {
        return companyErpCode;
    }

    public Integer getEntryCode() {
        return entryCode;
    }

    public Integer getBranchCode() {
        return branchCode;
    }

    public String getBranchErpCode() {
        return branchErpCode;
    }

    public String getSupervisorErpCode() {
        return supervisorErpCode;
    }

    public Integer getUserCode() {
        return userCode;
    }

    public String getSellerErpCode() {
        return sellerErpCode;
    }

    public String getStatus() {
        return status;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBusinessName() {
        return businessName;
    }

    /**
     * Setters take the value as given, including null, with no range or format check.
     */
    public void setTruckCode(Integer truckCode) {
        this.truckCode = truckCode;
    }

    public void setDriverCode(Integer driverCode) {
        this.driverCode = driverCode;
    }

    public void setClientCode(Integer clientCode) {
        this.clientCode = clientCode;
    }

    public void setClientErpCode(String clientErpCode) {
        this.clientErpCode = clientErpCode;
    }

    public void setCompanyCode(Integer companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyErpCode(String companyErpCode) {
        this.companyErpCode = companyErpCode;
    }

    public void setBranchCode(Integer branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchErpCode(String branchErpCode) {
        this.branchErpCode = branchErpCode;
    }

    public void setSupervisorErpCode(String supervisorErpCode) {
        this.supervisorErpCode = supervisorErpCode;
    }

    public void setUserCode(Integer userCode) {
        this.userCode = userCode;
    }

    /**
     * Checks identity, type and canEqual, then compares the Integer codes first and the String
     * fields after, stopping at the first mismatch; a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof rejects null and unrelated types before the cast, so the cast cannot throw.
        if (!(o instanceof RouteVisit)) return false;
        final RouteVisit other = (RouteVisit) o;
        // Asking the other object whether it accepts this one keeps equality symmetric if a
        // subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$entryCode = this.getEntryCode();
        final Object other$entryCode = other.getEntryCode();
        // entryCode is checked first, so visits with different values fail here before any other
        // field is read.
        if (this$entryCode == null ? other$entryCode != null : !this$entryCode.equals(other$entryCode)) return false;
        final Object this$driverCode = this.getDriverCode();
        final Object other$driverCode = other.getDriverCode();
        if (this$driverCode == null ? other$driverCode != null : !this$driverCode.equals(other$driverCode))
            return false;
        final Object this$truckCode = this.getTruckCode();
        final Object other$truckCode = other.getTruckCode();
        if (this$truckCode == null ? other$truckCode != null : !this$truckCode.equals(other$truckCode)) return false;
        final Object this$clientCode = this.getClientCode();
        final Object other$clientCode = other.getClientCode();
        if (this$clientCode == null ? other$clientCode != null : !this$clientCode.equals(other$clientCode))
            return false;
        final Object this$companyCode = this.getCompanyCode();
        final Object other$companyCode = other.getCompanyCode();
        if (this$companyCode == null ? other$companyCode != null : !this$companyCode.equals(other$companyCode))
            return false;
        final Object this$branchCode = this.getBranchCode();
        final Object other$branchCode = other.getBranchCode();
        if (this$branchCode == null ? other$branchCode != null : !this$branchCode.equals(other$branchCode))
            return false;
        final Object this$userCode = this.getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        final Object this$clientErpCode = this.getClientErpCode();
        final Object other$clientErpCode = other.getClientErpCode();
        // String.equals is exact and case-sensitive, so codes or names that differ only in case or
        // in trailing spaces make the visits unequal.
        if (this$clientErpCode == null ? other$clientErpCode != null : !this$clientErpCode.equals(other$clientErpCode))
            return false;
        final Object this$businessName = this.getBusinessName();
        final Object other$businessName = other.getBusinessName();
        if (this$businessName == null ? other$businessName != null : !this$businessName.equals(other$businessName))
            return false;
        final Object this$companyErpCode = this.getCompanyErpCode();
        final Object other$companyErpCode = other.getCompanyErpCode();
        if (this$companyErpCode == null ? other$companyErpCode != null : !this$companyErpCode.equals(other$companyErpCode))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        // A null status equals only another null status; an empty string is a separate value.
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$branchErpCode = this.getBranchErpCode();
        final Object other$branchErpCode = other.getBranchErpCode();
        if (this$branchErpCode == null ? other$branchErpCode != null : !this$branchErpCode.equals(other$branchErpCode))
            return false;
        final Object this$supervisorErpCode = this.getSupervisorErpCode();
        final Object other$supervisorErpCode = other.getSupervisorErpCode();
        if (this$supervisorErpCode == null ? other$supervisorErpCode != null : !this$supervisorErpCode.equals(other$supervisorErpCode))
            return false;
        final Object this$sellerErpCode = this.getSellerErpCode();
        final Object other$sellerErpCode = other.getSellerErpCode();
        if (this$sellerErpCode == null ? other$sellerErpCode != null : !this$sellerErpCode.equals(other$sellerErpCode))
            return false;
        final Object this$shippingStatus = this.getShippingStatus();
        final Object other$shippingStatus = other.getShippingStatus();
        if (this$shippingStatus == null ? other$shippingStatus != null : !this$shippingStatus.equals(other$shippingStatus))
            return false;
        final Object this$deliveryDate = this.getDeliveryDate();
        final Object other$deliveryDate = other.getDeliveryDate();
        if (this$deliveryDate == null ? other$deliveryDate != null : !this$deliveryDate.equals(other$deliveryDate))
            return false;
        final Object this$sendDate = this.getSendDate();
        final Object other$sendDate = other.getSendDate();
        if (this$sendDate == null ? other$sendDate != null : !this$sendDate.equals(other$sendDate)) return false;
        final Object this$startDate = this.getStartDate();
        final Object other$startDate = other.getStartDate();
        // Text dates compare character by character, so the same moment written in two formats
        // counts as a difference.
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
        final Object this$endDate = this.getEndDate();
        final Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
        final Object this$latitude = this.getLatitude();
        final Object other$latitude = other.getLatitude();
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        final Object this$longitude = this.getLongitude();
        final Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude))
            return false;
        // Reaching here means every field matched, with null matching null.
        return true;
    }

    /**
     * A subclass can override this to refuse plain RouteVisit objects, and equals honours that
     * from either side.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RouteVisit;
    }

    public void setSellerErpCode(String sellerErpCode) {
        this.sellerErpCode = sellerErpCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    /**
     * Folds each field as result*59 plus its hash, 43 for null; with every field null the result
     * runs 1, then 102, then 102*59+43=6061, then 6061*59+43=357642, and int overflow wraps
     * silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $entryCode = this.getEntryCode();
        // Integer.hashCode is the value itself, so an entryCode of 5 gives 1*59+5=64 as the first
        // step.
        result = result * PRIME + ($entryCode == null ? 43 : $entryCode.hashCode());
        final Object $driverCode = this.getDriverCode();
        result = result * PRIME + ($driverCode == null ? 43 : $driverCode.hashCode());
        final Object $truckCode = this.getTruckCode();
        result = result * PRIME + ($truckCode == null ? 43 : $truckCode.hashCode());
        final Object $clientCode = this.getClientCode();
        result = result * PRIME + ($clientCode == null ? 43 : $clientCode.hashCode());
        final Object $companyCode = this.getCompanyCode();
        result = result * PRIME + ($companyCode == null ? 43 : $companyCode.hashCode());
        final Object $branchCode = this.getBranchCode();
        result = result * PRIME + ($branchCode == null ? 43 : $branchCode.hashCode());
        final Object $userCode = this.getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        final Object $clientErpCode = this.getClientErpCode();
        // String.hashCode depends on every character, so text that differs only in case hashes
        // apart, in line with the case-sensitive equals.
        result = result * PRIME + ($clientErpCode == null ? 43 : $clientErpCode.hashCode());
        final Object $businessName = this.getBusinessName();
        result = result * PRIME + ($businessName == null ? 43 : $businessName.hashCode());
        final Object $companyErpCode = this.getCompanyErpCode();
        result = result * PRIME + ($companyErpCode == null ? 43 : $companyErpCode.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $branchErpCode = this.getBranchErpCode();
        result = result * PRIME + ($branchErpCode == null ? 43 : $branchErpCode.hashCode());
        final Object $supervisorErpCode = this.getSupervisorErpCode();
        result = result * PRIME + ($supervisorErpCode == null ? 43 : $supervisorErpCode.hashCode());
        final Object $sellerErpCode = this.getSellerErpCode();
        result = result * PRIME + ($sellerErpCode == null ? 43 : $sellerErpCode.hashCode());
        final Object $shippingStatus = this.getShippingStatus();
        result = result * PRIME + ($shippingStatus == null ? 43 : $shippingStatus.hashCode());
        final Object $deliveryDate = this.getDeliveryDate();
        result = result * PRIME + ($deliveryDate == null ? 43 : $deliveryDate.hashCode());
        final Object $sendDate = this.getSendDate();
        result = result * PRIME + ($sendDate == null ? 43 : $sendDate.hashCode());
        final Object $startDate = this.getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        final Object $longitude = this.getLongitude();
        // Swapping the values of two fields changes the result, because each earlier value is
        // multiplied by 59 again at every later step.
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        // Changing any field after the visit is stored in a hash-based set or map changes this
        // value and can leave the visit unfindable there.
        return result;
    }

    /**
     * Nothing checks that the end date falls after the start date; the two are independent
     * strings.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Stored exactly as passed; a value out of range or not a number is accepted.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Stored without trimming, so leading or trailing spaces count in equals and hashCode.
     */
    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * Labels values with lower-case table-style names in a fixed order; null fields print as the
     * text null, so a missing value and the string "null" look the same.
     */
    @Override
    public String toString() {
        return "Repartovisita(" +
                "codentrada=" + this.getEntryCode() +
                ", codchofer=" + this.getDriverCode() +
                ", codcamion=" + this.getTruckCode() +
                ", codcliente=" + this.getClientCode() +
                ", codclienteerp=" + this.getClientErpCode() +
                ", razonsocial=" + this.getBusinessName() +
                ", codempresa=" + this.getCompanyCode() +
                ", codempresaerp=" + this.getCompanyErpCode() +
                ", estado=" + this.getStatus() +
                ", codsucursal=" + this.getBranchCode() +
                ", codsucursalerp=" + this.getBranchErpCode() +
                ", codsupervisorerp=" + this.getSupervisorErpCode() +
                ", codusuario=" + this.getUserCode() +
                ", codvendedorerp=" + this.getSellerErpCode() +
                ", estadoenvio=" + this.getShippingStatus() +
                ", fechaentrega=" + this.getDeliveryDate() +
                ", fechaenvio=" + this.getSendDate() +
                ", fechainicio=" + this.getStartDate() +
                ", fechafin=" + this.getEndDate() +
                ", latitud=" + this.getLatitude() +
                ", longitud=" + this.getLongitude() +
                ")";
    }
}
