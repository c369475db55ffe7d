package com.fensatia.sdk.internal;

abstract class OtpHandlerBase extends SdkOperation {
    protected final AttestationService attestation;
    protected final OfflineAppPinListener listener;

    /**
     * The listener goes to the superclass, and the requests it builds for the service become the
     * attestation service.
     */
    OtpHandlerBase(OfflineAppPinListener offlineAppPinListener) {
        super(offlineAppPinListener);
        this.listener = offlineAppPinListener;
        this.attestation = requestFactory;
    }
}
