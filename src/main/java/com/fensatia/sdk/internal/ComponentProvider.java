package com.fensatia.sdk.internal;

import java.util.Collection;
import java.util.Map;

/**
 * Builds the data collectors of the configured ids and keeps the callbacks given to it by key.
 */
public interface ComponentProvider {
    Collection<DataCollector> createComponents();

    void putCallback(String key, ListenerMessage.AppMultifactor callback);

    Map<String, ListenerMessage.AppMultifactor> getCallbacks();
}
