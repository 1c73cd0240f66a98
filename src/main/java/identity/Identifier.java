package identity;

/**
 * Identifies a session of session.SessionStore; declares nothing.
 */
public interface Identifier {
}
