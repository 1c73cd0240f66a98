package http;

import android.content.Context;

import app.rest.HttpRequester;

/**
 * HttpRequester under the name the sync uses: request(params) is sendRequest(params).
 */
public class HttpRequest extends HttpRequester {

    public HttpRequest(Context context) {
        super(context);
    }

    public String request(String[] params) {
        return sendRequest(params);
    }
}
