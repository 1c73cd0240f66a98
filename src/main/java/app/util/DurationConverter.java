/*
 * Converts a duration given as hours, minutes and seconds into one decimal count of minutes.
 */
package app.util;

public abstract class DurationConverter {
    public static double toDecimalMinutes(long DurationHours, long DurationMinutes, long DurationSeconds) {

        double minutesConverted = 0.0;
        // Example: 1 h, 30 min, 30 s gives 60 + 30 + 0.5 = 90.5. When every part is zero or
        // negative, the result stays 0.0.
        if (DurationHours > 0) {
            minutesConverted = (Double.parseDouble(String.valueOf(DurationHours)) *60) +
                    DurationMinutes + (Double.parseDouble(String.valueOf(DurationSeconds))/60);
        } else if (DurationMinutes > 0) {
            minutesConverted = DurationMinutes + (Double.parseDouble(String.valueOf(DurationSeconds))/60);
        } else if (DurationSeconds > 0) {
            minutesConverted = (Double.parseDouble(String.valueOf(DurationSeconds))/60);
        }
        return minutesConverted;
    }

}
