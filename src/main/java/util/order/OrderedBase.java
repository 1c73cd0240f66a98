/*
 * Abstract Ordering base for types that are comparable with themselves.
 */
package util.order;

public abstract class OrderedBase<T extends Comparable<T>> extends Ordering<T> {
}
