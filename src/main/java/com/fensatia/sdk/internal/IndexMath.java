/*
 * Static integer helpers; a zero divisor throws ArithmeticException.
 */
package com.fensatia.sdk.internal;

public final class IndexMath {
    public static int divide(int a, int b) {
        return a / b;
    }
    public static int remainder(int a, int b) {
        return a % b;
    }
    /**
     * Steps back one slot cyclically; e.g. position 0 with length 5 gives 4.
     */
    public static int wrapPrevious(int position, int zeroBasedLength) {
        return (position + zeroBasedLength - 1) % zeroBasedLength;
    }
    public static int scaleAdd(int value, int multiplier, int offset) {
        return value * multiplier + offset;
    }
}
