package com.fensatia.sdk.internal;

/**
 * What ConnectionManager does when a connection ends: it connects again (the reconnect handler
 * moves it to CONNECTING for a RECONNECT). DisconnectReason names no reason, so none is told apart.
 */
final class DefaultDisconnectedCallback implements DisconnectedCallback {
    private final ReconnectTrigger reconnect;

    DefaultDisconnectedCallback(LocationTracker selector, Service service, PinVerificationFailureHandler pinVerificationFailures,
                                ReconnectTrigger reconnect) {
        this.reconnect = reconnect;
    }

    @Override
    public void onDisconnected(DisconnectReason reason, String msg) {
        SdkLog.log(4, "Disconnected: " + reason + " " + msg);
        reconnect.trigger();
    }
}
