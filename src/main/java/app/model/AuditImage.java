/*
 * Holds one row of the AUDITORIAIMG table as a Sugar ORM record, with @Column mapping each field
 * to its column and plain getters and setters reading and writing them. equals, hashCode and
 * toString all work over the same ten declared fields, and they compare, hash and print the byte
 * array by content rather than by reference. None of the three looks at state inherited from
 * SugarRecord, so two records with different stored ids but the same field values compare equal.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "AUDITORIAIMG")
public class AuditImage extends SugarRecord {

    @Column(name = "CODAUDITORIAIMG") private Integer auditImageCode;
    @Column(name = "CODAUDITORIAMOBILE") private Integer mobileAuditCode;
    @Column(name = "CODAUDITORIA") private Integer auditCode;
    /**
     * A primitive boolean, so it starts as false and can never be null, unlike the boxed codes
     * around it.
     */
    private boolean principal;
    /**
     * Raw image bytes; this class declares no setter for this field or for principal, so within it
     * their values are only read.
     */
    @Column(name = "IMG") private byte[] imageData;
    @Column(name = "IMAGEN") private String imageRef;
    @Column(name = "AUDITORIAIMG") private String auditImageLink;
    @Column(name = "CODCLIENTE") private Integer clientCode;
    @Column(name = "ESTADO") private String status;
    @Column(name = "FECHA") private String date;


    public String getAuditImageLink() {
        return auditImageLink;
    }

    public Integer getAuditCode() {
        return auditCode;
    }


    public Integer getAuditImageCode() {
        return auditImageCode;
    }

    public Integer getMobileAuditCode() {
        return mobileAuditCode;
    }

    public Integer getClientCode() {
        return clientCode;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getImageRef() {
        return imageRef;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public boolean isPrincipal() {
        return principal;
    }

    public void setAuditImageLink(String auditImageLink) {
        this.auditImageLink = auditImageLink;
    }

    public void setAuditCode(Integer auditCode) {
        this.auditCode = auditCode;
    }

    public void setAuditImageCode(Integer auditImageCode) {
        this.auditImageCode = auditImageCode;
    }

    public void setMobileAuditCode(Integer mobileAuditCode) {
        this.mobileAuditCode = mobileAuditCode;
    }

    public void setClientCode(Integer clientCode) {
        this.clientCode = clientCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImageRef(String imageRef) {
        this.imageRef = imageRef;
    }

    /**
     * Checks identity first, then type, then canEqual from the other side, then each field in
     * turn, returning false at the first mismatch; a null field matches only a null field.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AuditImage)) return false;
        final AuditImage other = (AuditImage) o;
        // Asking the other object whether it accepts this one keeps equality symmetric if a
        // subclass overrides canEqual to narrow what it matches.
        if (!other.canEqual((Object) this)) return false;
        if (this.isPrincipal() != other.isPrincipal()) return false;
        final Object this$auditImageCode = this.getAuditImageCode();
        final Object other$auditImageCode = other.getAuditImageCode();
        if (this$auditImageCode == null ? other$auditImageCode != null : !this$auditImageCode.equals(other$auditImageCode))
            return false;
        final Object this$mobileAuditCode = this.getMobileAuditCode();
        final Object other$mobileAuditCode = other.getMobileAuditCode();
        if (this$mobileAuditCode == null ? other$mobileAuditCode != null : !this$mobileAuditCode.equals(other$mobileAuditCode))
            return false;
        final Object this$auditCode = this.getAuditCode();
        final Object other$auditCode = other.getAuditCode();
        if (this$auditCode == null ? other$auditCode != null : !this$auditCode.equals(other$auditCode)) return false;
        final Object this$clientCode = this.getClientCode();
        final Object other$clientCode = other.getClientCode();
        if (this$clientCode == null ? other$clientCode != null : !this$clientCode.equals(other$clientCode))
            return false;
        // Arrays.equals compares the bytes, so two records holding separate copies of the same
        // image are equal; two null arrays are also equal.
        if (!java.util.Arrays.equals(this.getImageData(), other.getImageData())) return false;
        final Object this$imageRef = this.getImageRef();
        final Object other$imageRef = other.getImageRef();
        if (this$imageRef == null ? other$imageRef != null : !this$imageRef.equals(other$imageRef)) return false;
        final Object this$auditImageLink = this.getAuditImageLink();
        final Object other$auditImageLink = other.getAuditImageLink();
        if (this$auditImageLink == null ? other$auditImageLink != null : !this$auditImageLink.equals(other$auditImageLink))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to return false for plain AuditImage objects,
     * and equals then honours that from either side.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AuditImage;
    }

    /**
     * Folds each field into the running result as result*59 plus that field's hash, using 43 for
     * null and 79 or 97 for principal true or false; with principal true and everything else null
     * the first steps give 1*59+79=138, then 138*59+43=8185, and int overflow just wraps. It reads
     * the same fields as equals so equal records hash alike; changing a field after the record is
     * put in a hash-based set or map changes its hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isPrincipal() ? 79 : 97);
        final Object $auditImageCode = this.getAuditImageCode();
        result = result * PRIME + ($auditImageCode == null ? 43 : $auditImageCode.hashCode());
        final Object $mobileAuditCode = this.getMobileAuditCode();
        result = result * PRIME + ($mobileAuditCode == null ? 43 : $mobileAuditCode.hashCode());
        final Object $auditCode = this.getAuditCode();
        result = result * PRIME + ($auditCode == null ? 43 : $auditCode.hashCode());
        final Object $clientCode = this.getClientCode();
        result = result * PRIME + ($clientCode == null ? 43 : $clientCode.hashCode());
        // Arrays.hashCode hashes by content to match Arrays.equals in equals; a null array gives
        // 0.
        result = result * PRIME + java.util.Arrays.hashCode(this.getImageData());
        final Object $imageRef = this.getImageRef();
        result = result * PRIME + ($imageRef == null ? 43 : $imageRef.hashCode());
        final Object $auditImageLink = this.getAuditImageLink();
        result = result * PRIME + ($auditImageLink == null ? 43 : $auditImageLink.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        return result;
    }

    /**
     * Prints every field, with the image bytes listed one by one by Arrays.toString, so the string
     * grows with the size of the image.
     */
    @Override
    public String toString() {
        return "Auditoriaimg(" +
                "codauditoriaimg=" + this.getAuditImageCode() +
                ", codauditoriamobile=" + this.getMobileAuditCode() +
                ", codauditoria=" + this.getAuditCode() +
                ", principal=" + this.isPrincipal() +
                ", img=" + java.util.Arrays.toString(this.getImageData()) +
                ", imagen=" + this.getImageRef() +
                ", auditoriaimg=" + this.getAuditImageLink() +
                ", codcliente=" + this.getClientCode() +
                ", estado=" + this.getStatus() +
                ", fecha=" + this.getDate() +
                ")";
    }
}
