package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

/**
 * The service's ping (the request named by a hidden string); a failure is logged.
 */
class PingOperation extends OtpHandlerBase {
    private static int getChallenge;
    /**
     * This class object is what getOperationKey() returns.
     */
    static final java.lang.Object getAuthId = PingOperation.class;
    private static int fromString = 1;
    final com.fensatia.sdk.callback.PingCallback valueOf;

    static {
        int i = getChallenge + 91;
        fromString = i % 128;
        if (i % 2 == 0) {
            int length = ((java.lang.Object[]) null).length;
        }
    }

    PingOperation(OfflineAppPinListener offlineAppPinListener, com.fensatia.sdk.callback.PingCallback nextFocusDownId) {
        super(offlineAppPinListener);
        this.valueOf = nextFocusDownId;
        // The response handler is bound to this instance.
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final void handleError(com.fensatia.sdk.Error error) {
        // Logs the joined tag and the error text at level 3, then passes the error to the
        // superclass.
        SdkLog.log(3, SdkLog.join(new String[]{NativeUtils.nativeLookup(708), "onError"}) + " - " + error.toString());
        super.handleError(error);
        fromString = (getChallenge + 9) % 128;
    }

    @Override
    final java.lang.Object createRequest() {
        fromString = (getChallenge + 9) % 128;
        // The result comes from attestation.getAuthId(). The counter updates around this
        // call do not change it.
        java.lang.Object authId = attestation.getAuthId();
        int i = getChallenge + 87;
        fromString = i % 128;
        if (i % 2 == 0) {
            int length = ((java.lang.Object[]) null).length;
        }
        return authId;
    }

    @Override
    final java.lang.Object getOperationKey() {
        int i = getChallenge;
        fromString = (i + 19) % 128;
        java.lang.Object obj = getAuthId;
        int i2 = i + 73;
        fromString = i2 % 128;
        if (i2 % 2 == 0) {
            ((PingOperation) null).superHashCode();
        }
        return obj;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
