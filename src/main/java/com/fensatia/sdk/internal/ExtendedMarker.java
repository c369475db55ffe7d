package com.fensatia.sdk.internal;

/**
 * Marker type with no members of its own; it only extends Marker.
 */
public interface ExtendedMarker extends Marker {
}
