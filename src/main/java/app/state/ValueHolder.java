/*
 * Get/set contract for a single shared value that may be null.
 */
package app.state;

public interface ValueHolder {
    Object getValue();

    void setValue(Object value);
}
