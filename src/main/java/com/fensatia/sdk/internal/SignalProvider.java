package com.fensatia.sdk.internal;

import java.util.Map;

/**
 * Gathers named signals about the device and reports them to a listener within a timeout.
 */
public interface SignalProvider {
    void requestSignals(long timeoutSeconds, Listener listener);

    interface Listener {
        void onSignals(String name, Map<String, String> signals, SignalStatus status);
    }
}
