package com.fensatia.sdk.internal;

/**
 * Reconnects on the connection's executor: the connection moves to CONNECTING for a RECONNECT,
 * with no callback of its own (the callbacks already waiting hear the outcome).
 */
public final class ReconnectHandler implements ReconnectTrigger {
    private final RunnablePoster executor;
    private final RouterConnection connection;

    public ReconnectHandler(RunnablePoster executor, RouterConnection connection) {
        this.executor = executor;
        this.connection = connection;
    }

    @Override
    public void trigger() {
        executor.post(new Runnable() {
            @Override
            public void run() {
                connection.transition(com.fensatia.sdk.ConnectionContext.Action.CONNECTING,
                        com.fensatia.sdk.ConnectionContext.Event.RECONNECT, null);
            }
        });
    }
}
