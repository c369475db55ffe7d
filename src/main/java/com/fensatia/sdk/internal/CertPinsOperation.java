/*
 * Wraps the service's certificate pins request, which requestFactory.getOtp builds from the
 * CertPinsRequest given at construction. tryExecute reports whether loadValue yields a request,
 * and createRequest builds the one that is sent. handleError sends OPERATION_NOT_SUPPORTED to
 * onOperationNotSupported. Other errors reach the listener's receiver when flag 0 is set, then the
 * base handling. Most methods rewrite sIndex and sSeed, static counters shared by all instances
 * that % 128 keeps in 0..127.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

public class CertPinsOperation extends SdkOperation {

    private static int sIndex = 1;
    /**
     * The class object serves as the key returned by getOperationKey.
     */
    static final Object configClass = CertPinsOperation.class;
    private static int sSeed;
    private CertPinsRequest otpListener;

    static {
        int seed = 1 + 7;
        // Leaves sSeed at 8 (1 + 7) and sIndex at its initial 1.
        sSeed = seed % 128;
        int flag = seed % 2;
    }

    public CertPinsOperation(OfflineAppPinListener listener, CertPinsRequest otpListener) {
        super(listener);
        this.otpListener = otpListener;
        super.callback = new ResponseHandler$1(this);
    }

    /**
     * Unsupported operations are reported separately; any other error notifies the
     * listener's receiver before the base handling runs.
     */
    @Override
    final void handleError(final Error error) {
        // With sSeed 8, seed is 119, so sIndex becomes 119, and the odd seed takes the else
        // branch.
        int seed = sSeed + 111;
        sIndex = seed % 128;
        int flag = seed % 2;
        if (flag == 0) {
            Error unsupported = Error.OPERATION_NOT_SUPPORTED;
            ((CertPinsOperation) null).superHashCode();
            if (error == unsupported) {
                onOperationNotSupported();
                return;
            }
        } else if (error == Error.OPERATION_NOT_SUPPORTED) {
            // Returning here skips both the receiver calls and super.handleError.
            onOperationNotSupported();
            return;
        }
        OfflineAppPinListener listener = this.serviceContext;
        // Under flag 0, each branch calls getCategory and getNameValues only when a receiver is
        // present, and their results are discarded.
        if (listener.hasFlag(0)) {
            int next = sSeed + 85;
            sIndex = next % 128;
            if (next % 2 == 0) {
                com.fensatia.sdk.Auth receiver = listener.receiver;
                int length = ((Object[]) null).length;
                if (receiver != null) {
                    listener.receiver.getCategory();
                    listener.receiver.getNameValues();
                }
            } else if (listener.receiver != null) {
                listener.receiver.getCategory();
                listener.receiver.getNameValues();
            }
        }
        // Every error except OPERATION_NOT_SUPPORTED reaches the base handling.
        super.handleError(error);
    }

    @Override
    final boolean isEnabled() {
        // The result follows the parity of sSeed + 7: with sSeed 8, next is 15, so the operation
        // is enabled, while sSeed 9 would give 16 and disable it.
        int next = sSeed + 7;
        sIndex = next % 128;
        return next % 2 != 0;
    }

    @Override
    final boolean tryExecute() {
        // This builds the request only to see that it can be built; createRequest() builds the
        // one that is sent.
        if (loadValue() != null) {
            int category = sSeed + 83;
            sIndex = category % 128;
            int flag = category % 2;
            return true;
        }
        // This path is reached only when loadValue gave null, and on it the method reports false.
        int category = sSeed + 41;
        sIndex = category % 128;
        if (category % 2 != 0) {
            return false;
        }
        int length = ((Object[]) null).length;
        return false;
    }

    // Returns null when the service's protocol version has no cert pins request.
    private Object loadValue() {
        // With sIndex 1, high is 90, so sSeed becomes 90 and odd is false.
        int high = sIndex + 89;
        sSeed = high % 128;
        boolean odd = high % 2 != 0;
        Object value;
        // Only PinnerException is turned into null. Any other exception reaches the caller.
        try {
            value = requestFactory.getOtp(this.otpListener);
        } catch (PinnerException failure) {
            // A PinnerException becomes null, which is the case tryExecute reports as false.
            return null;
        }
        if (odd) {
            ((CertPinsOperation) null).superHashCode();
        }
        int category = sSeed + 45;
        sIndex = category % 128;
        int flag = category % 2;
        return value;
    }

    @Override
    public final Object getOperationKey() {
        // seed holds sIndex as read on entry, and both writes to sSeed derive from it; the key is
        // configClass on every branch.
        int seed = sIndex;
        int next = seed + 101;
        sSeed = next % 128;
        Object config;
        if (next % 2 == 0) {
            config = configClass;
        } else {
            config = configClass;
            int length = ((Object[]) null).length;
        }
        seed += 43;
        sSeed = seed % 128;
        if (seed % 2 != 0) {
            ((CertPinsOperation) null).superHashCode();
            return config;
        }
        return config;
    }

    @Override
    public final Object createRequest() {
        // loadValue is called afresh, so requestFactory.getOtp runs once for tryExecute and again
        // here.
        int seed = sSeed + 117;
        sIndex = seed % 128;
        int flag = seed % 2;
        Object value = loadValue();
        int next = sIndex + 39;
        sSeed = next % 128;
        if (next % 2 != 0) {
            int i = 56 / 0;
        }
        return value;
    }

    /**
     * Returns the superclass's hash code, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
