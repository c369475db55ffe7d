package com.fensatia.sdk.internal;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A watchdog for one blocking step (the connection runner's connect): started before the step
 * and cancelled after it; if the step takes longer than {@link #TIMEOUT} ms, the callback runs
 * on the watchdog's thread.
 */
public final class StepWatchdog {
    static final long TIMEOUT = 15000;

    private final WatchdogCallback callback;
    private Timer timer;

    public StepWatchdog(WatchdogCallback callback) {
        this.callback = callback;
    }

    /** Starts the watchdog. */
    public final synchronized void getChallenge() {
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.getAuthId();
            }
        }, TIMEOUT);
    }

    /** Cancels the watchdog. */
    public final synchronized void valueOf() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
