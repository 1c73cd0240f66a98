package app.contract;

/**
 * Supertype of Searchable; declares nothing.
 */
public interface Identifiable {
}
