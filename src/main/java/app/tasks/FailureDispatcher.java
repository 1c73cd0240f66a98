/*
 * Forwards failed tasks to a FailureListener through an executor. dispatch ignores successful and
 * canceled tasks, checks under its lock that a listener is set, and then posts a FailureTask. The
 * listener is read again under the same lock when that task runs.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class FailureDispatcher<TResult> implements TaskDispatcher {
    private final Object object;
    private final Executor executor;
    private FailureListener callback;

    public FailureDispatcher(Executor executor, FailureListener callback) {
        super();
        object = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    static FailureListener getCallback(FailureDispatcher dispatcher) {
        return dispatcher.callback;
    }

    static Object getLock(FailureDispatcher dispatcher) {
        return dispatcher.object;
    }

    @Override
    public final void dispatch(TaskHandle task) {
        // Canceled tasks are excluded even though they are not successful, so only tasks that
        // finished with a failure reach the listener.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (object) {
                if (callback == null) {
                    return;
                }
            }

            executor.execute(new FailureTask(this, task));
        }
    }

}
