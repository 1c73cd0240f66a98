/*
 * Exposes an enum constant array as a read-only, serializable list whose membership and index
 * lookups take constant time, because each constant's ordinal is used as its expected position.
 * The Object-typed contains, indexOf and lastIndexOf reject any non-enum argument. They pass the
 * rest to the typed entry methods, which share the same ordinal-slot check.
 */
package enumlist;

import java.io.Serializable;

import collect.AbstractReadOnlyList;
import collect.ArrayOps;

import checks.Preconditions;

final class EnumEntriesList extends AbstractReadOnlyList implements EnumEntries, Serializable {
    /**
     * Held by reference as given; lookups rely on the constant with ordinal i sitting at index i.
     */
    private final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        Preconditions.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum element2 = (Enum) element;
        return containsEntry(element2);
    }

    @Override
    public int getSize() {
        return entries.length;
    }

    /**
     * An element is found only if the slot at its ordinal holds that very object. For an array of
     * three constants, one with ordinal 1 matches entries[1] by identity, while a constant of
     * another enum type with ordinal 1 fails the == test.
     */
    public boolean containsEntry(Enum element) {
        Preconditions.checkNotNullParameter(element, "element");
        Enum enumOrNull = (Enum) ArrayOps.getOrNull(entries, element.ordinal());
        return (enumOrNull == element);
    }

    @Override
    public Enum get(int index) {
        Companion.checkElementIndex(index, entries.length);
        return entries[index];
    }

    public int indexOfEntry(Enum element) {
        Preconditions.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        Enum enumOrNull = (Enum) ArrayOps.getOrNull(entries, ordinal);
        return (enumOrNull == element) ? ordinal : -1;
    }

    public int lastIndexOfEntry(Enum element) {
        Preconditions.checkNotNullParameter(element, "element");
        // Gives the same answer as indexOf, because the lookup checks a single slot.
        return indexOf(element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        return indexOfEntry(element2);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        return lastIndexOfEntry(element2);
    }

}
