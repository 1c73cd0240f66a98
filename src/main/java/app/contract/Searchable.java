/*
 * Adds pattern matching and a text label to Identifiable contracts.
 */
package app.contract;

public interface Searchable extends Identifiable {
    boolean matches(final Object pattern);
    String getLabel();
}
