package network;

import app.rest.ResultListener;

/**
 * The ResultListener of a RestTask whose owner takes the reply in onServerResponse.
 */
public interface ServerResponseListener extends ResultListener {

    void onServerResponse(String output);

    @Override
    default void onResult(String trama) {
        onServerResponse(trama);
    }
}
