package app.model;

import java.io.Serializable;
import java.math.BigDecimal;
import com.orm.dsl.Column;

/**
 * Serializable with no serialVersionUID, so the runtime computes one from the class shape. Adding
 * or removing fields makes previously written streams fail to deserialize.
 */
public class RouteAssignment implements Serializable {
   private String routeCode;
	private String routeName;
	private String vehicleCode;
	 private String driverName;
	    private String driverCode;
    private Double distance;
    private Long createdAt;
    private Long updatedAt;
    private String notes;
    private Long startTime;
    private Long endTime;
    private Long duration;
    /**
     * A primitive boolean, so it is false until setActive is called and is never null.
     */
    private boolean active;
    private String status;
    
    private String reference;
    /**
     * BigDecimal keeps scale, so 1.0 and 1.00 are different values under BigDecimal.equals.
     */
    private BigDecimal amount;
    private BigDecimal balance;
    private Integer count;
    @Column(name = "OBS")
    private String category;
    /**
     * Serializing this object also serializes the header. If the runtime type stored there is not
     * Serializable, writeObject throws NotSerializableException.
     */
    private OrderSend2 header;
    @Column(name = "CODCLIENTE")
    private Long versionId;

	private String label;
    /**
     * Same rule as header: the stored object must itself be serializable when this record is
     * written.
     */
    private SerializableRecord detail;
	 
    private Integer priority;
    private Integer seq;
    private String code;
    private String description;

	

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}



	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}



	public void setVersionId(Long versionId) {
		this.versionId = versionId;
	}



	public void setLabel(String label) {
		this.label = label;
	}



	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}



	public void setPriority(Integer priority) {
		this.priority = priority;
	}



	public void setCode(String code) {
		this.code = code;
	}



	public void setSeq(Integer seq) {
		this.seq = seq;
	}



	public void setDescription(String description) {
		this.description = description;
	}



	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}



	public void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}



	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}



	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}



	public void setDistance(Double distance) {
		this.distance = distance;
	}



	public void setNotes(String notes) {
		this.notes = notes;
	}



	public void setDetail(SerializableRecord detail) {
		this.detail = detail;
	}



	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}



	public void setDuration(Long duration) {
		this.duration = duration;
	}



	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}



	public void setActive(boolean active) {
		this.active = active;
	}



	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}



	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}



	public void setCount(Integer count) {
		this.count = count;
	}



	public void setCategory(String category) {
		this.category = category;
	}



	public void setHeader(OrderSend2 header) {
		this.header = header;
	}



	public void setStatus(String status) {
		this.status = status;
	}



	public void setReference(String reference) {
		this.reference = reference;
	}
	
    
	 
}
