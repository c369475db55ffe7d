package com.fensatia.sdk.internal;

/**
 * Marker type with no members of its own; it only extends BaseMarker.
 */
public interface ExtendedMarker extends BaseMarker {
}
