package app.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * One row of LOGSYNC: a sync or working-day event (SINCRONIZACION, INICIOMOBILE, FINMOBILE)
 * with its user, date, state and position. INICIAR tells whether the day was really started or
 * finished (a placeholder row keeps it false).
 */
@Table(name = "LOGSYNC")
public class SyncLog extends SugarRecord {
    @Column(name = "CODUSUARIO") private Integer userCode;
    @Column(name = "ESTADO") private String status;
    @Column(name = "FECHA") private String date;
    @Column(name = "TIPO") private String type;
    @Column(name = "NOMBREVERSION") private String versionName;
    @Column(name = "REQUERIDO") private String required;
    @Column(name = "LATITUD") private String latitude;
    @Column(name = "LONGITUD") private String longitude;
    @Column(name = "INICIAR") private boolean startSync;
    @Column(name = "OBS") private String obs;

    public Integer getUserCode() {
        return userCode;
    }
    public void setUserCode(Integer userCode) {
        this.userCode = userCode;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getVersionName() {
        return versionName;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    public String getRequired() {
        return required;
    }
    public void setRequired(String required) {
        this.required = required;
    }
    public void setObs(String obs) {
        this.obs = obs;
    }
    public String getLatitude() {
        return latitude;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public boolean getStartSync() {
        return startSync;
    }
    public void setStartSync(boolean startSync) {
        this.startSync = startSync;
    }
}
