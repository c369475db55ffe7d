package com.fensatia.sdk.internal;

/**
 * Takes the opened payload of an offline auth for a service.
 */
public interface OfflineAuthProcessor {
    void process(byte[] offlineAuthBytes, String serviceId);
}
