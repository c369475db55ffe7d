package com.fensatia.sdk.internal;

/**
 * Answers a certificate check of the service (check_certificate_status): the data signed with the
 * checked aliases' keys, or the error that stopped it.
 */
final class EncryptCall extends SdkOperation {
    static final Object KEY = EncryptCall.class;
    private final CertificateCheck result;
    private final ResultStatus error;

    EncryptCall(OfflineAppPinListener listener, CertificateCheck result, ResultStatus error) {
        super(listener);
        this.result = result;
        this.error = error;
    }

    @Override
    Object getOperationKey() {
        return KEY;
    }

    /** Null when the service's protocol version has no certificate status request. */
    @Override
    Object createRequest() {
        try {
            return requestFactory.respond(result, error);
        } catch (PinnerException e) {
            return null;
        }
    }
}
