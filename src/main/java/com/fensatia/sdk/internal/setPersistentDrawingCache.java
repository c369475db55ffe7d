package com.fensatia.sdk.internal;

/**
 * Adds nothing to setMapTrackballToArrowKeys; it serves only as a distinct type.
 */
public interface setPersistentDrawingCache extends setMapTrackballToArrowKeys {}
