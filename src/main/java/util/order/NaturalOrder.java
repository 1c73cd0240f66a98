/*
 * Singleton comparator that orders Comparable values by their own compareTo, after passing both to
 * Preconditions.checkNotNull. Arguments that are not Comparable fail the cast with a
 * ClassCastException. reversed returns ReverseOrder.DESCENDING, whose own reversed returns this
 * ASCENDING instance.
 */
package util.order;

import java.util.Comparator;

import checks.Preconditions;

/**
 * Prebuilt comparator for natural ordering
 */
final class NaturalOrder implements Comparator {
	public static final NaturalOrder ASCENDING = new NaturalOrder();

	private NaturalOrder() {
	}

    public int compareValues(Comparable a, Comparable b) {
        Preconditions.checkNotNull(a, "a");
        Preconditions.checkNotNull(b, "b");
        return a.compareTo(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
	public int compare(Object a, Object b) {
        return compareValues((Comparable) a, (Comparable) b);
    }

    public final Comparator reversed() {
    	return ReverseOrder.DESCENDING;
    }
}
