package common;

/**
 * Supertype of app.contract.AttributeSet2; declares nothing.
 */
public interface Element {
}
