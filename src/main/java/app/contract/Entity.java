package app.contract;

/**
 * Supertype of AttributeSet2; declares nothing.
 */
public interface Entity {
}
