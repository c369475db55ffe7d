package com.fensatia.sdk.internal;

import java.util.Map;

/**
 * Collects one kind of device data (a location, ...) within a timeout and reports it, keyed by
 * name, with the status of the collection.
 */
public interface DataCollector {
    void collect(long timeoutMillis, Callback callback);

    interface Callback {
        void onResult(String name, Map<String, String> data, ResultStatus status);
    }
}
