package com.fensatia.sdk.internal;

/**
 * Marker interface; adds no members to Marker.
 */
public interface Scalable extends Marker {
}
