package com.fensatia.sdk.internal;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A request sent to the gateway that waits for its answer under an operation id. The queue
 * ({@link OperationQueue}) sets its expiry task, which runs once the timeout has passed without
 * an answer; {@link #callback} then tells that it expired. Shared transactions with one id wait
 * for one request.
 */
public class OngoingTransaction {
    final Timer timer = new Timer(true);
    final Runnable callback;
    private final Object operationId;
    private final Object request;
    private final boolean shared;
    private final long timeoutMillis;

    public OngoingTransaction(Object operationId, Object request, boolean shared, long timeoutMillis, Runnable callback) {
        this.operationId = operationId;
        this.request = request;
        this.shared = shared;
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
    }

    public final Object getOperationId() {
        return operationId;
    }

    public final Object getRequest() {
        return request;
    }

    public final boolean isShared() {
        return shared;
    }

    final void setTask(TimerTask task) {
        timer.schedule(task, timeoutMillis);
    }
}
