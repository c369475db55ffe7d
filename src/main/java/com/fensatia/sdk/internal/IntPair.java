/*
 * Immutable pair of ints set once in the constructor; only the second value has a getter.
 */
package com.fensatia.sdk.internal;

/*
 * A pair of integers.
 */
public class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getSecond() {
        return second;
    }
}
