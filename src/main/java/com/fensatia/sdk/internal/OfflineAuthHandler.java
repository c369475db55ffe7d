package com.fensatia.sdk.internal;

/**
 * Handles the opened payload of an offline auth, named by the payload's service id.
 */
public interface OfflineAuthHandler {
    void handle(byte[] offlineAuthBytes, String serviceId);
}
