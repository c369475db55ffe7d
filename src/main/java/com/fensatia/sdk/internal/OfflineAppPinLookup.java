/*
 * Finds an OfflineAppPinListener from a string key.
 */
package com.fensatia.sdk.internal;

public interface OfflineAppPinLookup {
    OfflineAppPinListener find(String str);
}
