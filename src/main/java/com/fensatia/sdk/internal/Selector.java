package com.fensatia.sdk.internal;

/**
 * Marker for selection types.
 */
public interface Selector {
}
