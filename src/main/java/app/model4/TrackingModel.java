package app.model4;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * One GPS point of a user as the server's rastreo endpoints return it (codtracking, codusuario,
 * usuario, gpsactivo, imei, latitud, longitud, nrotracking, tipored, version, bateria,
 * fechacaptura, fechaenvio). Serializable: the supervisor screens pass lists of it in intents.
 */
@Builder
@Data
public class TrackingModel implements Serializable {
    private String trackingCode;
    private Integer userCode;
    private UsuarioModel user;
    private String gpsActive;
    private String imei;
    private String latitude;
    private String longitude;
    private Integer trackingNumber;
    private String status;
    private String precision;
    private Integer battery;
    private String captureDate;
    private String sendDate;
}
