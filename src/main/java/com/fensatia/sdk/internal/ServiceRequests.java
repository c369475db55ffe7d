package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * Builds the requests of a service for the protocol version its gateway speaks.
 */
final class ServiceRequests {
    private final OfflineAppPinListener listener;

    ServiceRequests(OfflineAppPinListener listener) {
        this.listener = listener;
    }

    Vector createTrustTokenRequest(String scope) throws PinnerException {
        return TrustTokenRequest.createToken(version(), scope);
    }

    Vector createSignupRequest(TransaktSDK signup) throws PinnerException {
        return TDataCallback.createSignupRequest(version(), signup);
    }

    private PinVersion version() {
        return new PinVersion(listener.versions.forService(listener.info.serviceId));
    }
}
