package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores and queries them: days as yyyy-MM-dd, moments as yyyy-MM-dd HH:mm:ss.
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE, Locale.US).format(date);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(date);
    }

    public static String currentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** A server timestamp in milliseconds as a local date and time. */
    public static String fromTimestamp(long millis) {
        return formatDateTime(new Date(millis));
    }

    /** Reads a date and time, or a day alone as its start. */
    public static Date parseDate(String text) throws ParseException {
        try {
            return parseDateTime(text);
        } catch (ParseException dayOnly) {
            return new SimpleDateFormat(DATE, Locale.US).parse(text);
        }
    }

    public static Date parse(String text) throws ParseException {
        return parseDate(text);
    }

    public static Date parseDateTime(String text) throws ParseException {
        return new SimpleDateFormat(DATE_TIME, Locale.US).parse(text);
    }
}
