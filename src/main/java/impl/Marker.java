package impl;

/**
 * Implemented by SessionStoreImpl; declares nothing.
 */
public interface Marker {
}
