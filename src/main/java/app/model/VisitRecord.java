package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * One captured position of the user (TRACKING), kept TEMP until the server takes it. The capture
 * and send times are kept twice: as epoch milliseconds (FECHACAPTURA, FECHAENVIO) and as formatted
 * dates (DATECAPTURA, DATEENVIO).
 */
@Table(name = "TRACKING")
public class VisitRecord extends SugarRecord {
    @Column(name = "BATERIA") private Integer code;
    @Column(name = "CODUSUARIO") private Long timestamp;
    @Column(name = "USUARIO") private String name;
    @Column(name = "TIPO") private String type;
    @Column(name = "ESTADO") private String category;
    @Column(name = "FECHACAPTURA") private String description;
    @Column(name = "DATECAPTURA") private String address;
    @Column(name = "FECHAENVIO") private String city;
    @Column(name = "DATEENVIO") private String region;
    @Column(name = "GPSACTIVO") private Boolean active;
    @Column(name = "IMEI") private String notes;
    @Column(name = "LATITUD") private Double latitude;
    @Column(name = "LONGITUD") private Double longitude;
    @Column(name = "TIPORED") private String photo;
    @Column(name = "VERSION") private String comment;

    public void setCode(int code) {
        this.code = code;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
}
