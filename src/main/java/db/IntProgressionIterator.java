/*
 * Yields ints from first toward last in fixed step increments and stops once it has returned an
 * element equal to last, so last must be reachable from first by whole steps.
 */
package db;

import java.util.NoSuchElementException;

import ma.c0_2;

public final class IntProgressionIterator extends c0_2 {
    private boolean hasNext;
    private final int last;
    private int next;
    private final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = true;
        // A step of zero falls into the descending test.
        if (step <= 0 ? first < last : first > last) {
            notEmpty = false;
        }
        this.hasNext = notEmpty;
        // An empty progression starts at its last element and is already exhausted.
        this.next = !notEmpty ? last : first;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    /**
     * For first 1, last 5 and step 2 it returns 1, 3, then 5 and clears hasNext; one more call
     * throws NoSuchElementException.
     */
    @Override
    public int nextInt() {
        int i = this.next;
        if (i != this.last) {
            this.next = this.step + i;
        } else if (this.hasNext) {
            this.hasNext = false;
        } else {
            throw new NoSuchElementException();
        }
        return i;
    }
}
