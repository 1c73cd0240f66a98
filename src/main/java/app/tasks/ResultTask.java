/*
 * Runnable posted by ResultDispatcher that hands the finished task to the dispatcher's listener
 * while holding the dispatcher's lock. Listener calls from one dispatcher therefore never overlap.
 */
package app.tasks;

final class ResultTask<TResult> implements Runnable {
    final ResultDispatcher owner;
    final TaskHandle result;

    ResultTask(ResultDispatcher owner, TaskHandle result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (ResultDispatcher.getLock(owner)) {
            ResultDispatcher dispatcher = this.owner;
            if (ResultDispatcher.getCallback(dispatcher) != null) {
                ResultDispatcher.getCallback(dispatcher).onResult(result);
            }
        }
    }
}
