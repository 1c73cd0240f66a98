/*
 * Holds an inclusive int range built with step 1, plus one shared empty instance returned by both
 * Companion.a() and i(). Equality and hashing treat all empty ranges as a single value.
 */
package db;

import za.g_2;

public final class IntRange extends IntProgression {
    public static final Companion Companion = new Companion(null);
    private static final IntRange EMPTY = new IntRange(1, 0);

    public static final class Companion {
        private Companion() {
        }

        public final IntRange a() {
            return IntRange.EMPTY;
        }

        public Companion(g_2 marker) {
            this();
        }
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final IntRange i() {
        return EMPTY;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds; otherwise d() and e() must both
            // match.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntRange intRange = (IntRange) obj;
                if (!(d() == intRange.d() && e() == intRange.e())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Empty ranges share hash -1 to agree with equals; otherwise, with d() 2 and e() 5, the
        // hash is 2*31+5=67.
        if (isEmpty()) {
            return -1;
        }
        return (d() * 31) + e();
    }

    @Override
    public boolean isEmpty() {
        return d() > e();
    }

    public Integer j() {
        return e();
    }

    public Integer n() {
        return d();
    }

    @Override
    public String toString() {
        return d() + ".." + e();
    }
}
