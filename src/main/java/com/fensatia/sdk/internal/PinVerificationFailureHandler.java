package com.fensatia.sdk.internal;

/**
 * A connection that ended because its pinned certificate could not be verified is not tried
 * again: the connection is disconnected, as an explicit disconnect, which stops the reconnect.
 */
public final class PinVerificationFailureHandler {
    private final RouterConnection connection;

    public PinVerificationFailureHandler(RouterConnection connection) {
        this.connection = connection;
    }

    public void handle() {
        connection.transition(com.fensatia.sdk.ConnectionContext.Action.DISCONNECTING,
                com.fensatia.sdk.ConnectionContext.Event.DISCONNECT_CALLED);
    }
}
