package api;

import app.rest.ResultListener;

/**
 * The ResultListener of the census report request; the reply goes to onCensosRecibidos.
 */
public interface CensosResponseListener extends ResultListener {

    void onCensosRecibidos(String response);

    @Override
    default void onResult(String trama) {
        onCensosRecibidos(trama);
    }
}
