/*
 * Maps one collection-visit record through Sugar ORM to the COBRANZAVISITA table, keeping integer
 * codes, several String fields whose names end in ErpCode, a business name, two status texts, four
 * date texts and a coordinate pair. Nothing is parsed or validated; every value is stored and
 * returned as given. equals, hashCode and toString all read the same twenty-one fields through the
 * getters. The result is plain value equality, in which a change to any field changes both the
 * equality result and the hash.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "COBRANZAVISITA")
public class CollectionVisit extends SugarRecord {

    /**
     * Coordinates are kept as text, so equals compares them as strings and treats 1.5 and 1.50 as
     * different positions.
     */
    private String longitude;

    /**
     * Boxed like the other codes, so it is null until set; equals checks it first, which only
     * decides how early a mismatch returns.
     */
    private Integer entryCode;

    private Integer driverCode;

    private Integer truckCode;

    private Integer customerCode;

    /**
     * Held as a String next to the Integer customerCode; the class stores both side by side and
     * never checks one against the other.
     */
    private String customerErpCode;

    private String businessName;

    private Integer companyCode;

    private String companyErpCode;

    /**
     * Explicitly bound to the ESTADO column, so this Java field can be renamed safely.
     */
    @Column(name = "ESTADO")
    private String status;

    private Integer branchCode;

    private String branchErpCode;

    private String supervisorErpCode;

    private Integer userCode;

    private String sellerErpCode;

    /**
     * A separate text from status; both take part in equality, so two visits that differ only in
     * one of them are unequal.
     */
    private String shipmentStatus;

    /**
     * Like shipmentDate, startDate and endDate, this is raw text; any ordering or range check
     * would need the caller to parse it, since string order follows characters, not time.
     */
    private String deliveryDate;

    private String shipmentDate;

    private String startDate;

    private String endDate;

    /**
     * Paired with longitude only by convention; neither is checked for range or format.
     */
    private String latitude;

    /**
     * Required by the ORM, which builds instances through a no-argument constructor when loading
     * rows.
     */
    public CollectionVisit() {

    }

    public Integer getTruckCode() {
        return this.truckCode;
    }

    public Integer getDriverCode() {
        return this.driverCode;
    }

    public Integer getCustomerCode() {
        return this.customerCode;
    }

    public String getCustomerErpCode() {
        return this.customerErpCode;
    }

    public Integer getCompanyCode() {
        return this.companyCode;
    }

    public String getCompanyErpCode() {
        return this.companyErpCode;
    }

    public Integer getEntryCode() {
        return this.entryCode;
    }

    public Integer getBranchCode() {
        return this.branchCode;
    }

    public String getBranchErpCode() {
        return this.branchErpCode;
    }

    public String getSupervisorErpCode() {
        return this.supervisorErpCode;
    }

    public Integer getUserCode() {
        return this.userCode;
    }

    public String getSellerErpCode() {
        return this.sellerErpCode;
    }

    public String getStatus() {
        return this.status;
    }

    public String getShipmentStatus() {
        return this.shipmentStatus;
    }

    public String getDeliveryDate() {
        return this.deliveryDate;
    }

    public String getShipmentDate() {
        return this.shipmentDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public void setCustomerCode(final Integer customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerErpCode(final String customerErpCode) {
        this.customerErpCode = customerErpCode;
    }

    public void setCompanyCode(final Integer companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyErpCode(final String companyErpCode) {
        this.companyErpCode = companyErpCode;
    }

    public void setBranchErpCode(final String branchErpCode) {
        this.branchErpCode = branchErpCode;
    }

    public void setSupervisorErpCode(final String supervisorErpCode) {
        this.supervisorErpCode = supervisorErpCode;
    }

    public void setUserCode(final Integer userCode) {
        this.userCode = userCode;
    }

    public void setSellerErpCode(final String sellerErpCode) {
        this.sellerErpCode = sellerErpCode;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setShipmentStatus(final String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    /**
     * Compares all twenty-one fields: the seven Integer codes first, then the strings; the order
     * only affects which mismatch returns first, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut; an object is always equal to itself without reading any field.
        if (o == this) return true;
        if (!(o instanceof CollectionVisit)) return false;
        final CollectionVisit other = (CollectionVisit) o;
        // Delegating to the other side's canEqual keeps equality symmetric when a subclass narrows
        // what it accepts.
        if (!other.canEqual((Object) this)) return false;
        final Object this$entryCode = this.getEntryCode();
        final Object other$entryCode = other.getEntryCode();
        // The same null-safe test repeats for every field: both null counts as a match, one null
        // as a mismatch, otherwise the field's own equals decides.
        if (this$entryCode == null ? other$entryCode != null : !this$entryCode.equals(other$entryCode)) return false;
        final Object this$driverCode = this.getDriverCode();
        final Object other$driverCode = other.getDriverCode();
        if (this$driverCode == null ? other$driverCode != null : !this$driverCode.equals(other$driverCode)) return false;
        final Object this$truckCode = this.getTruckCode();
        final Object other$truckCode = other.getTruckCode();
        if (this$truckCode == null ? other$truckCode != null : !this$truckCode.equals(other$truckCode)) return false;
        final Object this$customerCode = this.getCustomerCode();
        final Object other$customerCode = other.getCustomerCode();
        if (this$customerCode == null ? other$customerCode != null : !this$customerCode.equals(other$customerCode)) return false;
        final Object this$companyCode = this.getCompanyCode();
        final Object other$companyCode = other.getCompanyCode();
        if (this$companyCode == null ? other$companyCode != null : !this$companyCode.equals(other$companyCode)) return false;
        final Object this$branchCode = this.getBranchCode();
        final Object other$branchCode = other.getBranchCode();
        if (this$branchCode == null ? other$branchCode != null : !this$branchCode.equals(other$branchCode)) return false;
        final Object this$userCode = this.getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        final Object this$customerErpCode = this.getCustomerErpCode();
        final Object other$customerErpCode = other.getCustomerErpCode();
        if (this$customerErpCode == null ? other$customerErpCode != null : !this$customerErpCode.equals(other$customerErpCode)) return false;
        final Object this$businessName = this.getBusinessName();
        final Object other$businessName = other.getBusinessName();
        if (this$businessName == null ? other$businessName != null : !this$businessName.equals(other$businessName)) return false;
        final Object this$companyErpCode = this.getCompanyErpCode();
        final Object other$companyErpCode = other.getCompanyErpCode();
        if (this$companyErpCode == null ? other$companyErpCode != null : !this$companyErpCode.equals(other$companyErpCode)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$branchErpCode = this.getBranchErpCode();
        final Object other$branchErpCode = other.getBranchErpCode();
        if (this$branchErpCode == null ? other$branchErpCode != null : !this$branchErpCode.equals(other$branchErpCode)) return false;
        final Object this$supervisorErpCode = this.getSupervisorErpCode();
        final Object other$supervisorErpCode = other.getSupervisorErpCode();
        if (this$supervisorErpCode == null ? other$supervisorErpCode != null : !this$supervisorErpCode.equals(other$supervisorErpCode)) return false;
        final Object this$sellerErpCode = this.getSellerErpCode();
        final Object other$sellerErpCode = other.getSellerErpCode();
        if (this$sellerErpCode == null ? other$sellerErpCode != null : !this$sellerErpCode.equals(other$sellerErpCode)) return false;
        final Object this$shipmentStatus = this.getShipmentStatus();
        final Object other$shipmentStatus = other.getShipmentStatus();
        if (this$shipmentStatus == null ? other$shipmentStatus != null : !this$shipmentStatus.equals(other$shipmentStatus)) return false;
        final Object this$deliveryDate = this.getDeliveryDate();
        final Object other$deliveryDate = other.getDeliveryDate();
        if (this$deliveryDate == null ? other$deliveryDate != null : !this$deliveryDate.equals(other$deliveryDate)) return false;
        final Object this$shipmentDate = this.getShipmentDate();
        final Object other$shipmentDate = other.getShipmentDate();
        if (this$shipmentDate == null ? other$shipmentDate != null : !this$shipmentDate.equals(other$shipmentDate)) return false;
        final Object this$endDate = this.getEndDate();
        final Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
        final Object this$startDate = this.getStartDate();
        final Object other$startDate = other.getStartDate();
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
        final Object this$latitude = this.getLatitude();
        final Object other$latitude = other.getLatitude();
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        final Object this$longitude = this.getLongitude();
        final Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
        // Reached only when every field matched.
        return true;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    /**
     * Protected hook read by equals on the other object; a subclass that overrides it to accept
     * only its own type stops plain instances from equaling it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CollectionVisit;
    }

    /**
     * Hashes the same twenty-one fields as equals; this method takes startDate before endDate
     * while equals checks endDate first, and that does not matter because only the hash value
     * depends on order, not which objects are equal.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $entryCode = this.getEntryCode();
        // Null fields add 43, so a fresh instance starts 1 * 59 + 43 = 102, then 102 * 59 + 43 =
        // 6061, and after a few more fields the value passes the int range and wraps silently,
        // which hashing tolerates.
        result = result * PRIME + ($entryCode == null ? 43 : $entryCode.hashCode());
        final Object $driverCode = this.getDriverCode();
        result = result * PRIME + ($driverCode == null ? 43 : $driverCode.hashCode());
        final Object $truckCode = this.getTruckCode();
        result = result * PRIME + ($truckCode == null ? 43 : $truckCode.hashCode());
        final Object $customerCode = this.getCustomerCode();
        result = result * PRIME + ($customerCode == null ? 43 : $customerCode.hashCode());
        final Object $companyCode = this.getCompanyCode();
        result = result * PRIME + ($companyCode == null ? 43 : $companyCode.hashCode());
        final Object $branchCode = this.getBranchCode();
        result = result * PRIME + ($branchCode == null ? 43 : $branchCode.hashCode());
        final Object $userCode = this.getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        final Object $customerErpCode = this.getCustomerErpCode();
        result = result * PRIME + ($customerErpCode == null ? 43 : $customerErpCode.hashCode());
        final Object $businessName = this.getBusinessName();
        result = result * PRIME + ($businessName == null ? 43 : $businessName.hashCode());
        final Object $companyErpCode = this.getCompanyErpCode();
        result = result * PRIME + ($companyErpCode == null ? 43 : $companyErpCode.hashCode());
        final Object $status = this.getStatus();
        // Because status and the other fields are mutable and hashed, updating one after storing
        // the visit in a HashSet or as a HashMap key makes later lookups miss it.
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $branchErpCode = this.getBranchErpCode();
        result = result * PRIME + ($branchErpCode == null ? 43 : $branchErpCode.hashCode());
        final Object $supervisorErpCode = this.getSupervisorErpCode();
        result = result * PRIME + ($supervisorErpCode == null ? 43 : $supervisorErpCode.hashCode());
        final Object $sellerErpCode = this.getSellerErpCode();
        result = result * PRIME + ($sellerErpCode == null ? 43 : $sellerErpCode.hashCode());
        final Object $shipmentStatus = this.getShipmentStatus();
        result = result * PRIME + ($shipmentStatus == null ? 43 : $shipmentStatus.hashCode());
        final Object $deliveryDate = this.getDeliveryDate();
        result = result * PRIME + ($deliveryDate == null ? 43 : $deliveryDate.hashCode());
        final Object $shipmentDate = this.getShipmentDate();
        result = result * PRIME + ($shipmentDate == null ? 43 : $shipmentDate.hashCode());
        final Object $startDate = this.getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        final Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        return result;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public void setBusinessName(final String businessName) {
        this.businessName = businessName;
    }

    @Override
    public String toString() {
        // Label text such as codchofer or razonsocial is fixed and differs from the Java field
        // names, so log output must be matched on these labels rather than on the getters.
        return "Cobranzavisita(codentrada=" + this.getEntryCode() + ", codchofer=" + this.getDriverCode() + ", codcamion=" + this.getTruckCode() + ", codcliente=" + this.getCustomerCode() + ", codclienteerp=" + this.getCustomerErpCode() + ", razonsocial=" + this.getBusinessName() + ", codempresa=" + this.getCompanyCode() + ", codempresaerp=" + this.getCompanyErpCode() + ", estado=" + this.getStatus() + ", codsucursal=" + this.getBranchCode() + ", codsucursalerp=" + this.getBranchErpCode() + ", codsupervisorerp=" + this.getSupervisorErpCode() + ", codusuario=" + this.getUserCode() + ", codvendedorerp=" + this.getSellerErpCode() + ", estadoenvio=" + this.getShipmentStatus() + ", fechaentrega=" + this.getDeliveryDate() + ", fechaenvio=" + this.getShipmentDate() + ", fechainicio=" + this.getStartDate() + ", fechafin=" + this.getEndDate() + ", latitud=" + this.getLatitude() + ", longitud=" + this.getLongitude() + ")";
    }
}
