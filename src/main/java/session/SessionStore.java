/*
 * Contract for a store tied to an Identifier: it attaches requests, binds each request to a
 * response, looks responses up and exposes its values.
 */
package session;

import identity.Identifier;

import okhttp3.Request;
import okhttp3.Response;

import java.util.HashMap;

public interface SessionStore {
    public Identifier getId();

    public void attach(Request request);

    public void bind(Request request, Response response);

    public Response find(Request request);

    public Request current();

    public void setId(Identifier id);

    public boolean isEnabled();

    public HashMap getValues();
}
