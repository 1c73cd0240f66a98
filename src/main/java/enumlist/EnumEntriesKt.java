/*
 * Wraps an enum constant array in a read-only list after a null check on the array.
 */
package enumlist;

import checks.Preconditions;

public abstract class EnumEntriesKt {
    public static final EnumEntries enumEntries(Enum[] entries) {
        Preconditions.checkNotNullParameter(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
