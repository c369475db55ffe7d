package com.fensatia.sdk.internal;

/**
 * Adds nothing to TrackballToArrowKeys; it only gives a distinct type.
 */
public interface VerticalScrollbarOverlay extends TrackballToArrowKeys {
}
