package com.fensatia.sdk.internal;

/**
 * Hands an offline auth that was read to the app.
 */
public interface OfflineAuthCallback {
    void dispatch(com.fensatia.sdk.Service service, com.fensatia.sdk.Auth offlineAuth);
}
