package com.fensatia.sdk.internal;

/**
 * Adds nothing to Marker; it only gives a distinct type.
 */
public interface VerticalScrollbarOverlay extends Marker {
}
