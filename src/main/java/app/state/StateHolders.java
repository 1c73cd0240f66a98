package app.state;

import markers.SessionSettings;

/**
 * Factory for ValueHolder instances backed by AtomicStateHolder.
 */
public abstract class StateHolders {

    private static final SessionSettings none = new SessionSettings("NONE");
    private static final SessionSettings pending = new SessionSettings("PENDING");

    public static final ValueHolder create(Object value) {
        // Null is swapped for the null marker here as well, so getValue returns null for it.
        Object state = value == null ? slots.NullMarker.VALUE : value;
        return (ValueHolder)(new AtomicStateHolder(state));
    }
}
