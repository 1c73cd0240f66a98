package app.model2;

import app.model.OrderItemBase;

import java.io.Serializable;

/**
 * Lombok's generated equals and hashCode read pop through getPop(), so pop always counts as null
 * and never tells two instances apart.
 */
@lombok.Data
@lombok.Setter
public class ClientPopSend  implements Serializable {
    private Integer clientPopCode;
    private Integer companyCode;
    private String companyErpCode;
    private Integer branchCode;
    private String branchErpCode;
    private Integer customerCode;
    // Never assigned; getPop() always returns null
    private OrderItemBase pop;
    /**
     * Both dates are Long here but String in ClientPopModel, so copying between the two classes
     * needs an explicit conversion.
     */
    private Long creationDate;
    private Long modificationDate;
    private String createdBy;
    private String modifiedBy;
    /**
     * Coordinates are Double here but String in ClientPopModel, so an empty or non-numeric string
     * cannot be carried over directly.
     */
    private Double latitude;
    private Double longitude;
    private Integer quantity;
    private String image;
    private String notes;

    public void setPop(OrderItemBase pop) {
        // Ignored; pop is not stored
    }

    public OrderItemBase getPop() {
        return null;
    }

    // Output uses the original Spanish model and field names
    @Override
    public String toString() {
        // The pop entry always prints "null", because getPop() never returns anything else.
        return "ClientespopEnviar(codclientepop=" + getClientPopCode() + ", codempresa=" + getCompanyCode()
                + ", codempresaerp=" + getCompanyErpCode() + ", codsucursal=" + getBranchCode() + ", codsucursalerp="
                + getBranchErpCode() + ", codcliente=" + getCustomerCode() + ", pop=" + getPop() + ", fechacreacion="
                + getCreationDate() + ", fechamodif=" + getModificationDate() + ", usuarioalta=" + getCreatedBy()
                + ", usuariomodif=" + getModifiedBy() + ", latitud=" + getLatitude() + ", longitud=" + getLongitude()
                + ", cantidad=" + getQuantity() + ", img=" + getImage() + ", obs=" + getNotes() + ")";
    }
}
