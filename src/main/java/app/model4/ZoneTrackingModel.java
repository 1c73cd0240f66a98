package app.model4;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

/**
 * A user's last tracking point with whether it lies inside that user's zones (inzona) and the days
 * since it was captured (diasdif), as rastreo/resumenzona returns it.
 */
@Builder
@Data
public class ZoneTrackingModel implements Serializable {
    private TrackingModel tracking;
    private boolean inZone;
    private Integer daysDifference;
}
