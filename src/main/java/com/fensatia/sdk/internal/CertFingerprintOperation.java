/*
 * Wraps the service's certificate fingerprint request as an SdkOperation. tryExecute and
 * createRequest each build the request through loadValue, which asks requestFactory.getAuthId with
 * the Transakt given at construction. getOperationKey returns the class object as the key. Most
 * methods also rewrite the two static counters shared by all instances, so their values depend on
 * the order of calls across the whole class.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

/**
 * Asks the service for its certificate fingerprints. Errors are handled as in CertPinsOperation.
 * The pushIndex and pushSeed counters stay in 0..127.
 */
class CertFingerprintOperation extends SdkOperation {

    private static int pushIndex = 1;
    /**
     * The class object itself is the key that getOperationKey returns.
     */
    static final Object messageClass = CertFingerprintOperation.class;
    private static int pushSeed;
    private Transakt transakt;

    static {
        int seed = 1 + 23;
        // The static initialiser leaves pushSeed at 24 (1 + 23 = 24, and 24 % 128 = 24), while
        // pushIndex keeps its initial 1.
        pushSeed = seed % 128;
        int flag = seed % 2;
    }

    public CertFingerprintOperation(OfflineAppPinListener listener, Transakt transakt) {
        super(listener);
        this.transakt = transakt;
        // Each operation gets its own ResponseHandler$1 bound to this instance.
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final void handleError(final Error error) {
        // With pushSeed 24, seed is 25, so pushIndex becomes 25; the seed is odd, so the else
        // branch compares the error with OPERATION_NOT_SUPPORTED.
        int seed = pushSeed + 1;
        pushIndex = seed % 128;
        if (seed % 2 == 0) {
            Error unsupported = Error.OPERATION_NOT_SUPPORTED;
            ((CertFingerprintOperation) null).superHashCode();
            if (error == unsupported) {
                onOperationNotSupported();
                return;
            }
        } else if (error == Error.OPERATION_NOT_SUPPORTED) {
            // An unsupported operation returns here, so neither the receiver nor super.handleError
            // sees it.
            onOperationNotSupported();
            return;
        }
        OfflineAppPinListener listener = this.serviceContext;
        // The receiver is touched only when flag 0 of the listener is set and a receiver exists,
        // and the results of its getCategory and getNameValues calls are discarded.
        if (listener.hasFlag(0) && listener.receiver != null) {
            int next = pushSeed + 95;
            pushIndex = next % 128;
            int flag = next % 2;
            listener.receiver.getCategory();
            listener.receiver.getNameValues();
        }
        // Every error other than OPERATION_NOT_SUPPORTED ends in the base handling, after the
        // receiver calls.
        super.handleError(error);
        int seed2 = pushSeed + 7;
        pushIndex = seed2 % 128;
        int flag2 = seed2 % 2;
    }

    @Override
    final boolean isEnabled() {
        // pushSeed is read once and both writes to pushIndex derive from it: with pushSeed 24,
        // pushIndex becomes 87 and then 11 (139 % 128), and since 139 is odd the method returns
        // true.
        int seed = pushSeed;
        int seedIdx = seed + 63;
        pushIndex = seedIdx % 128;
        int flag = seedIdx % 2;

        seedIdx = seed + 115;
        pushIndex = seedIdx % 128;

        if (seedIdx % 2 != 0) {
            return true;
        }
        int i = 0 / 0;
        return true;
    }

    @Override
    final boolean tryExecute() {
        // null: the service's protocol version has no cert fingerprint request.
        if (loadValue() == null) {
            // A false result means the request can't be built for this protocol version; pushSeed
            // is updated from pushIndex before either return.
            int limitIdx = pushIndex + 75;
            pushSeed = limitIdx % 128;
            int flag = limitIdx % 2;
            return false;
        }
        int limitIdx2 = pushIndex + 81;
        pushSeed = limitIdx2 % 128;
        int flag2 = limitIdx2 % 2;
        return true;
    }

    // Returns null when the service's protocol version has no cert fingerprint request.
    private Object loadValue() {
        // With pushSeed 24, loadIdx is 125, so pushIndex becomes 125 and even is false.
        int loadIdx = pushSeed + 101;
        pushIndex = loadIdx % 128;
        boolean even = loadIdx % 2 == 0;

        Object bean;
        try {
            // Only PinnerException maps to null. Other exceptions propagate to the caller.
            bean = requestFactory.getAuthId(transakt);
        } catch (PinnerException failure) {
            return null;
        }
        if (even) {
            int length = ((Object[]) null).length;
        }

        int loadIdx2 = pushIndex + 57;
        pushSeed = loadIdx2 % 128;
        int i3 = loadIdx2 % 2;
        return bean;
    }

    @Override
    public final Object createRequest() {
        int loadIdx = pushIndex + 87;
        pushSeed = loadIdx % 128;

        Object loaded;

        if (loadIdx % 2 != 0) {
            // loadValue runs again here rather than reusing the result from tryExecute, so the
            // counters advance a second time.
            loaded = loadValue();
            int i = 1 / 0;
        } else {
            loaded = loadValue();
        }
        return loaded;
    }

    @Override
    public final Object getOperationKey() {
        // index is read once and reused for the second update: with pushIndex 11, pushSeed becomes
        // 46 and then 36.
        int index = pushIndex;
        int loadIdx = index + 35;
        pushSeed = loadIdx % 128;
        Object clz;
        if (loadIdx % 2 == 0) {
            clz = messageClass;
        } else {
            clz = messageClass;
            int i = 12 / 0;
        }
        index += 25;
        pushSeed = index % 128;
        int i2 = index % 2;
        return clz;
    }

    /**
     * Returns the superclass's hash code, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
