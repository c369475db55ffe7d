package com.fensatia.sdk.internal;

/**
 * Adds nothing to Marker and only distinguishes the types that implement it.
 */
public interface MarkerVariant extends Marker {
}
