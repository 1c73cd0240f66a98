/*
 * Holds one record tying company, branch, product and unit numbers to a start and end date, with
 * notes, a description and the matching ERP codes. Lombok generates its accessors, equals and
 * hashCode, while toString is written by hand.
 */
package app.model2;

import java.util.Date;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
@Setter
@Getter(AccessLevel.PUBLIC)
public class ProductBlock {
    /**
     * Printed by toString under the label codbloqueo rather than id.
     */
    private Long id;
    private Integer companyCode;
    private Integer branch;
    private Integer product;
    private Integer unit;
    private Date endDate;
    private Date startDate;
    private String notes;
    private String companyErpCode;
    private String branchErpCode;
    private String productErpCode;
    private String description;
    private String concatProduct;
    private String unitErpCode;
    private String channelErpCode;
    private String subChannelErpCode;

    // Output uses the original Spanish model and field names
    @Override
    public String toString() {
        // Lists every field through its getter; the Date values print through Date.toString, and
        // endDate comes before startDate, following the field order.
        return "BloqueoproductoModel(codbloqueo=" + getId() + ", codempresa=" + getCompanyCode() + ", sucursal="
                + getBranch() + ", producto=" + getProduct() + ", unidad=" + getUnit() + ", fechafin=" + getEndDate()
                + ", fechainicio=" + getStartDate() + ", obs=" + getNotes() + ", codempresaerp=" + getCompanyErpCode()
                + ", codsucursalerp=" + getBranchErpCode() + ", codproductoerp=" + getProductErpCode()
                + ", descripcion=" + getDescription() + ", concatproducto=" + getConcatProduct() + ", codunidaderp="
                + getUnitErpCode() + ", codcanalerp=" + getChannelErpCode() + ", codsubcanalerp="
                + getSubChannelErpCode() + ")";
    }
}
