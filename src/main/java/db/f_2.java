/*
 * Static int helpers that clamp values to bounds and build progressions and ranges.
 */
package db;

import za.k_2;

abstract class f_2 extends e_2 {
    public static int b(int value, int minimumValue) {
        return value >= minimumValue ? value : minimumValue;
    }

    public static int c(int value, int maximumValue) {
        return value <= maximumValue ? value : maximumValue;
    }

    public static long d(long value, long maximumValue) {
        return value <= maximumValue ? value : maximumValue;
    }

    /**
     * coerceIn(12, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0; coerceIn(5, 10, 0) throws
     * because the bounds are reversed.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        if (minimumValue <= maximumValue) {
            return value < minimumValue ? minimumValue : value > maximumValue ? maximumValue : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
    }

    public static IntProgression downTo(int from, int to) {
        return IntProgression.i.a(from, to, -1);
    }

    public static IntProgression step(IntProgression progression, int step) {
        k_2.f(progression, "<this>");
        e_2.a(step > 0, step);
        IntProgression.Companion companion = IntProgression.i;
        int first = progression.d();
        int last = progression.e();
        // The direction comes from progression.g(): when that is zero or below, the positive step
        // is negated, so the argument sets only the step's size.
        if (progression.g() <= 0) {
            step = -step;
        }
        return companion.a(first, last, step);
    }

    public static IntRange until(int from, int to) {
        // Returns the shared empty range here because to - 1 would wrap around to
        // Integer.MAX_VALUE; otherwise until(0, 3) gives IntRange(0, 2).
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.a();
        }
        return new IntRange(from, to - 1);
    }
}
