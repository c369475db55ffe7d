/*
 * Wraps the service handshake. The constructor takes only the listener, createRequest asks
 * requestFactory.getChallenge, and getOperationKey returns the class object. Every return in
 * isEnabled yields true. handleError calls the receiver under flag 0 before the base handling.
 * prIndex and prSeed are static counters shared by all instances: most methods set prIndex from
 * prSeed, while handleError does the reverse.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

/**
 * The service's handshake: it takes no request data; createRequest builds the handshake from what
 * the device reports.
 */
class HandshakeOperation extends SdkOperation {

    private static int prIndex = 1;
    static final Object prClass = HandshakeOperation.class;
    private static int prSeed;

    static {
        int seed = 1 + 75;
        // prSeed starts at 76 (1 + 75) and prIndex at 1.
        prSeed = seed % 128;
        if (seed % 2 != 0) {
            int i = 78 / 0;
        }
    }

    public HandshakeOperation(OfflineAppPinListener listener) {
        super(listener);
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    public final Object createRequest() {
        // With prSeed 76, idx is 97, so prIndex becomes 97 and the odd branch fetches the
        // challenge.
        int idx = prSeed + 21;
        prIndex = idx % 128;

        Object res;

        if (idx % 2 != 0) {
            // getChallenge takes no arguments and no exception is caught here, so its failures
            // reach the caller.
            res = requestFactory.getChallenge();
        } else {
            res = requestFactory.getChallenge();
            int length = ((Object[]) null).length;
        }

        idx = prSeed + 83;
        prIndex = idx % 128;
        int mod = idx % 2;

        return res;
    }

    @Override
    public final Object getOperationKey() {
        // prSeed is read once, and both writes to prIndex derive from that value.
        int seed = prSeed;
        int idx = seed + 43;
        prIndex = idx % 128;
        int mod = idx % 2;

        Object start = prClass;

        idx = seed + 113;
        prIndex = idx % 128;
        int mod2 = idx % 2;

        return start;
    }

    @Override
    final boolean isEnabled() {
        int seed = prSeed;
        int idx = seed + 53;
        prIndex = idx % 128;
        int mod = idx % 2;
        idx = seed + 73;
        prIndex = idx % 128;

        if (idx % 2 != 0) {
            return true;
        }

        int length = ((Object[]) null).length;
        return true;
    }

    @Override
    final void handleError(final Error error) {
        // Here prSeed is derived from prIndex; both branches test flag 0, so the parity does not
        // change which flag gates the receiver.
        int count = prIndex + 75;
        prSeed = count % 128;
        int flag = count % 2;

        OfflineAppPinListener listener;
        if (flag == 0) {
            listener = this.serviceContext;
            if (!listener.hasFlag(0)) {
                super.handleError(error);
                return;
            }
        } else {
            listener = this.serviceContext;
            if (!listener.hasFlag(0)) {
                super.handleError(error);
                return;
            }
        }

        count = prIndex + 61;
        prSeed = count % 128;
        int mod = count % 2;

        if (listener.receiver != null) {
            // The receiver's results are discarded; only the calls are made.
            listener.receiver.getCategory();
            listener.receiver.getNameValues();
        }

        // Every path through this method ends in super.handleError.
        super.handleError(error);
    }
}
