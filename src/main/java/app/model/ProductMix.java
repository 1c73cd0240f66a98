/*
 * Maps one product-mix row through Sugar ORM to the MIXPRODUCTOS table, linking three integer
 * codes and a product ERP code string. Each field names its column explicitly. equals, hashCode
 * and toString all cover the same four fields, giving plain value equality with null treated as
 * equal only to null.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "MIXPRODUCTOS")
public class ProductMix extends SugarRecord {

    @Column(name = "CODMIXPRODUCTO") private Integer productMixCode;

    @Column(name = "CODMIX") private Integer mixCode;

    @Column(name = "CODPRODUCTO") private Integer productCode;

    @Column(name = "CODPRODUCTOERP") private String productErpCode;

    /**
     * Sugar ORM creates instances through this no-argument constructor when it reads rows.
     */
    public ProductMix() {

    }

    public Integer getMixCode() {
        return this.mixCode;
    }

    public Integer getProductMixCode() {
        return this.productMixCode;
    }

    public Integer getProductCode() {
        return this.productCode;
    }

    public String getProductErpCode() {
        return this.productErpCode;
    }

    public void setMixCode(final Integer mixCode) {
        this.mixCode = mixCode;
    }

    public void setProductMixCode(final Integer productMixCode) {
        this.productMixCode = productMixCode;
    }

    public void setProductCode(final Integer productCode) {
        this.productCode = productCode;
    }

    public void setProductErpCode(final String productErpCode) {
        this.productErpCode = productErpCode;
    }

    /**
     * Compares all four fields null-safely and ignores anything inherited from SugarRecord, so
     * identical rows are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductMix)) return false;
        final ProductMix other = (ProductMix) o;
        // The other side's canEqual must also accept this object, which keeps the relation
        // symmetric for subclasses.
        if (!other.canEqual((Object) this)) return false;
        final Object this$productMixCode = this.getProductMixCode();
        final Object other$productMixCode = other.getProductMixCode();
        if (this$productMixCode == null ? other$productMixCode != null : !this$productMixCode.equals(other$productMixCode)) return false;
        final Object this$mixCode = this.getMixCode();
        final Object other$mixCode = other.getMixCode();
        if (this$mixCode == null ? other$mixCode != null : !this$mixCode.equals(other$mixCode)) return false;
        final Object this$productCode = this.getProductCode();
        final Object other$productCode = other.getProductCode();
        if (this$productCode == null ? other$productCode != null : !this$productCode.equals(other$productCode)) return false;
        final Object this$productErpCode = this.getProductErpCode();
        final Object other$productErpCode = other.getProductErpCode();
        if (this$productErpCode == null ? other$productErpCode != null : !this$productErpCode.equals(other$productErpCode)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProductMix;
    }

    /**
     * With every field null each step multiplies by 59 and adds 43: 1 * 59 + 43 = 102, then 6061,
     * then 357642, ending at 21100921.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $productMixCode = this.getProductMixCode();
        result = result * PRIME + ($productMixCode == null ? 43 : $productMixCode.hashCode());
        final Object $mixCode = this.getMixCode();
        result = result * PRIME + ($mixCode == null ? 43 : $mixCode.hashCode());
        final Object $productCode = this.getProductCode();
        result = result * PRIME + ($productCode == null ? 43 : $productCode.hashCode());
        final Object $productErpCode = this.getProductErpCode();
        result = result * PRIME + ($productErpCode == null ? 43 : $productErpCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Labels match the column names in lower case, not the Java field names.
        return "Mixproductos(codmixproducto=" + this.getProductMixCode() + ", codmix=" + this.getMixCode() + ", codproducto=" + this.getProductCode() + ", codproductoerp=" + this.getProductErpCode() + ")";
    }
}
