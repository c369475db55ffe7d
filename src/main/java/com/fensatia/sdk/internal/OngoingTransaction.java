package com.fensatia.sdk.internal;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A request sent to the gateway that waits for its answer under an operation id (the SDK's
 * operations are its subclasses). The queue ({@link OperationQueue}) sets its expiry task, which
 * runs once the timeout has passed without an answer; {@link #callback} then tells that it
 * expired. Shared transactions with one id wait for one request.
 */
public abstract class OngoingTransaction {
    /** How long the gateway has to answer (ms). */
    static final long TIMEOUT_MILLIS = 30000;
    private static final Timer EXPIRY = new Timer("transactions", true);

    /** The expiry task, once the transaction is queued. */
    TimerTask timer;
    Runnable callback;

    public abstract Object getOperationId();

    public abstract Object getRequest();

    public boolean isShared() {
        return false;
    }

    final void setTask(TimerTask task) {
        timer = task;
        EXPIRY.schedule(task, TIMEOUT_MILLIS);
    }
}
