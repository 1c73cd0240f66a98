/*
 * Forwards every dispatched task, whatever its outcome, to a ResultListener through the executor.
 * dispatch returns early when no listener is set, checked under the lock. Otherwise it posts a
 * ResultTask that rereads the listener under that same lock before calling onResult.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ResultDispatcher<TResult> implements TaskDispatcher {
    private final Object object;
    private final Executor executor;
    private ResultListener callback;

    public ResultDispatcher(Executor executor, ResultListener callback) {
        super();
        object = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    static ResultListener getCallback(ResultDispatcher dispatcher) {
        return dispatcher.callback;
    }

    static Object getLock(ResultDispatcher dispatcher) {
        return dispatcher.object;
    }

    @Override
    public final void dispatch(TaskHandle task) {
        synchronized (object) {
            if (callback == null) {
                return;
            }
        }

        executor.execute(new ResultTask(this, task));
    }

}
