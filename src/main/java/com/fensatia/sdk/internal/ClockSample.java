package com.fensatia.sdk.internal;

/**
 * One sample of a SystemClock.
 */
public final class ClockSample {
}
