package com.fensatia.sdk.internal;

abstract class OtpHandlerBase extends writeReplace {
    protected final AttestationService attestation;
    protected final OfflineAppPinListener listener;

    /**
     * The listener's AuthCategory goes to the superclass, and its getNameValues becomes the
     * attestation service.
     */
    OtpHandlerBase(OfflineAppPinListener offlineAppPinListener) {
        super(offlineAppPinListener.AuthCategory);
        this.listener = offlineAppPinListener;
        this.attestation = offlineAppPinListener.getNameValues;
    }
}
