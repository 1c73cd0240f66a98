package session;

import transport.Request;
import transport.Response;

/**
 * Turns a request into the response that answers it.
 */
public interface SessionConverter {
    public Response convert(Request request);
}
