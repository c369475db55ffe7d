package com.fensatia.sdk.internal;

/**
 * Shows the offline PIN prompt: every OfflineAppPinListener is asked for a PIN of the given
 * length, answering to the handler.
 */
public final class OfflinePinFlow$5 implements Runnable {
    final OfflinePinFlow flow;
    final PinLengthSpec spec;
    final AppPinCallbackAdapter handler;

    public OfflinePinFlow$5(OfflinePinFlow flow, PinLengthSpec spec, AppPinCallbackAdapter handler) {
        this.flow = flow;
        this.spec = spec;
        this.handler = handler;
    }

    @Override
    public void run() {
        flow.session.core.userNotifications.offlineAppPinListeners.onAuthenticate(spec, handler);
    }
}
