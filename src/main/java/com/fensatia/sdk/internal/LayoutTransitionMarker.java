package com.fensatia.sdk.internal;

/**
 * Declares no members, so it only tags a type as a Marker.
 */
public interface LayoutTransitionMarker extends Marker {
}
