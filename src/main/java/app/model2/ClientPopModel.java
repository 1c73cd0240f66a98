/*
 * Holds one client POP record as plain mutable fields, with Lombok generating accessors, equals
 * and hashCode while toString is written by hand.
 */
package app.model2;

@lombok.Data
@lombok.Setter
@lombok.Getter
public class ClientPopModel {

    private Long id;
    private Integer clientPopCode;
    private Integer companyCode;
    private String companyErpCode;
    private Integer branchCode;
    private String branchErpCode;
    private Integer customerCode;
    private Integer popCode;
    /**
     * Dates stay as strings here while ClientPopSend holds them as Long, so the two types are not
     * field-for-field copies.
     */
    private String creationDate;
    private String modificationDate;
    private String createdBy;
    private String modifiedBy;
    /**
     * Coordinates are strings here but Double in ClientPopSend.
     */
    private String latitude;
    private String longitude;
    private String description;
    private Integer quantity;
    private String notes;
    private String image;
    private String status;

    // Output uses the original Spanish model and field names
    @Override
    public String toString() {
        // Takes the place of Lombok's generated toString and reads each field through its getter,
        // so a field added to the class will not print until it is added here too.
        return "ClientespopModel(id=" + getId() + ", codclientepop=" + getClientPopCode() + ", codempresa="
                + getCompanyCode() + ", codempresaerp=" + getCompanyErpCode() + ", codsucursal=" + getBranchCode()
                + ", codsucursalerp=" + getBranchErpCode() + ", codcliente=" + getCustomerCode() + ", codpop="
                + getPopCode() + ", fechacreacion=" + getCreationDate() + ", fechamodif=" + getModificationDate()
                + ", usuarioalta=" + getCreatedBy() + ", usuariomodif=" + getModifiedBy() + ", latitud="
                + getLatitude() + ", longitud=" + getLongitude() + ", descripcion=" + getDescription() + ", cantidad="
                + getQuantity() + ", obs=" + getNotes() + ", img=" + getImage() + ", estado=" + getStatus() + ")";
    }
}
