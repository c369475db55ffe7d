package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

/**
 * Sends the service the certificate it asked for (generate_certificate), with the request and the
 * status given at construction.
 */
class GenerateCertificateOperation extends SdkOperation {

    private static int sIndex;
    static final Object svcClass;
    private static int sSeed;
    private CertificateRequest listenerRef;
    private ResultStatus loggerRef;

    static {
        // After this block, sSeed is 93 and sIndex is still 0.
        sSeed = 1;
        svcClass = GenerateCertificateOperation.class;
        int seed = 0 + 93;
        sSeed = seed % 128;
        if (seed % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    GenerateCertificateOperation(OfflineAppPinListener listener, CertificateRequest request,
            ResultStatus context) {
        super(listener);
        this.listenerRef = request;
        this.loggerRef = context;
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final Object createRequest() {
        int seed = sSeed + 77;
        sIndex = seed % 128;

        Object v7;

        if (seed % 2 == 0) {
            v7 = loadValue();
        } else {
            v7 = loadValue();
            int length = ((Object[]) null).length;
        }

        // The result of loadValue is returned as is. A null here means the service's protocol
        // version has no such request.
        seed = sIndex + 77;
        sSeed = seed % 128;
        int i2 = seed % 2;

        return v7;
    }

    @Override
    final Object getOperationKey() {
        // svcClass is returned whichever branch runs.
        int index = sIndex;
        int seed = index + 23;
        sSeed = seed % 128;
        int i = seed % 2;
        Object v2 = svcClass;
        seed = index + 57;
        sSeed = seed % 128;
        if (seed % 2 == 0) {
            int i2 = 86 / 0;
            return v2;
        }
        return v2;
    }

    @Override
    final void handleError(final Error error) {
        // Parity picks which listener flag gates the receiver: odd idx checks flag 0, even checks
        // flag 1. For example, with sIndex 0, idx is 15, so flag 0 is checked.
        int idx = sIndex + 15;
        sSeed = idx % 128;
        int flag = idx % 2;

        // OPERATION_NOT_SUPPORTED gets no separate path here. Every error ends in
        // super.handleError.
        OfflineAppPinListener listener;
        if (flag != 0) {
            listener = this.serviceContext;
            if (!listener.hasFlag(0)) {
                super.handleError(error);
                return;
            }
        } else {
            listener = this.serviceContext;
            if (!listener.hasFlag(1)) {
                super.handleError(error);
                return;
            }
        }

        if (listener.receiver != null) {
            idx = sIndex + 63;
            sSeed = idx % 128;

            if (idx % 2 != 0) {
                listener.receiver.getCategory();
                listener.receiver.getNameValues();
            } else {
                listener.receiver.getCategory();
                listener.receiver.getNameValues();
                int length = ((Object[]) null).length;
            }
        }

        super.handleError(error);
    }

    @Override
    final boolean tryExecute() {
        // This returns true only when loadValue is non-null. The request is built here only to see
        // that it can be; createRequest() builds the one that is sent.
        int idx = sIndex + 81;
        sSeed = idx % 128;
        if (idx % 2 == 0) {
            Object authResult = loadValue();
            ((GenerateCertificateOperation) null).superHashCode();
            if (authResult != null) {
                return true;
            }
        } else if (loadValue() != null) {
            return true;
        }

        idx = sIndex + 51;
        sSeed = idx % 128;
        int flag = idx % 2;

        return false;
    }

    // Returns null when the service's protocol version has no such request.
    private Object loadValue() {
        int idxLoad = sIndex + 13;
        sSeed = idxLoad % 128;

        Object es;
        try {
            // Only PinnerException becomes null. Other exceptions propagate.
            es = requestFactory.getServices(this.listenerRef, this.loggerRef);
        } catch (PinnerException failure) {
            return null;
        }
        if (idxLoad % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return es;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
