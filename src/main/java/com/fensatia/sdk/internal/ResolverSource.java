package com.fensatia.sdk.internal;

import java.util.Map;

/**
 * Collects the device data a context request asks for: the native queries from the device's
 * collectors, the populate queries from the SDK's own signals, each within the timeout.
 */
public interface ResolverSource {
    void resolve(Map<String, Map<String, String>> natives, Map<String, Map<String, String>> populates,
                 long timeout, Resolver callback);

    /**
     * Hears the results of both kinds of query once all have arrived, keyed by query name.
     */
    interface Resolver {
        void onResolved(Map<String, ListenerMessage.AppMultifactor> natives,
                        Map<String, ListenerMessage.AppMultifactor> populates);
    }
}
