/*
 * Adapts task events to a TrackingStore. The success, failure and completion callbacks each write
 * one outcome into the store. dispatch wraps this dispatcher and the finished task in a
 * SessionSettings runnable and runs it on the given executor. The static accessors expose the
 * callback and the store to other classes in the package.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class CallbackDispatcher<T> implements SuccessListener, FailureListener, CompletionListener, TaskDispatcher {
    private final Executor executor;
    private final TaskCallback callback;
    private final TrackingStore trackingStore;

    public CallbackDispatcher(Executor executor, TaskCallback callback, TrackingStore trackingStore) {
        this.executor = executor;
        this.callback = callback;
        this.trackingStore = trackingStore;
    }

    static TaskCallback getCallback(CallbackDispatcher dispatcher) {
        return dispatcher.callback;
    }

    static TrackingStore getTrackingStore(CallbackDispatcher dispatcher) {
        return dispatcher.trackingStore;
    }

    @Override
    public final void onSuccess(Object object) {
        trackingStore.setResult(object);
    }

    @Override
    public final void dispatch(TaskHandle task) {
        SessionSettings sessionSettings = new SessionSettings(this, task);
        executor.execute(sessionSettings);
    }

    @Override
    public final void onComplete() {
        trackingStore.markCompleted();
    }

    @Override
    public final void onFailure(Exception exception) {
        trackingStore.setException(exception);
    }
}
