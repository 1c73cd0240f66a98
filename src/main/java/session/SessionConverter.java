/*
 * Contract that maps an OkHttp Request to a Response.
 */
package session;

import okhttp3.Request;
import okhttp3.Response;

public interface SessionConverter {
    public Response convert(Request request);
}
