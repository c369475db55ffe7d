package com.fensatia.sdk.internal;

/**
 * A request to the gateway that waits for its answer under a lock object, its operation id (the
 * connection's channel cancels and hands back the requests waiting under one, see
 * ConnectionManager.getRequests). Its payload comes from its source; the answer goes to its
 * handler. Without an answer in time it fails with OPERATION_TIMED_OUT.
 */
abstract class PendingRequest extends OngoingTransaction {
    final ResultProvider source;
    /** Takes the answer (null when the request ends without one). */
    Handler handler;

    PendingRequest(ResultProvider source) {
        this.source = source;
        this.callback = new Runnable() {
            @Override
            public void run() {
                fail(com.fensatia.sdk.Error.OPERATION_TIMED_OUT);
            }
        };
    }

    abstract Object getPayload();

    abstract Object getLock();

    abstract boolean isReady();

    /** Ends the request: it no longer waits for an answer. */
    void fail(com.fensatia.sdk.Error error) {
        if (timer != null) {
            timer.cancel();
        }
        SdkLog.log(5, getClass().getSimpleName() + " failed: " + error);
    }

    /** The gateway's answer. */
    final void valueOf(Object answer) {
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.handle(answer);
        }
    }

    @Override
    public final Object getOperationId() {
        return getLock();
    }

    @Override
    public final Object getRequest() {
        return getPayload();
    }

    interface Handler {
        void handle(Object answer);
    }
}
