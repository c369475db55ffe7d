package com.fensatia.sdk.internal;

/**
 * A request of the gateway session itself, not of one of its services (those are SdkOperations):
 * its request comes from the connection it is bound to (the holder), and run sends it on the
 * connection's channel under the task's key while the connection is up. Nothing waits for its
 * answer; one that does not come in time is logged.
 */
abstract class SessionTask extends OngoingTransaction implements Runnable {
    /** The connection the task is bound to; its value is the request. */
    final Connection holder;

    SessionTask(Connection connection) {
        this.holder = connection;
        this.callback = new Runnable() {
            @Override
            public void run() {
                SdkLog.log(4, SessionTask.this.getClass().getSimpleName() + ": no answer");
            }
        };
    }

    abstract Object compute();

    abstract Object getKey();

    @Override
    public final Object getOperationId() {
        return getKey();
    }

    @Override
    public final Object getRequest() {
        return compute();
    }

    /** Sends the request; without a connected channel there is nothing to send it on. */
    @Override
    public void run() {
        ConnectionManager core = ConnectionManager.instance;
        OperationQueue channel = core == null || !holder.isConnected() ? null : SdkCoreKt.channel(core);
        if (channel != null) {
            channel.submit(this);
        }
    }
}
