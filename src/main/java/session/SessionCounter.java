/*
 * Extends SessionWriter with an active flag check and an integer count.
 */
package session;

public interface SessionCounter extends SessionWriter {
    public boolean isActive();

    public int count();
}
