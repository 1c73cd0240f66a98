/*
 * Holds one invoice line as a Sugar ORM record mapped to the FACTURADET table, with plain getters
 * and setters over product, unit, quantity, money amounts, batch and status fields. equals,
 * hashCode and toString each walk the same fields in a fixed order and tolerate null on every
 * field. Money values are boxed Doubles, which shapes how equality behaves on special values and
 * on amounts computed in different ways.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Holder for one invoice line. equals and hashCode cover all twenty-two fields declared here and
 * none of the state inherited from SugarRecord.
 */
@Table(name = "FACTURADET")
public class InvoiceDetail extends SugarRecord {
    private String observation;
    /**
     * This class declares no setter for entryDetailCode, invoiceDetailCode, reasonCode, status or
     * observation; they are read through getters and still take part in equals and hashCode.
     */
    private Integer entryDetailCode;
    private Integer invoiceDetailCode;
    @Column(name = "CODFACTURA")
    private Integer invoiceCode;
    /**
     * Products and units each have an Integer code and a separate String code; nothing here keeps
     * the pair consistent, and equals requires both to match.
     */
    private Integer productCode;
    private Integer unitCode;
    /**
     * Boxed, so a line may have no quantity at all; equals and hashCode treat null as its own
     * value, not as zero.
     */
    private Integer quantity;
    /**
     * Five Double fields declared in one statement; each is boxed, may be null, and is compared
     * with Double.equals.
     */
    private Double commission,discount,discountRef,price,subtotal;
    private String productErpCode;
    private String unitErpCode;
    /**
     * Stored subtotals kept apart from subtotal; equals and hashCode include each of them, so two
     * lines differing only in one stored subtotal are unequal.
     */
    private Double netSubtotal,weightSubtotal,taxSubtotal;
    private String batch;
    /**
     * Expiry is held as text, so equality is exact string equality with no parsing.
     */
    private String batchExpiry;
    private Double tax;
    @Column(name = "ESTADO")
    private String status;
    private Integer reasonCode;


    /**
     * Getters return the stored references directly; boxed values may be null, so unboxing them
     * into int or double throws NullPointerException.
     */
    public Integer getQuantity() {
        return quantity;
    }

    public Integer getEntryDetailCode() {
        return entryDetailCode;
    }

    public Integer getInvoiceCode() {
        return invoiceCode;
    }

    public Integer getInvoiceDetailCode() {
        return invoiceDetailCode;
    }

    public Integer getReasonCode() {
        return reasonCode;
    }

    public Integer getProductCode() {
        return productCode;
    }

    public String getProductErpCode() {
        return productErpCode;
    }

    public Integer getUnitCode() {
        return unitCode;
    }

    public String getUnitErpCode() {
        return unitErpCode;
    }

    public Double getCommission() {
        return commission;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDiscountRef() {
        return discountRef;
    }

    public String getStatus() {
        return status;
    }

    public Double getTax() {
        return tax;
    }

    public String getBatch() {
        return batch;
    }

    public String getBatchExpiry() {
        return batchExpiry;
    }

    public String getObservation() {
        return observation;
    }

    public Double getPrice() {
        return price;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public Double getTaxSubtotal() {
        return taxSubtotal;
    }

    public Double getNetSubtotal() {
        return netSubtotal;
    }

    public Double getWeightSubtotal() {
        return weightSubtotal;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;

    }

    /**
     * Links this line to its invoice through the CODFACTURA column; nothing here checks that the
     * invoice exists.
     */
    public void setInvoiceCode(Integer invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setProductCode(Integer productCode) {
        this.productCode = productCode;
    }

    public void setProductErpCode(String productErpCode) {
        this.productErpCode = productErpCode;
    }

    public void setUnitCode(Integer unitCode) {
        this.unitCode = unitCode;
    }

    public void setUnitErpCode(String unitErpCode) {
        this.unitErpCode = unitErpCode;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountRef(Double discountRef) {
        this.discountRef = discountRef;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    /**
     * Compares fields in a fixed order that differs from declaration order and stops at the first
     * difference; reordering the checks changes only how fast a mismatch is found, not the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof rejects null and unrelated types before the cast, so the cast cannot throw.
        if (!(o instanceof InvoiceDetail)) return false;
        final InvoiceDetail other = (InvoiceDetail) o;
        // Asking the other object whether it accepts this one keeps equality symmetric if a
        // subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        // Lines with different invoiceDetailCode values fail on this first check without any other
        // field being read.
        final Object this$invoiceDetailCode = this.getInvoiceDetailCode();
        final Object other$invoiceDetailCode = other.getInvoiceDetailCode();
        if (this$invoiceDetailCode == null ? other$invoiceDetailCode != null : !this$invoiceDetailCode.equals(other$invoiceDetailCode))
            return false;
        final Object this$invoiceCode = this.getInvoiceCode();
        final Object other$invoiceCode = other.getInvoiceCode();
        if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode))
            return false;
        final Object this$productCode = this.getProductCode();
        final Object other$productCode = other.getProductCode();
        if (this$productCode == null ? other$productCode != null : !this$productCode.equals(other$productCode))
            return false;
        final Object this$unitCode = this.getUnitCode();
        final Object other$unitCode = other.getUnitCode();
        if (this$unitCode == null ? other$unitCode != null : !this$unitCode.equals(other$unitCode)) return false;
        final Object this$quantity = this.getQuantity();
        final Object other$quantity = other.getQuantity();
        if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity))
            return false;
        final Object this$commission = this.getCommission();
        final Object other$commission = other.getCommission();
        // Double.equals compares bit patterns: two NaN values are equal, while 0.0 and -0.0 are
        // not, unlike == on primitive doubles.
        if (this$commission == null ? other$commission != null : !this$commission.equals(other$commission))
            return false;
        final Object this$discount = this.getDiscount();
        final Object other$discount = other.getDiscount();
        if (this$discount == null ? other$discount != null : !this$discount.equals(other$discount)) return false;
        final Object this$discountRef = this.getDiscountRef();
        final Object other$discountRef = other.getDiscountRef();
        if (this$discountRef == null ? other$discountRef != null : !this$discountRef.equals(other$discountRef))
            return false;
        final Object this$price = this.getPrice();
        final Object other$price = other.getPrice();
        // Prices are compared exactly, so one line storing 0.1+0.2 and another storing 0.3 are
        // unequal, since the sum is 0.30000000000000004.
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        final Object this$subtotal = this.getSubtotal();
        final Object other$subtotal = other.getSubtotal();
        if (this$subtotal == null ? other$subtotal != null : !this$subtotal.equals(other$subtotal)) return false;
        final Object this$netSubtotal = this.getNetSubtotal();
        final Object other$netSubtotal = other.getNetSubtotal();
        if (this$netSubtotal == null ? other$netSubtotal != null : !this$netSubtotal.equals(other$netSubtotal))
            return false;
        final Object this$weightSubtotal = this.getWeightSubtotal();
        final Object other$weightSubtotal = other.getWeightSubtotal();
        if (this$weightSubtotal == null ? other$weightSubtotal != null : !this$weightSubtotal.equals(other$weightSubtotal))
            return false;
        final Object this$taxSubtotal = this.getTaxSubtotal();
        final Object other$taxSubtotal = other.getTaxSubtotal();
        if (this$taxSubtotal == null ? other$taxSubtotal != null : !this$taxSubtotal.equals(other$taxSubtotal))
            return false;
        final Object this$tax = this.getTax();
        final Object other$tax = other.getTax();
        if (this$tax == null ? other$tax != null : !this$tax.equals(other$tax)) return false;
        final Object this$reasonCode = this.getReasonCode();
        final Object other$reasonCode = other.getReasonCode();
        // A null reasonCode and a set one differ, so a line with no reason never equals a line
        // with a reason.
        if (this$reasonCode == null ? other$reasonCode != null : !this$reasonCode.equals(other$reasonCode))
            return false;
        final Object this$entryDetailCode = this.getEntryDetailCode();
        final Object other$entryDetailCode = other.getEntryDetailCode();
        if (this$entryDetailCode == null ? other$entryDetailCode != null : !this$entryDetailCode.equals(other$entryDetailCode))
            return false;
        final Object this$productErpCode = this.getProductErpCode();
        final Object other$productErpCode = other.getProductErpCode();
        if (this$productErpCode == null ? other$productErpCode != null : !this$productErpCode.equals(other$productErpCode))
            return false;
        final Object this$unitErpCode = this.getUnitErpCode();
        final Object other$unitErpCode = other.getUnitErpCode();
        if (this$unitErpCode == null ? other$unitErpCode != null : !this$unitErpCode.equals(other$unitErpCode))
            return false;
        final Object this$batch = this.getBatch();
        final Object other$batch = other.getBatch();
        if (this$batch == null ? other$batch != null : !this$batch.equals(other$batch)) return false;
        final Object this$batchExpiry = this.getBatchExpiry();
        final Object other$batchExpiry = other.getBatchExpiry();
        if (this$batchExpiry == null ? other$batchExpiry != null : !this$batchExpiry.equals(other$batchExpiry))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        // String.equals is case-sensitive, so status values differing only in letter case make the
        // lines unequal.
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$observation = this.getObservation();
        final Object other$observation = other.getObservation();
        if (this$observation == null ? other$observation != null : !this$observation.equals(other$observation))
            return false;
        // Reaching here means every field matched, with null matching null.
        return true;
    }

    /**
     * A subclass can override this to refuse plain InvoiceDetail objects, and equals honours that
     * from either side.
     */
    protected boolean canEqual(Object other) {
        return other instanceof InvoiceDetail;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setBatchExpiry(String batchExpiry) {
        this.batchExpiry = batchExpiry;
    }

    /**
     * Setters store the value as given with no rounding or range check, so a negative or null
     * price passes through unchanged.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public void setTaxSubtotal(Double taxSubtotal) {
        this.taxSubtotal = taxSubtotal;
    }

    public void setNetSubtotal(Double netSubtotal) {
        this.netSubtotal = netSubtotal;
    }

    public void setWeightSubtotal(Double weightSubtotal) {
        this.weightSubtotal = weightSubtotal;
    }

    /**
     * Same fold as the other model classes: result*59 plus each field's hash, 43 for null; for a
     * line whose fields are all null the result goes 1, then 1*59+43=102, then 102*59+43=6061, and
     * so on through every field, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $invoiceDetailCode = this.getInvoiceDetailCode();
        result = result * PRIME + ($invoiceDetailCode == null ? 43 : $invoiceDetailCode.hashCode());
        final Object $invoiceCode = this.getInvoiceCode();
        // Each step multiplies the running value by 59 before adding, so productCode 1 with
        // unitCode 2 hashes differently from the two values swapped.
        result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
        final Object $productCode = this.getProductCode();
        result = result * PRIME + ($productCode == null ? 43 : $productCode.hashCode());
        final Object $unitCode = this.getUnitCode();
        result = result * PRIME + ($unitCode == null ? 43 : $unitCode.hashCode());
        final Object $quantity = this.getQuantity();
        result = result * PRIME + ($quantity == null ? 43 : $quantity.hashCode());
        final Object $commission = this.getCommission();
        // Double.hashCode folds the two halves of the bit pattern, consistent with Double.equals
        // above, so 0.0 and -0.0 hash differently.
        result = result * PRIME + ($commission == null ? 43 : $commission.hashCode());
        final Object $discount = this.getDiscount();
        result = result * PRIME + ($discount == null ? 43 : $discount.hashCode());
        final Object $discountRef = this.getDiscountRef();
        result = result * PRIME + ($discountRef == null ? 43 : $discountRef.hashCode());
        final Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final Object $subtotal = this.getSubtotal();
        result = result * PRIME + ($subtotal == null ? 43 : $subtotal.hashCode());
        final Object $netSubtotal = this.getNetSubtotal();
        result = result * PRIME + ($netSubtotal == null ? 43 : $netSubtotal.hashCode());
        final Object $weightSubtotal = this.getWeightSubtotal();
        result = result * PRIME + ($weightSubtotal == null ? 43 : $weightSubtotal.hashCode());
        final Object $taxSubtotal = this.getTaxSubtotal();
        result = result * PRIME + ($taxSubtotal == null ? 43 : $taxSubtotal.hashCode());
        final Object $tax = this.getTax();
        result = result * PRIME + ($tax == null ? 43 : $tax.hashCode());
        final Object $reasonCode = this.getReasonCode();
        result = result * PRIME + ($reasonCode == null ? 43 : $reasonCode.hashCode());
        final Object $entryDetailCode = this.getEntryDetailCode();
        result = result * PRIME + ($entryDetailCode == null ? 43 : $entryDetailCode.hashCode());
        final Object $productErpCode = this.getProductErpCode();
        result = result * PRIME + ($productErpCode == null ? 43 : $productErpCode.hashCode());
        final Object $unitErpCode = this.getUnitErpCode();
        result = result * PRIME + ($unitErpCode == null ? 43 : $unitErpCode.hashCode());
        final Object $batch = this.getBatch();
        result = result * PRIME + ($batch == null ? 43 : $batch.hashCode());
        final Object $batchExpiry = this.getBatchExpiry();
        result = result * PRIME + ($batchExpiry == null ? 43 : $batchExpiry.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $observation = this.getObservation();
        result = result * PRIME + ($observation == null ? 43 : $observation.hashCode());
        // Changing any field after the line is stored in a hash-based collection changes this
        // value and can leave the line unfindable there.
        return result;
    }

    /**
     * Labels each value with a lower-case table-style name rather than the Java field name, in an
     * order that differs from equals, with observation and entryDetailCode last; Doubles print in
     * Java's default form, such as 1.0E7 for ten million.
     */
    @Override
    public String toString() {
        return "Facturadet(" +
                "codfacturadet=" + this.getInvoiceDetailCode() +
                ", codfactura=" + this.getInvoiceCode() +
                ", codproducto=" + this.getProductCode() +
                ", codunidad=" + this.getUnitCode() +
                ", cantidad=" + this.getQuantity() +
                ", comision=" + this.getCommission() +
                ", descuento=" + this.getDiscount() +
                ", descuentoref=" + this.getDiscountRef() +
                ", precio=" + this.getPrice() +
                ", subtotal=" + this.getSubtotal() +
                ", codproductoerp=" + this.getProductErpCode() +
                ", codunidaderp=" + this.getUnitErpCode() +
                ", subtotalneto=" + this.getNetSubtotal() +
                ", subtotalpeso=" + this.getWeightSubtotal() +
                ", subtotaliva=" + this.getTaxSubtotal() +
                ", lote=" + this.getBatch() +
                ", lotevencimiento=" + this.getBatchExpiry() +
                ", iva=" + this.getTax() +
                ", estado=" + this.getStatus() +
                ", codmotivo=" + this.getReasonCode() +
                ", obs=" + this.getObservation() +
                ", codentradadet=" + this.getEntryDetailCode() +
                ")";
    }
}
