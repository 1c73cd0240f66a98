/*
 * Holds one collection entry stored in the COBRANZAS table through Sugar ORM, and the class can
 * also pass through Java serialization. State is plain fields behind getters and setters with no
 * checks. Only eight fields carry explicit @Column names; the rest take names Sugar ORM derives
 * from the field. equals and hashCode both read all 32 declared fields through the getters, in the
 * same order, so the two stay consistent, and toString prints the same 32 values. canEqual lets a
 * subclass opt out of being equal to this type.
 */
package app.model;

import java.io.Serializable;
import java.util.List;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Collection row that is both a SugarRecord subtype and Serializable. Its equals and hashCode cover
 * 31 fields: every field except sendDate's setter-less peers, including the two lists.
 */
@Table(name = "COBRANZAS")
public class CollectionRecord extends SugarRecord implements Serializable {
	 private String driverCodeErp;
     private Integer clientCode;
     /**
      * Stored under FECHAINICIO. All date fields are plain Strings, so no format is checked, and
      * equality compares the text exactly.
      */
     @Column(name = "FECHAINICIO")
     private String startDate;
     private String endDate;
     /**
      * Has a getter but no setter in this class; equals, hashCode and toString still read it.
      */
     private String sendDate;
     private String series;
     private String value;
     private String collector;
     @Column(name = "CONDICIONVENTA")
     private String saleCondition;
     /**
      * Primitive boolean under PARCIAL. It is false until set and never null, which is why equals
      * compares it with != and hashCode maps it to a fixed constant.
      */
     @Column(name = "PARCIAL")
     private boolean partial;
     /**
      * Raw List with no element type. The getter returns and the setter stores the same reference,
      * so edits made through either side change this record, and its equals and hashCode, in
      * place. Serializing the record also writes the list, so its elements must be Serializable or
      * writeObject throws NotSerializableException.
      */
     private List entryCodes;
     private List collectionDetails;
    private Integer companyCode;
    private String companyCodeErp;
    private Integer branchCode;
    private String branchCodeErp;
    @Column(name = "FECHACOBRO")
    private String collectionDate;
    @Column(name = "CODENTRADA")
    private Integer entryCode;
    private String docNumberErp;
    private String userName;
    /**
     * docAmount, collectionAmount and balance are Integers: whole numbers, null when unset. The
     * class computes none of them from the others.
     */
    private Integer docAmount;
		@Column(name = "MONTOCOBRANZA")
		private Integer collectionAmount;
    @Column(name = "SALDO")
    private Integer balance;
		/**
		 * Primitive like partial, so a new record starts with this set to false.
		 */
		private boolean cancelled;
    private String docNumber;
     	@Column(name = "ESTADO")
     	private String state;
		private String latitude;
    private String longitude;
    private String groupErp;
    private Integer truckCode;
    private Integer driverCode;

    private String truckCodeErp;

	public String getCollector() {
		return this.collector;
	}

	/**
	 * Latitude is kept as text and is not parsed or range-checked.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public List getCollectionDetails() {
		return this.collectionDetails;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Integer getTruckCode() {
		return this.truckCode;
	}

	public void setCollectionAmount(Integer collectionAmount) {
		this.collectionAmount = collectionAmount;
	}

	public String getTruckCodeErp() {
		return this.truckCodeErp;
	}

	public void setDocAmount(Integer docAmount) {
		this.docAmount = docAmount;
	}

	public Integer getDriverCode() {
		return this.driverCode;
	}

    public void setUserName(String userName) {
        this.userName = userName;
    }

	public String getDriverCodeErp() {
		return this.driverCodeErp;
	}

    public void setDocNumberErp(String docNumberErp) {
        this.docNumberErp = docNumberErp;
    }

	public Integer getClientCode() {
		return this.clientCode;
	}

	public void setDocNumber(String docNumber) {
		this.docNumber = docNumber;
	}

	public Integer getCompanyCode() {
		return this.companyCode;
	}

	public void setPartial(boolean partial) {
		this.partial = partial;
	}

	public String getCompanyCodeErp() {
		return this.companyCodeErp;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public Integer getEntryCode() {
		return this.entryCode;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public List getEntryCodes() {
		return this.entryCodes;
	}

	/**
	 * value is a String, not a number, so equality compares it character by character.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public Integer getBranchCode() {
		return this.branchCode;
	}

	public String getBranchCodeErp() {
		return this.branchCodeErp;
	}

	public String getSaleCondition() {
		return this.saleCondition;
	}

	public String getState() {
		return this.state;
	}

	public String getCollectionDate() {
		return this.collectionDate;
	}

	public String getSendDate() {
		return this.sendDate;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public String getStartDate() {
		return this.startDate;
	}

	public String getGroupErp() {
		return this.groupErp;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public Integer getCollectionAmount() {
		return this.collectionAmount;
	}

	public Integer getDocAmount() {
		return this.docAmount;
	}

    public String getUserName() {
        return this.userName;
    }

    public String getDocNumberErp() {
        return this.docNumberErp;
    }

	public String getDocNumber() {
		return this.docNumber;
	}

    public Integer getBalance() {
        return this.balance;
    }

    public String getSeries() {
        return this.series;
    }

	public String getValue() {
		return this.value;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}

    /**
     * Two records are equal when all 32 fields match. Nothing inherited from SugarRecord is
     * compared, so two separately created records holding identical data are equal.
     */
    @Override
    public boolean equals(Object o) {
        // The same instance short-circuits the field walk.
        if (o == this)
            return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException.
        if (!(o instanceof CollectionRecord))
            return false;
        CollectionRecord other = (CollectionRecord)o;
        // Asks the other object, not this one, whether it accepts a CollectionRecord. A subclass
        // that overrides canEqual to demand its own type then refuses equality in both directions,
        // which keeps equals symmetric.
        if (!other.canEqual((Object)this))
            return false;
        // The two primitive booleans are compared first with plain !=, as they cannot be null.
        if (this.isCancelled() != other.isCancelled())
            return false;
        if (this.isPartial() != other.isPartial())
            return false;
        // Every object field uses this null-safe pattern: null matches only null, and otherwise
        // Integer.equals compares values. Two distinct Integer objects holding 7 are equal, while
        // 7 and null are not.
        if (this.getCompanyCode()  == null ? other.getCompanyCode()  != null : !this.getCompanyCode() .equals(other.getCompanyCode() ))
            return false;
        if (this.getBranchCode()  == null ? other.getBranchCode()  != null : !this.getBranchCode() .equals(other.getBranchCode() ))
            return false;
        if (this.getEntryCode()  == null ? other.getEntryCode()  != null : !this.getEntryCode() .equals(other.getEntryCode() ))
            return false;
        if (this.getDocAmount()  == null ? other.getDocAmount()  != null : !this.getDocAmount() .equals(other.getDocAmount() ))
            return false;
        if (this.getCollectionAmount()  == null ? other.getCollectionAmount()  != null : !this.getCollectionAmount() .equals(other.getCollectionAmount() ))
            return false;
        if (this.getBalance()  == null ? other.getBalance()  != null : !this.getBalance() .equals(other.getBalance() ))
            return false;
        if (this.getTruckCode()  == null ? other.getTruckCode()  != null : !this.getTruckCode() .equals(other.getTruckCode() ))
            return false;
        if (this.getDriverCode()  == null ? other.getDriverCode()  != null : !this.getDriverCode() .equals(other.getDriverCode() ))
            return false;
        if (this.getClientCode()  == null ? other.getClientCode()  != null : !this.getClientCode() .equals(other.getClientCode() ))
            return false;
        if (this.getValue()  == null ? other.getValue()  != null : !this.getValue() .equals(other.getValue() ))
            return false;
        if (this.getCompanyCodeErp()  == null ? other.getCompanyCodeErp()  != null : !this.getCompanyCodeErp() .equals(other.getCompanyCodeErp() ))
            return false;
        if (this.getBranchCodeErp()  == null ? other.getBranchCodeErp()  != null : !this.getBranchCodeErp() .equals(other.getBranchCodeErp() ))
            return false;
        if (this.getCollectionDate()  == null ? other.getCollectionDate()  != null : !this.getCollectionDate() .equals(other.getCollectionDate() ))
            return false;
        if (this.getDocNumberErp()  == null ? other.getDocNumberErp()  != null : !this.getDocNumberErp() .equals(other.getDocNumberErp() ))
            return false;
        if (this.getUserName()  == null ? other.getUserName()  != null : !this.getUserName() .equals(other.getUserName() ))
            return false;
        if (this.getDocNumber()  == null ? other.getDocNumber()  != null : !this.getDocNumber() .equals(other.getDocNumber() ))
            return false;
        if (this.getState()  == null ? other.getState()  != null : !this.getState() .equals(other.getState() ))
            return false;
        // Coordinates are compared as text, so "-12.0" and "-12.00" count as different even though
        // they name the same number.
        if (this.getLatitude()  == null ? other.getLatitude()  != null : !this.getLatitude() .equals(other.getLatitude() ))
            return false;
        if (this.getLongitude()  == null ? other.getLongitude()  != null : !this.getLongitude() .equals(other.getLongitude() ))
            return false;
        if (this.getGroupErp()  == null ? other.getGroupErp()  != null : !this.getGroupErp() .equals(other.getGroupErp() ))
            return false;
        if (this.getTruckCodeErp()  == null ? other.getTruckCodeErp()  != null : !this.getTruckCodeErp() .equals(other.getTruckCodeErp() ))
            return false;
        if (this.getDriverCodeErp()  == null ? other.getDriverCodeErp()  != null : !this.getDriverCodeErp() .equals(other.getDriverCodeErp() ))
            return false;
        if (this.getStartDate()  == null ? other.getStartDate()  != null : !this.getStartDate() .equals(other.getStartDate() ))
            return false;
        if (this.getEndDate()  == null ? other.getEndDate()  != null : !this.getEndDate() .equals(other.getEndDate() ))
            return false;
        if (this.getSendDate()  == null ? other.getSendDate()  != null : !this.getSendDate() .equals(other.getSendDate() ))
            return false;
        if (this.getSeries()  == null ? other.getSeries()  != null : !this.getSeries() .equals(other.getSeries() ))
            return false;
        if (this.getCollector()  == null ? other.getCollector()  != null : !this.getCollector() .equals(other.getCollector() ))
            return false;
        if (this.getSaleCondition()  == null ? other.getSaleCondition()  != null : !this.getSaleCondition() .equals(other.getSaleCondition() ))
            return false;
        // List.equals needs the same elements in the same order, whatever the list class: an
        // ArrayList [a, b] equals a LinkedList [a, b] but not [b, a].
        if (this.getEntryCodes()  == null ? other.getEntryCodes()  != null : !this.getEntryCodes() .equals(other.getEntryCodes() ))
            return false;
        if (this.getCollectionDetails()  == null ? other.getCollectionDetails()  != null : !this.getCollectionDetails() .equals(other.getCollectionDetails() ))
            return false;
        // Reached only after all 32 comparisons pass.
        return true;
    }

	public boolean isPartial() {
		return this.partial;
	}

	/**
	 * Changes a field read by equals and hashCode, so calling it while the record sits in a
	 * HashSet or serves as a HashMap key leaves it under a stale hash.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void setCollector(String collector) {
		this.collector = collector;
	}

    /**
     * Folds the same 32 values as equals, in the same order, so equal records always hash alike.
     * Changing any field, or the contents of either list, after the record is placed in a
     * hash-based collection leaves it under a stale hash.
     */
    @Override
    public int hashCode() {
        // Start at 1, then for each field multiply the running total by 59 and add that field's
        // hash. int overflow wraps silently and gives the same result every time, so the hash
        // stays repeatable.
        int PRIME = 59;
        int result = 1;
        // Booleans contribute 79 for true and 97 for false. For a new record both are false,
        // giving 1*59+97 = 156 and then 156*59+97 = 9301.
        result = (result * PRIME) + (this.isCancelled() ? 79 : 97);
        result = (result * PRIME) + (this.isPartial() ? 79 : 97);
        // A null field contributes 43, so null and an Integer 43, whose own hashCode is 43, mix in
        // the same way; equals still tells them apart.
        result = (result * PRIME) + (this.getCompanyCode()  == null ? 43 : this.getCompanyCode() .hashCode());
        result = (result * PRIME) + (this.getBranchCode()  == null ? 43 : this.getBranchCode() .hashCode());
        result = (result * PRIME) + (this.getEntryCode()  == null ? 43 : this.getEntryCode() .hashCode());
        result = (result * PRIME) + (this.getDocAmount()  == null ? 43 : this.getDocAmount() .hashCode());
        result = (result * PRIME) + (this.getCollectionAmount()  == null ? 43 : this.getCollectionAmount() .hashCode());
        result = (result * PRIME) + (this.getBalance()  == null ? 43 : this.getBalance() .hashCode());
        result = (result * PRIME) + (this.getTruckCode()  == null ? 43 : this.getTruckCode() .hashCode());
        result = (result * PRIME) + (this.getDriverCode()  == null ? 43 : this.getDriverCode() .hashCode());
        result = (result * PRIME) + (this.getClientCode()  == null ? 43 : this.getClientCode() .hashCode());
        result = (result * PRIME) + (this.getValue()  == null ? 43 : this.getValue() .hashCode());
        result = (result * PRIME) + (this.getCompanyCodeErp()  == null ? 43 : this.getCompanyCodeErp() .hashCode());
        result = (result * PRIME) + (this.getBranchCodeErp()  == null ? 43 : this.getBranchCodeErp() .hashCode());
        result = (result * PRIME) + (this.getCollectionDate()  == null ? 43 : this.getCollectionDate() .hashCode());
        result = (result * PRIME) + (this.getDocNumberErp()  == null ? 43 : this.getDocNumberErp() .hashCode());
        result = (result * PRIME) + (this.getUserName()  == null ? 43 : this.getUserName() .hashCode());
        result = (result * PRIME) + (this.getDocNumber()  == null ? 43 : this.getDocNumber() .hashCode());
        result = (result * PRIME) + (this.getState()  == null ? 43 : this.getState() .hashCode());
        result = (result * PRIME) + (this.getLatitude()  == null ? 43 : this.getLatitude() .hashCode());
        result = (result * PRIME) + (this.getLongitude()  == null ? 43 : this.getLongitude() .hashCode());
        result = (result * PRIME) + (this.getGroupErp()  == null ? 43 : this.getGroupErp() .hashCode());
        result = (result * PRIME) + (this.getTruckCodeErp()  == null ? 43 : this.getTruckCodeErp() .hashCode());
        result = (result * PRIME) + (this.getDriverCodeErp()  == null ? 43 : this.getDriverCodeErp() .hashCode());
        result = (result * PRIME) + (this.getStartDate()  == null ? 43 : this.getStartDate() .hashCode());
        result = (result * PRIME) + (this.getEndDate()  == null ? 43 : this.getEndDate() .hashCode());
        result = (result * PRIME) + (this.getSendDate()  == null ? 43 : this.getSendDate() .hashCode());
        result = (result * PRIME) + (this.getSeries()  == null ? 43 : this.getSeries() .hashCode());
        result = (result * PRIME) + (this.getCollector()  == null ? 43 : this.getCollector() .hashCode());
        result = (result * PRIME) + (this.getSaleCondition()  == null ? 43 : this.getSaleCondition() .hashCode());
        // List.hashCode reads every element's hashCode, so the cost of hashing grows with the size
        // of both lists.
        result = (result * PRIME) + (this.getEntryCodes()  == null ? 43 : this.getEntryCodes() .hashCode());
        result = (result * PRIME) + (this.getCollectionDetails()  == null ? 43 : this.getCollectionDetails() .hashCode());

        return result;
    }

	/**
	 * Stores the caller's list as is. null is accepted, and equals then requires the other
	 * record's list to be null too.
	 */
	public void setCollectionDetails(List collectionDetails) {
		this.collectionDetails = collectionDetails;
	}

	public void setTruckCode(Integer truckCode) {
		this.truckCode = truckCode;
	}

	public void setTruckCodeErp(String truckCodeErp) {
		this.truckCodeErp = truckCodeErp;
	}

	public void setDriverCode(Integer driverCode) {
		this.driverCode = driverCode;
	}

	public void setDriverCodeErp(String driverCodeErp) {
		this.driverCodeErp = driverCodeErp;
	}

	public void setClientCode(Integer clientCode) {
		this.clientCode = clientCode;
	}

	public void setCompanyCode(Integer companyCode) {
		this.companyCode = companyCode;
	}

	public void setCompanyCodeErp(String companyCodeErp) {
		this.companyCodeErp = companyCodeErp;
	}

	public void setEntryCode(Integer entryCode) {
		this.entryCode = entryCode;
	}

	

	public void setEntryCodes(List entryCodes) {
		this.entryCodes = entryCodes;
	}

	public void setBranchCode(Integer branchCode) {
		this.branchCode = branchCode;
	}

	public void setBranchCodeErp(String branchCodeErp) {
		this.branchCodeErp = branchCodeErp;
	}

	public void setSaleCondition(String saleCondition) {
		this.saleCondition = saleCondition;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setCollectionDate(String collectionDate) {
		this.collectionDate = collectionDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setGroupErp(String groupErp) {
		this.groupErp = groupErp;
	}

    /**
     * Prints all 32 values in a fixed layout under the Cobranza prefix. The labels are fixed text
     * that does not follow the Java field names; nulls print as null, and the two lists print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "Cobranza(codempresa=" + this.getCompanyCode() 
        + ", codempresaerp=" + this.getCompanyCodeErp()
         + ", codsucursal=" + this.getBranchCode()
         +", codsucursalerp=" + this.getBranchCodeErp()
         + ", fechacobro=" + this.getCollectionDate()
         + ", codentrada=" + this.getEntryCode()
         + ", nrodocerp=" + this.getDocNumberErp()
         + ", nombreusuario=" + this.getUserName()
         + ", montodocumento=" + this.getDocAmount()
         + ", montocobranza=" + this.getCollectionAmount()
         + ", saldo=" + this.getBalance()
         + ", anulado=" + this.isCancelled()
         + ", nrodocumento=" + this.getDocNumber()
          +", estado=" + this.getState()
         + ", latitud=" + this.getLatitude()
         + ", longitud=" + this.getLongitude()
         + ", grupoerp=" + this.getGroupErp()
         + ", codcamion=" + this.getTruckCode()
         + ", codchofer="+ this.getDriverCode()
         + ", codcamionerp=" + this.getTruckCodeErp()
         + ", codchofererp=" + this.getDriverCodeErp()
         + ", codcliente=" + this.getClientCode()
         + ", fechainicio=" + this.getStartDate()
         + ", fechafin=" + this.getEndDate()
         + ", fechaenvio=" + this.getSendDate()
            +", serie=" + this.getSeries()
         + ", valor=" + this.getValue()
         +", cobrador=" + this.getCollector()
         + ", condicionventa=" + this.getSaleCondition()
         + ", parcial=" + this.isPartial()
         + ", codentradas=" + this.getEntryCodes()
        + ", cobranzadetalle=" + this.getCollectionDetails()
                + ")";
    }



	/**
	 * Hook for equals that returns true for any CollectionRecord, including subclasses. A subclass
	 * that adds fields to equality should override both this and equals, or a base record could
	 * compare equal to it.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof CollectionRecord;
	}


}
