package com.fensatia.sdk.internal;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A named timer that fires every timeout ms once started, until stopped; restarting it begins the
 * count again. What it does when it fires is the subclass's {@link #getAuthId()}.
 */
public abstract class RepeatingTimer {
    private final long timeout;
    private final String name;
    private Timer timer;

    public RepeatingTimer(long timeout, String name) {
        this.timeout = timeout;
        this.name = name;
    }

    /** Runs when the timer fires. */
    public abstract void getAuthId();

    /** Starts the timer. */
    public final synchronized void getChallenge() {
        valueOf();
        timer = new Timer(name, true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getAuthId();
            }
        }, timeout, timeout);
    }

    /** Stops the timer. */
    public final synchronized void valueOf() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Restarts the count if the timer runs. */
    public final synchronized void values() {
        if (timer != null) {
            getChallenge();
        }
    }
}
