/*
 * Operation that requests a trust token with stored auth data and reports failures to a
 * TrustTokenCallback through a RunnablePoster. createRequest asks the inherited request factory
 * for the challenge, and responses go to a ResponseHandler$1 installed as the base class callback.
 */
package com.fensatia.sdk.internal;

class SmartMessageStatus extends SdkOperation {

    /**
     * The class object serves as the operation key, so every instance shares one key.
     */
    static final java.lang.Object statusClass = SmartMessageStatus.class;

    private String authData;

    com.fensatia.sdk.callback.TrustTokenCallback callback;
    final RunnablePoster dispatcher;

    static com.fensatia.sdk.callback.TrustTokenCallback access$4100(SmartMessageStatus status) {
        return status.callback;
    }

    SmartMessageStatus(OfflineAppPinListener offlineAppPinListener, com.fensatia.sdk.callback.TrustTokenCallback trustTokenCallback, RunnablePoster dispatcher, String authData) {
        super(offlineAppPinListener);
        this.callback = trustTokenCallback;
        this.dispatcher = dispatcher;
        this.authData = authData;
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final java.lang.Object getOperationKey() {
        return statusClass;
    }

    @Override
    final java.lang.Object createRequest() {
        return this.requestTrustToken();
    }

    /**
     * If the version is unsupported, this posts UNSUPPORTED_VERSION and returns null.
     */
    private java.lang.Object requestTrustToken() {
        java.lang.Object key = null;
        try {
            key = requestFactory.getChallenge(this.authData);
        } catch (PinnerException e) {
            com.fensatia.sdk.Error error = com.fensatia.sdk.Error.UNSUPPORTED_VERSION;
            this.dispatcher.post(new SmartMessageStatus$1(this, error));
            // Calls the base handleError directly rather than the override, so the error is posted
            // to the callback only once.
            super.handleError(error);
            return key;
        }
        return key;
    }

    @Override
    final void handleError(com.fensatia.sdk.Error e) {
        this.dispatcher.post(new SmartMessageStatus$1(this, e));
        super.handleError(e);
    }

}
