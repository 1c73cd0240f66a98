/*
 * Carries one client POP row in the shape sent to the server, with each scalar field tagged by its
 * column name and the POP itself nested as an object. Lombok generates the remaining accessors,
 * equals and hashCode, while the hand-written pop accessors and toString take precedence over
 * generated ones.
 */
package app.model2;

import app.model.OrderItemBase;
import com.orm.dsl.Column;

import java.io.Serializable;

/**
 * A client's POP row as the server takes it (clientespop insertlist/updatelist/deletelist): the
 * @Column names are the JSON names (ApiConfig.GSON), pop goes as the POP type's object (codpop).
 */
@lombok.Data
@lombok.Setter
public class ClientPopSend  implements Serializable {
    @Column(name = "CODCLIENTEPOP")
    private Integer clientPopCode;
    @Column(name = "CODEMPRESA")
    private Integer companyCode;
    @Column(name = "CODEMPRESAERP")
    private String companyErpCode;
    @Column(name = "CODSUCURSAL")
    private Integer branchCode;
    @Column(name = "CODSUCURSALERP")
    private String branchErpCode;
    @Column(name = "CODCLIENTE")
    private Integer customerCode;
    private OrderItemBase pop;
    /**
     * Timestamps are Long here, where ClientPopModel keeps them as strings.
     */
    @Column(name = "FECHACREACION")
    private Long creationDate;
    @Column(name = "FECHAMODIF")
    private Long modificationDate;
    @Column(name = "USUARIOALTA")
    private String createdBy;
    @Column(name = "USUARIOMODIF")
    private String modifiedBy;
    /**
     * Coordinates are Double here, where ClientPopModel keeps them as strings.
     */
    @Column(name = "LATITUD")
    private Double latitude;
    @Column(name = "LONGITUD")
    private Double longitude;
    @Column(name = "CANTIDAD")
    private Integer quantity;
    @Column(name = "IMG")
    private String image;
    @Column(name = "OBS")
    private String notes;

    /**
     * Hand-written, so Lombok skips generating this setter and the getter below.
     */
    public void setPop(OrderItemBase pop) {
        this.pop = pop;
    }

    public OrderItemBase getPop() {
        return pop;
    }

    // Output uses the original Spanish model and field names
    @Override
    public String toString() {
        // Appends pop through its own toString, so a null pop prints as null.
        return "ClientespopEnviar(codclientepop=" + getClientPopCode() + ", codempresa=" + getCompanyCode()
                + ", codempresaerp=" + getCompanyErpCode() + ", codsucursal=" + getBranchCode() + ", codsucursalerp="
                + getBranchErpCode() + ", codcliente=" + getCustomerCode() + ", pop=" + getPop() + ", fechacreacion="
                + getCreationDate() + ", fechamodif=" + getModificationDate() + ", usuarioalta=" + getCreatedBy()
                + ", usuariomodif=" + getModifiedBy() + ", latitud=" + getLatitude() + ", longitud=" + getLongitude()
                + ", cantidad=" + getQuantity() + ", img=" + getImage() + ", obs=" + getNotes() + ")";
    }
}
