/*
 * Three coroutine state constants, with entries holding them in an EnumEntries built from
 * values().
 */
package coroutines.intrinsics;

import enumlist.EnumEntries;
import enumlist.EnumEntriesKt;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
