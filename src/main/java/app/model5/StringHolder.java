/*
 * Wraps a single string, built either directly or through the static create factory.
 */
package app.model5;

public class StringHolder {

    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public static StringHolder create(String text) {
        return new StringHolder(text);
    }
}
