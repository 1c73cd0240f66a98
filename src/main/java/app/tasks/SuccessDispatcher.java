/*
 * Acts only on canceled tasks; any task that was not canceled is ignored. dispatch checks under
 * its lock that a CompletionListener is set and then posts a ClearCallbackTask, which calls
 * onComplete on the executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessDispatcher<TResult> implements TaskDispatcher {
    private final Object lock;
    private final Executor executor;
    private CompletionListener callback;

    public SuccessDispatcher(Executor executor, CompletionListener callback) {
        super();
        lock = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    static CompletionListener getCallback(SuccessDispatcher dispatcher) {
        return dispatcher.callback;
    }

    static Object getLock(SuccessDispatcher dispatcher) {
        return dispatcher.lock;
    }

    @Override
    public final void dispatch(TaskHandle task) {
        if (task.isCanceled()) {
            synchronized (lock) {
                if (callback == null) {
                    return;
                }
            }

            executor.execute(new ClearCallbackTask(this));
        }
    }
}
