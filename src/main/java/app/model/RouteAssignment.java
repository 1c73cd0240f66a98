/*
 * Holds values behind setters only, with no getters, equals or hashCode, so two instances are
 * equal only when they are the same object. Most fields carry Sugar ORM @Column names, but the
 * class declares no @Table and does not extend SugarRecord, so it has none of the record methods
 * the other model classes inherit. It implements Serializable, so Java serialization writes all of
 * its fields.
 */
package app.model;

import java.io.Serializable;
import java.math.BigDecimal;
import com.orm.dsl.Column;

public class RouteAssignment implements Serializable {
   @Column(name = "CODVENDEDORERP")
   private String routeCode;
	@Column(name = "CODSUPERVISORERP")
	private String routeName;
	private String vehicleCode;
	 @Column(name = "CODCLIENTEPADRE")
	 private String driverName;
	    @Column(name = "CANAL")
	    private String driverCode;
    @Column(name = "DURACION")
    private Double distance;
    private Long createdAt;
    @Column(name = "CODUSUARIO")
    private Long updatedAt;
    @Column(name = "ESTADOENVIO")
    private String notes;
    private Long startTime;
    @Column(name = "FECHAINICIO")
    private Long endTime;
    @Column(name = "FECHAFIN")
    private Long duration;
    /**
     * Primitive boolean, false until setActive is called.
     */
    private boolean active;
    private String status;
    
    private String reference;
    /**
     * BigDecimal keeps exact decimal values. Its column name comes from the annotation, not from
     * the field name.
     */
    @Column(name = "LATITUD")
    private BigDecimal amount;
    @Column(name = "LONGITUD")
    private BigDecimal balance;
    @Column(name = "NROVISITA")
    private Integer count;
    @Column(name = "OBS")
    private String category;
    /**
     * Serializing this object also serializes header and detail, so their types must be
     * Serializable or writeObject throws NotSerializableException.
     */
    @Column(name = "PEDIDO")
    private OrderSend2 header;
    @Column(name = "CODCLIENTE")
    private Long versionId;

	@Column(name = "UID")
	private String label;
    @Column(name = "ESTADOSVISITA")
    private SerializableRecord detail;
	 
    @Column(name = "CODEMPRESA")
    private Integer priority;
    @Column(name = "CODSUCURSAL")
    private Integer seq;
    @Column(name = "CODEMPRESAERP")
    private String code;
    @Column(name = "CODSUCURSALERP")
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



	/**
	 * Stores the BigDecimal as given, with no scale change or rounding applied.
	 */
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



	/**
	 * Stores the caller's object by reference, so later changes to that object show through this
	 * field.
	 */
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
