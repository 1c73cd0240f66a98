/*
 * Holds one value that is read without locking and written under the object's monitor, with null
 * stored as a marker object. Writes bump an int version whose parity tracks a pass over the waiter
 * slots inherited from SlotOwner.
 */
package app.state;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import checks.Preconditions;

import markers.SessionSettings;

final class AtomicStateHolder extends slots.SlotOwner implements ValueHolder {
    private static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state$volatile");
    private int version;
    private volatile Object _state$volatile;

    public AtomicStateHolder(Object state) {
        this._state$volatile = state;
    }
    /**
     * With a null expected value the write always goes ahead; a value equal to the current one
     * returns true without a version change.
     */
    private final boolean compareAndSet(Object expected, Object newValue) {
        int currentVersion;
        slots.Slot[] slots;
        synchronized (this) {
            Object current = updater().get(this);
            if (expected != null && !Preconditions.areEqual(current, expected)) {
                return false;
            }
            if (Preconditions.areEqual(current, newValue)) {
                return true;
            }
            updater().set(this, newValue);
            int observed = this.version;
            // An odd version means an update is already in progress; only bump it.
            if ((observed & 1) != 0) {
                observed += 2;
                this.version = observed;
                return true;
            }
            currentVersion = observed + 1;
            this.version = currentVersion;
            slots = this.getSlots();
        }
        // Waiter slots are read outside the lock; afterwards the version is checked again, and if
        // it still matches it is set to the next even number, ending the pass.
        while (true) {
            StateWaiter[] waiters = (StateWaiter[]) slots;
            if (waiters != null) {
                for (StateWaiter waiter : waiters) {}
            }
            synchronized (this) {
                int observed = this.version;
                if (observed == currentVersion) {
                    this.version = currentVersion + 1;
                    return true;
                }
                // A write came in during the pass, so the slots are taken again and the pass is
                // repeated against the newer version.
                slots = this.getSlots();
                currentVersion = observed;
            }
        }
    }

    private static final AtomicReferenceFieldUpdater updater() {
        return stateUpdater;
    }

    @Override
    public Object getValue() {
        // The null marker is mapped back to null, so callers never see it.
        SessionSettings value = slots.NullMarker.VALUE;
        Object state = updater().get(this);
        return state == value ? null : state;
    }

    @Override
    public void setValue(Object value) {
        // Null is swapped for the marker before storing, so the marker always stands in for a real
        // null value.
        this.compareAndSet(null, value == null ? slots.NullMarker.VALUE : value);
    }
}
