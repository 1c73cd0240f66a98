/*
 * Runnable posted by FailureDispatcher. While holding the dispatcher's lock, it passes the task's
 * exception to the listener if one is set. The exception goes through Checks.checkNotNull and is
 * cast to Exception.
 */
package app.tasks;

import app.common.Checks;

final class FailureTask<TResult> implements Runnable {


    final FailureDispatcher owner;
    final TaskHandle result;

    FailureTask(FailureDispatcher owner, TaskHandle result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (FailureDispatcher.getLock(owner)) {
            FailureDispatcher dispatcher = owner;
            if (FailureDispatcher.getCallback(dispatcher) != null) {
                FailureDispatcher.getCallback(dispatcher).onFailure((Exception) Checks.checkNotNull(result.getException()));
            }
        }
    }
}
