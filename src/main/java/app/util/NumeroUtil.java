package app.util;

/**
 * Checks on numbers typed or stored as text.
 */
public class NumeroUtil {

    /** True when the text parses as a number. */
    public static boolean isNumeric(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** True when the text is neither null nor blank. */
    public static boolean hasValue(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
