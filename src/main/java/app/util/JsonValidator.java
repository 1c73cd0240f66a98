/*
 * Reports whether a string parses as JSON by having one shared Gson instance deserialize it into a
 * plain Object.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public abstract class JsonValidator {

    private static final Gson validator = new Gson();

    public static boolean isValidJson(String json) {
        boolean valido = false;
        try {
            validator.fromJson(json, Object.class);
            valido = true;
        } catch (JsonSyntaxException e) {
        }
        return valido;
    }
}
