package com.fensatia.sdk.internal;

/**
 * What a {@link StepWatchdog} watchdog does when it fires.
 */
public interface WatchdogCallback {
    void getAuthId();
}
