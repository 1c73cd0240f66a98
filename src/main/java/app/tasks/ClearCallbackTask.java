/*
 * Runnable that SuccessDispatcher posts for a canceled task. At run time it takes the owner's
 * lock, rereads the owner's listener and calls onComplete only if a listener is still set.
 */
package app.tasks;

final class ClearCallbackTask implements Runnable {
    final SuccessDispatcher owner;

    ClearCallbackTask(SuccessDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (SuccessDispatcher.getLock(owner)) {
            SuccessDispatcher dispatcher = this.owner;
            if (SuccessDispatcher.getCallback(dispatcher) != null) {
                SuccessDispatcher.getCallback(dispatcher).onComplete();
            }
        }
    }
}
