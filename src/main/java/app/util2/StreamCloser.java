/*
 * Closes a Closeable; when an exception is already in flight, a close failure is attached to it as
 * suppressed, otherwise the failure is rethrown unchanged.
 */
package app.util2;

import java.io.Closeable;

import errors.ThrowableUtil;

public abstract class StreamCloser {

    public static final void closeSafely(Closeable closeable, Throwable ex) {
        try {
            if (closeable != null) {
                if (ex == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable suppressed) {
                        ThrowableUtil.addSuppressed(ex, suppressed);
                    }
                }
            }
        } catch (Throwable t) {
            // close() may throw checked exceptions that this method does not declare
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
