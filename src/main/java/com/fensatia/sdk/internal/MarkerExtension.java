package com.fensatia.sdk.internal;

/**
 * Extends Marker without adding members, so it serves only as a type tag.
 */
public interface MarkerExtension extends Marker {
}
