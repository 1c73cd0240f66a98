/*
 * Callback that receives a finished request's result string, as RestTask delivers it.
 */
package app.rest;

public interface ResultListener {
    void onResult(String trama);
}
