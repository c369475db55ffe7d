/*
 * Supplies a constant long through LongValueSupplier, and each valueOf call also advances two
 * static counters.
 */
package com.fensatia.sdk.internal;

/**
 * Holds one long fixed at construction; valueOf hands back that value, never a recomputed one.
 */
final class FixedLongSupplier implements LongValueSupplier {
    /**
     * Static, so these counters are shared by every instance and by every thread that calls
     * valueOf.
     */
    private static int branchSeed = 1;
    private static int branchState;
    private final long value;

    FixedLongSupplier(long value) {
        this.value = value;
    }

    @Override
    public final long valueOf() {
        int i = branchSeed + 39;
        int i1 = branchState = i % 128;
        int i2 = i % 2;
        long result = this.value;
        int i3 = i1 + 103;
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            try {
                int length = ((java.lang.Object[]) null).length;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }
}
