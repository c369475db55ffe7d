package com.fensatia.sdk.internal;

import com.fensatia.sdk.callback.SecureDataCallback;

/**
 * Bundles a request's start parameters with the pin listener and callback that ErrorRunnable and
 * SuccessRunnable use to report its outcome.
 */
public final class SecureDataRequest {
    public final StartParameters start;
    final OfflineAppPinListener pinListener;
    final SecureDataCallback callback;

    public SecureDataRequest(OfflineAppPinListener pinListener, SecureDataCallback callback, StartParameters start) {
        this.pinListener = pinListener;
        this.callback = callback;
        this.start = start;
    }
}
