/*
 * Runnable that, when run, calls fail with OPERATION_TIMED_OUT on the TimedOperation passed to its
 * constructor.
 */
package com.fensatia.sdk.internal;

final class TimedOperation$1 implements Runnable {
    // Counters that steer the branches below.
    private static int counterB = 0;
    private static int counterA = 1;

    TimedOperation$1(TimedOperation operation) {
        this.owner = operation;
    }

    @Override
    public final void run() {
        counterB = (counterA + 49) % 128;
        if (counterB % 2 != 0) {
            this.owner.fail(com.fensatia.sdk.Error.OPERATION_TIMED_OUT);
            int trap = 77 / 0;
        } else {
            this.owner.fail(com.fensatia.sdk.Error.OPERATION_TIMED_OUT);
        }

    }

    /**
     * Operation that receives the timed-out failure; it is set once by the constructor.
     */
    final TimedOperation owner;
}
