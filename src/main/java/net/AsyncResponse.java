package net;

import app.rest.ResultListener;

/**
 * The ResultListener of an ApiRequestTask; the reply goes to onResponse.
 */
public interface AsyncResponse extends ResultListener {

    void onResponse(String response);

    @Override
    default void onResult(String trama) {
        onResponse(trama);
    }
}
