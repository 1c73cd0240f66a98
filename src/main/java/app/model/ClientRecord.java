/*
 * Maps one row of the VISITAS table through Sugar ORM; the SugarRecord base supplies persistence,
 * and this class only holds state. Each annotated field is stored under its @Column name, which
 * shares nothing with the Java field name, so queries must use the column name rather than the
 * field name. Fields without @Column take a column name Sugar ORM builds from the field name.
 * Access is plain get/set with no validation, and ten fields have only a setter here.
 */
package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Sugar ORM stores instances in VISITAS rather than in a table named after the class, so renaming
 * the class keeps the existing rows.
 */
@Table(name = "VISITAS")
public class ClientRecord extends SugarRecord {
	 /**
	  * The column name decides where the value is stored: contactName lives in RUC. Renaming the
	  * field leaves stored data where it is, but changing the name argument moves the field to
	  * another column.
	  */
	 @Column(name = "RUC") private String contactName;
    @Column(name = "ESTADOVISITA") private String region;
    /**
     * Primitive int, so a new record holds 0 rather than null, and this field cannot express a
     * missing value. The boxed Integer fields keep null as a distinct state.
     */
    @Column(name = "BLOQUEOENVIOVISITAS") private int status;
    private String address;
    @Column(name = "CODCLIENTEPADRE") private String phone;
    @Column(name = "CANAL") private String email;
    @Column(name = "DURACION") private Double weight;
    /**
     * A Long stored under CODVISITA; getTimestamp and setTimestamp read and write that column's
     * value.
     */
    @Column(name = "CODVISITA") private Long timestamp;
    @Column(name = "CODCLIENTE") private Integer quantity;
    @Column(name = "UID") private String label;
    @Column(name = "CODEMPRESA") private Integer sequence;
    @Column(name = "CODEMPRESAERP") private String note;
	@Column(name = "CODESTADOVISITA") private Integer priority;
	@Column(name = "CODSUCURSAL") private Integer level;
    @Column(name = "CODSUCURSALERP") private String description;
    @Column(name = "CODSUPERVISORERP") private String summary;
	@Column(name = "CODUSUARIO") private Integer rank;
	@Column(name = "CODVENDEDORERP") private Integer count;
  @Column(name = "ESTADOENVIO") private String title;
  private String detail;
    @Column(name = "FINVISITA") private String comment;
    @Column(name = "INICIOVISITA") private String city;
    @Column(name = "LATITUD") private String zone;
    @Column(name = "LONGITUD") private String country;
    /**
     * Has a setter but no getter in this class.
     */
    @Column(name = "MODIFICAR") private Integer version;
   @Column(name = "OBS") private String first;
   @Column(name = "RAZONSOCIAL") private String second;
   private String nombreusuario;
   private int enviado;
   private String motivo;
   private Integer codlistaprecio;
   private String codcondicionventa;
   private int cantidad;
   private String firma;
   private Integer codzona;
   private Double monto;

    public Integer getQuantity() {
        return this.quantity;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPhone() {
        return this.phone;
    }

    public Integer getSequence() {
        return this.sequence;
    }

    public String getNote() {
        return this.note;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getDescription() {
        return this.description;
    }

    public String getSummary() {
        return this.summary;
    }

    public Integer getRank() {
        return this.rank;
    }

    public Integer getCount() {
        return this.count;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public Double getWeight() {
        return this.weight;
    }

    public String getTitle() {
        return this.title;
    }

    public String getRegion() {
        return this.region;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getComment() {
        return this.comment;
    }

    public String getCity() {
        return this.city;
    }

    public String getZone() {
        return this.zone;
    }

    public String getCountry() {
        return this.country;
    }

    /**
     * Returns 0, never null, when nothing has been set, because status is a primitive int.
     */
    public int getStatus() {
        return this.status;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    public String getContactName() {
        return this.contactName;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Writes the field stored as CANAL; its matching getter, getEmail, sits further down.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

	public void setWeight(Double weight) {
		this.weight = weight;
	}

    public void setTitle(String title) {
        this.title = title;
    }

	public void setRegion(String region) {
		this.region = region;
	}

	public void setDetail(String detail) {
        this.detail = detail;
    }

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

    public void setCountry(String country) {
        this.country = country;
    }

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}



	public void setAddress(String address) {
		this.address = address;
	}



	public String getEmail() {
	    return this.email;
	}

	public void setNombreusuario(String nombreusuario) {
		this.nombreusuario = nombreusuario;
	}

	public void setEnviado(int enviado) {
		this.enviado = enviado;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public void setCodlistaprecio(Integer codlistaprecio) {
		this.codlistaprecio = codlistaprecio;
	}

	public void setCodcondicionventa(String codcondicionventa) {
		this.codcondicionventa = codcondicionventa;
	}

	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}

	public void setFirma(String firma) {
		this.firma = firma;
	}

	public void setCodzona(Integer codzona) {
		this.codzona = codzona;
	}

	/**
	 * monto is a boxed Double, so passing null clears it rather than storing zero.
	 */
	public void setMonto(Double monto) {
		this.monto = monto;
	}
	  
}
