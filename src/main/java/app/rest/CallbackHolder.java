/*
 * Keeps a single Usuario in a static slot, replaced on each setCallback call.
 */
package app.rest;

import app.model.Usuario;

public abstract class CallbackHolder {

    private static Usuario callback;
    public static void setCallback(Usuario callback) {
        CallbackHolder.callback = callback;
    }
}
