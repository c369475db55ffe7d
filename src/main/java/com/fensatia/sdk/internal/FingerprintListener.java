package com.fensatia.sdk.internal;

/**
 * Package-private, so only types in com.fensatia.sdk.internal can implement or call it.
 */
interface FingerprintListener {
    boolean isAvailable();
}
