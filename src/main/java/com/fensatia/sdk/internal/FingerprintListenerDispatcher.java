package com.fensatia.sdk.internal;

import com.fensatia.sdk.callback.FingerprintCallback;
import com.fensatia.sdk.listener.FingerprintListener;

import java.security.Signature;
import java.util.Iterator;
import java.util.List;

import app.nativeloader.NativeUtils;

/**
 * Passes each fingerprint authentication request, with either a reason or a message, to every
 * listener currently returned by getListeners, in list order. Each listener gets the same
 * signature and callback. When the list is empty, a log line is written and no listener is called.
 * The two static counters are shared by both methods and are updated as the listeners are walked.
 */
public final class FingerprintListenerDispatcher
        extends CurrentListenerRegistry<FingerprintListener>
        implements FingerprintListener {

    private static int stateA = 0;
    private static int stateB = 1;

    @Override
    public final void authenticate(Reason reason, Signature signature, FingerprintCallback callback) {
        stateB = (stateA + 87) % 128;
        int i = stateB % 2;
        List<FingerprintListener> list = getListeners();
        if (list.isEmpty()) {
            // An empty list is only logged, at level 5; the loop below then has nothing to call.
            SdkLog.log(5, NativeUtils.nativeLookup(1937));
        }
        Iterator<FingerprintListener> iterator = list.iterator();
        stateA = (stateB + 123) % 128;
        int j = stateA % 2;
        while (iterator.hasNext()) {
            stateB = (stateA + 119) % 128;
            int k = stateB % 2 == 0 ? 0 : 1;
            if (k != 0) {
                // Both branches hand the same arguments to the next listener.
                iterator.next().authenticate(reason, signature, callback);
            } else {
                iterator.next().authenticate(reason, signature, callback);
                // always throws NullPointerException
                ((FingerprintListenerDispatcher) null).superHashCode();
            }
        }
    }

    @Override
    public final void authenticateWithMessage(String s, Signature signature, FingerprintCallback callback) {
        stateA = (stateB + 31) % 128;
        int k = stateA % 2;
        List<FingerprintListener> list = getListeners();
        boolean b = list.isEmpty();
        // Nothing is logged when listeners exist.
        if (!b) {
        } else {
            stateA = (stateB + 119) % 128;
            int i = stateA % 2 != 0 ? 26 : 32;
            // The same message goes out at level 5 or level 3, depending on counter parity.
            if (i != 26) {
                SdkLog.log(5, "FingerprintListener not set");
            } else {
                SdkLog.log(3, "FingerprintListener not set");
            }
        }
        Iterator<FingerprintListener> iterator = list.iterator();
        int i;
        while (iterator.hasNext()) {
            stateB = (stateA + 87) % 128;
            int j = stateB % 2;
            // Each listener is called once, in list order, with the unchanged message, signature
            // and callback.
            iterator.next().authenticateWithMessage(s, signature, callback);
            stateA = (stateB + 123) % 128;
            int m = stateA % 2;
        }
        stateB = (stateA + 11) % 128;
        i = stateB % 2;
        if (i == 0) {
            // always throws NullPointerException
            ((FingerprintListenerDispatcher) null).superHashCode();
        }
    }

    /**
     * Returns Object's identity-based hashCode through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
