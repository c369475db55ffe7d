package com.fensatia.sdk.internal;

/**
 * Marker subtype with no members of its own; it only tags implementing types.
 */
public interface MarkerSubtype extends Marker {
}
