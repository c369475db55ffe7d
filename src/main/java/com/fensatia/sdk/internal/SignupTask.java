/*
 * Listener operation that performs signup. createRequest builds its request by signing with the
 * SDK through requestFactory. A failure is passed to the caller's SignupCallback by posting
 * SignupTask$3 on the RunnablePoster, and then the base class's own failure handling runs. The
 * constructor puts a ResponseHandler$1 into the base class's callback field, while this class's
 * own callback field keeps the caller's SignupCallback. That field is read by the posted runnables
 * through access$4100.
 */
package com.fensatia.sdk.internal;

class SignupTask extends ListenerOperation {
    static int flowSeed = 1;
    static int flowState = 0;
    static final java.lang.Object KEY;
    com.fensatia.sdk.callback.SignupCallback callback;
    final RunnablePoster executor;
    private TransaktSDK sdk;

    static {
        flowSeed = 1;
        // The class object itself is the request key, so every SignupTask returns the same key
        // from getRequestKey.
        KEY = SignupTask.class;
        int i = 0 + 85;
        flowSeed = i % 128;
        if ((i % 2 == 0 ? 13 : 10) == 13) {
            try {
                int length = ((java.lang.Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Static accessor that lets the posted runnables read the caller's callback field.
     */
    static com.fensatia.sdk.callback.SignupCallback access$4100(SignupTask task) {
        int i = flowSeed + 37;
        int i1 = flowState = i % 128;
        int i2 = i % 2;
        com.fensatia.sdk.callback.SignupCallback callback = task.callback;
        int i3 = i1 + 5;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return callback;
    }

    SignupTask(OfflineAppPinListener offlineAppSignupListener, com.fensatia.sdk.callback.SignupCallback signupCallback, TransaktSDK transaktSDK, RunnablePoster executor) {
        super(offlineAppSignupListener);
        this.callback = signupCallback;
        this.sdk = transaktSDK;
        this.executor = executor;
        // This is the base class's callback field, separate from the SignupCallback stored just
        // above.
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final java.lang.Object createRequest() {
        int i = flowState + 85;
        flowSeed = i % 128;
        int i1 = i % 2;
        java.lang.Object request = buildRequest();
        int i2 = flowSeed + 95;
        flowState = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 1) {
            try {
                ((SignupTask) null).superHashCode();
                return request;
            } catch (Throwable e) {
                throw e;
            }
        }
        return request;
    }

    @Override
    final java.lang.Object getRequestKey() {
        int i = flowSeed + 15;
        int i1 = flowState = i % 128;
        int i2 = i % 2;
        java.lang.Object key = KEY;
        int i3 = i1 + 99;
        flowSeed = i3 % 128;
        if ((i3 % 2 == 0 ? 51 : 86) != 51) {
            return key;
        }
        try {
            int length = ((java.lang.Object[]) null).length;
            return key;
        } catch (Throwable e) {
            throw e;
        }
    }

    private java.lang.Object buildRequest() {
        int i = flowSeed + 3;
        flowState = i % 128;
        int i1 = i % 2;
        java.lang.Object request;
        try {
            // A PinnerException becomes UNSUPPORTED_VERSION and the request is null.
            // super.onFailure is called directly because this.onFailure would post SignupTask$3 a
            // second time.
            request = requestFactory.sign(this.sdk);
        } catch (PinnerException e) {
            com.fensatia.sdk.Error error = com.fensatia.sdk.Error.UNSUPPORTED_VERSION;
            this.executor.post(new SignupTask$3(this, error));
            super.onFailure(error);
            return null;
        }
        int i2 = flowSeed + 63;
        flowState = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) != 0) {
            return request;
        }
        try {
            ((SignupTask) null).superHashCode();
            return request;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    final void onFailure(com.fensatia.sdk.Error error) {
        // The callback delivery is queued on the executor first, and then the base class handles
        // the failure.
        this.executor.post(new SignupTask$3(this, error));
        super.onFailure(error);
        int i = flowState + 55;
        flowSeed = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int i2 = 45 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
