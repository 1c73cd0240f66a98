/*
 * Maps one collection-detail record through Sugar ORM, whose SugarRecord base does the saving and
 * loading, and @Table binds it to the COBRANZASDETALLE table. Codes and amounts are boxed
 * Integers, so a missing column value can stay null. Dates, account and reference data are kept as
 * raw text and never parsed. The getters feed equals, hashCode and toString, which all cover the
 * same twelve fields, so two instances with identical field values compare equal whichever rows
 * they came from.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "COBRANZASDETALLE")
public class CollectionDetail extends SugarRecord {

    /**
     * Pinned to CODENTRADA, so this Java field can be renamed without touching the stored column.
     */
    @Column(name = "CODENTRADA")
    private Integer entryCode;

    private Integer amount;

    private Integer paymentMethodCode;

    private Integer bankCode;

    /**
     * Stored as text exactly as given; equals compares it character by character, so the same day
     * written in two formats counts as two different values.
     */
    private String issueDate;

    private String dueDate;

    private String accountNumber;

    private String referenceNumber;

    private String series;

    private Integer value;

    /**
     * A primitive, so unlike the boxed fields it defaults to false and can never be null; equals
     * and hashCode handle it without a null branch.
     */
    private boolean partial;

    @Column(name = "ESTADO")
    private String status;

    /**
     * The ORM creates instances through this no-argument constructor when it loads rows, so
     * loading depends on it staying available.
     */
    public CollectionDetail() {

    }

    public Integer getBankCode() {
        return this.bankCode;
    }

    public Integer getEntryCode() {
        return this.entryCode;
    }

    public Integer getPaymentMethodCode() {
        return this.paymentMethodCode;
    }

    public String getStatus() {
        return this.status;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public String getDueDate() {
        return this.dueDate;
    }

    public Integer getAmount() {
        return this.amount;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public String getSeries() {
        return this.series;
    }

    public Integer getValue() {
        return this.value;
    }

    /**
     * Named get rather than is; equals, hashCode and toString all read the flag through this
     * method.
     */
    public boolean getPartial() {
        return this.partial;
    }

    public void setEntryCode(final Integer entryCode) {
        this.entryCode = entryCode;
    }

    public void setAmount(final Integer amount) {
        this.amount = amount;
    }

    public void setPartial(final boolean partial) {
        this.partial = partial;
    }

    public void setPaymentMethodCode(final Integer paymentMethodCode) {
        this.paymentMethodCode = paymentMethodCode;
    }

    public void setBankCode(final Integer bankCode) {
        this.bankCode = bankCode;
    }

    public void setIssueDate(final String issueDate) {
        this.issueDate = issueDate;
    }

    public void setDueDate(final String dueDate) {
        this.dueDate = dueDate;
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setReferenceNumber(final String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * Value equality over all twelve fields, read through the getters; super.equals is never
     * called, so nothing inherited from SugarRecord is compared and two saved rows with identical
     * content are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so this line also returns false for a null argument.
        if (!(o instanceof CollectionDetail)) return false;
        final CollectionDetail other = (CollectionDetail) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse the
        // comparison, which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual((Object) this)) return false;
        // The primitive flag is compared first with !=; each boxed field below treats null as
        // equal only to null and otherwise defers to its own equals.
        if (this.getPartial() != other.getPartial()) return false;
        final Object this$entryCode = this.getEntryCode();
        final Object other$entryCode = other.getEntryCode();
        if (this$entryCode == null ? other$entryCode != null : !this$entryCode.equals(other$entryCode)) return false;
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        final Object this$paymentMethodCode = this.getPaymentMethodCode();
        final Object other$paymentMethodCode = other.getPaymentMethodCode();
        if (this$paymentMethodCode == null ? other$paymentMethodCode != null : !this$paymentMethodCode.equals(other$paymentMethodCode)) return false;
        final Object this$bankCode = this.getBankCode();
        final Object other$bankCode = other.getBankCode();
        if (this$bankCode == null ? other$bankCode != null : !this$bankCode.equals(other$bankCode)) return false;
        final Object this$value = this.getValue();
        final Object other$value = other.getValue();
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
        final Object this$issueDate = this.getIssueDate();
        final Object other$issueDate = other.getIssueDate();
        if (this$issueDate == null ? other$issueDate != null : !this$issueDate.equals(other$issueDate)) return false;
        final Object this$dueDate = this.getDueDate();
        final Object other$dueDate = other.getDueDate();
        if (this$dueDate == null ? other$dueDate != null : !this$dueDate.equals(other$dueDate)) return false;
        final Object this$accountNumber = this.getAccountNumber();
        final Object other$accountNumber = other.getAccountNumber();
        if (this$accountNumber == null ? other$accountNumber != null : !this$accountNumber.equals(other$accountNumber)) return false;
        final Object this$referenceNumber = this.getReferenceNumber();
        final Object other$referenceNumber = other.getReferenceNumber();
        if (this$referenceNumber == null ? other$referenceNumber != null : !this$referenceNumber.equals(other$referenceNumber)) return false;
        final Object this$series = this.getSeries();
        final Object other$series = other.getSeries();
        if (this$series == null ? other$series != null : !this$series.equals(other$series)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        return true;
    }

    /**
     * Protected hook for equals; since equals asks the other side, a subclass that accepts only
     * its own type here cannot be equal to a plain instance.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CollectionDetail;
    }

    /**
     * Combines the same twelve fields that equals compares, so equal objects always get equal
     * hashes; every field is mutable, so changing one after putting the object in a hash-based
     * collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The flag adds 79 when true and 97 when false; with partial false the running value
        // becomes 1 * 59 + 97 = 156, and each null field after it multiplies by 59 and adds 43,
        // with int overflow wrapping silently.
        result = result * PRIME + (this.getPartial() ? 79 : 97);
        final Object $entryCode = this.getEntryCode();
        // Integer.hashCode is the number itself, so with partial true and entryCode 5 the value
        // goes 1 * 59 + 79 = 138, then 138 * 59 + 5 = 8147, before the next field.
        result = result * PRIME + ($entryCode == null ? 43 : $entryCode.hashCode());
        final Object $amount = this.getAmount();
        result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
        final Object $paymentMethodCode = this.getPaymentMethodCode();
        result = result * PRIME + ($paymentMethodCode == null ? 43 : $paymentMethodCode.hashCode());
        final Object $bankCode = this.getBankCode();
        result = result * PRIME + ($bankCode == null ? 43 : $bankCode.hashCode());
        final Object $value = this.getValue();
        result = result * PRIME + ($value == null ? 43 : $value.hashCode());
        final Object $issueDate = this.getIssueDate();
        result = result * PRIME + ($issueDate == null ? 43 : $issueDate.hashCode());
        final Object $dueDate = this.getDueDate();
        result = result * PRIME + ($dueDate == null ? 43 : $dueDate.hashCode());
        final Object $accountNumber = this.getAccountNumber();
        result = result * PRIME + ($accountNumber == null ? 43 : $accountNumber.hashCode());
        final Object $referenceNumber = this.getReferenceNumber();
        result = result * PRIME + ($referenceNumber == null ? 43 : $referenceNumber.hashCode());
        final Object $series = this.getSeries();
        result = result * PRIME + ($series == null ? 43 : $series.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The labels here, such as codentrada, are fixed strings that differ from the Java field
        // names, so log searches must use them, and renaming a getter leaves them unchanged.
        return "Cobranzadetalle(codentrada=" + this.getEntryCode() + ", monto=" + this.getAmount() + ", codmediopago=" + this.getPaymentMethodCode() + ", codbanco=" + this.getBankCode() + ", fechaemision=" + this.getIssueDate() + ", fechavencimiento=" + this.getDueDate() + ", nrocuenta=" + this.getAccountNumber() + ", nroref=" + this.getReferenceNumber() + ", serie=" + this.getSeries() + ", valor=" + this.getValue() + ", parcial=" + this.getPartial() + ", estado=" + this.getStatus() + ")";
    }
}
