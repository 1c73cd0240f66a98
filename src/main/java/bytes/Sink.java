/*
 * Declares a destination that takes a given number of bytes from a Buffer, with timeout, flush and
 * close.
 */
package bytes;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {

    Timeout timeout();

    void write(final Buffer source, final long byteCount);

    @Override
    void close();

    @Override
    void flush();
}
