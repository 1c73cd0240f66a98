package net;

import android.content.Context;

import app.rest.RestTask;

/**
 * A RestTask whose listener is set through the field delegate.
 */
public class ApiRequestTask extends RestTask {

    public AsyncResponse delegate = null;

    public ApiRequestTask(Context context) {
        super(context);
    }

    @Override
    protected void deliverResult(String resultado) {
        listener = delegate;
        super.deliverResult(resultado);
    }
}
