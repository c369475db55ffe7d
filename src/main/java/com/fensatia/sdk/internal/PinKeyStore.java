package com.fensatia.sdk.internal;

/**
 * Keeps each service's app-PIN key.
 */
public interface PinKeyStore {
    PinKey load(String serviceId);

    void save(String serviceId, PinKey key);
}
