/*
 * TimeSource that returns a new Date for the current time on each call, so callers never share an
 * instance.
 */
package com.fensatia.sdk.internal;

import java.util.Date;

public final class SystemTimeSource implements TimeSource {
    // Opaque counters without further effect.
    private static int counterA;
    private static int counterB = 1;

    @Override
    public final Date now() {
        Date date = new Date();
        int i = counterA + 109;
        counterB = i % 128;
        return date;
    }
}
