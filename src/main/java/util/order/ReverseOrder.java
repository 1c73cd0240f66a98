/*
 * Singleton comparator for descending order: compareValues calls b.compareTo(a), so comparing 1
 * with 2 gives a positive result and 2 sorts first. Both arguments go to
 * Preconditions.checkNotNull first, and reversed returns NaturalOrder.ASCENDING.
 */
package util.order;

import java.util.Comparator;

import checks.Preconditions;

/**
 * Immutable comparator for reverse ordering of values.
 */
final class ReverseOrder implements Comparator {
	public static final ReverseOrder DESCENDING = new ReverseOrder();

	private ReverseOrder() {
	}

	public int compareValues(Comparable a, Comparable b) {
		Preconditions.checkNotNull(a, "a");
		Preconditions.checkNotNull(b, "b");
		return b.compareTo(a);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int compare(Object o, Object o1) {
		return compareValues((Comparable) o, (Comparable) o1);
	}

	@Override
	public final Comparator reversed() {
		return NaturalOrder.ASCENDING;
	}
}
