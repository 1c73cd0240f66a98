package encoding;

import java.io.IOException;

/**
 * Chainable sink that takes a single value as a string or a boolean.
 */
public interface ValueEncoderContext {

  ValueEncoderContext addString(String fieldValue) throws IOException;

  ValueEncoderContext addBoolean(boolean fieldValue) throws IOException;
}
