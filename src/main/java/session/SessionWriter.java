/*
 * Declares a readiness check and an indexed value update.
 */
package session;

public interface SessionWriter {
    public boolean isReady();

    public void update(int index, Object value);
}
