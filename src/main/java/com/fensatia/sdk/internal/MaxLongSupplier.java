/*
 * Whenever valueOf returns, the result is Long.MAX_VALUE. Each call first advances the two static
 * counters modulo 128, so every instance shares and changes that state.
 */
package com.fensatia.sdk.internal;

public final class MaxLongSupplier implements LongValueSupplier {
    // Opaque counters; odd or even states fault on purpose.
    private static int counterA;
    private static int counterB = 1;

    @Override
    public final long valueOf() {
        int i = counterA + 87;
        int i1 = counterB = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = i1 + 75;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return Long.MAX_VALUE;
    }
}
