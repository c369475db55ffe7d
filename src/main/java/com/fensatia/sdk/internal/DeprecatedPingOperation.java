/*
 * Ping operation built on SdkOperation. Its request comes from requestFactory.getAuthId(), and its
 * operation key is one lock shared by every instance. handleError posts a
 * DeprecatedPingOperation$4 to handler so that the PingCallback hears of the failure, then defers
 * to the superclass. DeprecatedPingOperation$3 reports success through the same callback, and both
 * runnables reach it through access$4100.
 */
package com.fensatia.sdk.internal;

/**
 * The deprecated ping of a service: the request named by a hidden string, its outcome posted to the
 * PingCallback.
 */
class DeprecatedPingOperation extends SdkOperation {
    static int slot = 1;
    /**
     * The class object serves as the lock, so every instance shares one lock through getOperationKey.
     */
    static final Object LOCK = DeprecatedPingOperation.class;
    static int turtle;
    /**
     * Must be set before a result is delivered; the posted runnables read it only when they run,
     * not when they are posted.
     */
    com.fensatia.sdk.callback.PingCallback callback;
    /**
     * Must be non-null before handleError is called, because handleError posts to it first.
     */
    RunnablePoster handler;

    static {
        int i = 1 + 113;
        turtle = i % 128;
        int parity = i % 2;
    }

    protected DeprecatedPingOperation() {
        super(null);
    }

    /**
     * Lets the two runnables read the callback field.
     */
    static com.fensatia.sdk.callback.PingCallback access$4100(DeprecatedPingOperation config) {
        int i = turtle + 41;
        slot = i % 128;
        int branch = i % 2 == 0 ? 99 : 6;
        com.fensatia.sdk.callback.PingCallback pingCallback = config.callback;
        if (branch != 6) {
            try {
                ((DeprecatedPingOperation) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return pingCallback;
    }

    @Override // com.fensatia.sdk.internal.SdkOperation
    final Object getOperationKey() {
        int i = turtle + 9;
        slot = i % 128;
        Object lock;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            lock = LOCK;
        } else {
            lock = LOCK;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return lock;
    }

    @Override // com.fensatia.sdk.internal.SdkOperation
    final Object createRequest() {
        int i = slot + 107;
        turtle = i % 128;
        int i1 = i % 2;
        // The request is built fresh on each call.
        Object result = requestFactory.getAuthId();
        int i2 = slot + 105;
        turtle = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

    @Override // com.fensatia.sdk.internal.SdkOperation
    final void handleError(com.fensatia.sdk.Error error) {
        // The failure report is queued through handler before super.handleError runs; the poster
        // decides when onError actually fires.
        this.handler.post(new DeprecatedPingOperation$4(this, error));
        super.handleError(error);
        int i = turtle + 89;
        slot = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int quotient = 98 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
