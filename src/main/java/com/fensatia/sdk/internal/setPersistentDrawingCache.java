package com.fensatia.sdk.internal;

/**
 * Adds nothing to Marker; it serves only as a distinct type.
 */
public interface setPersistentDrawingCache extends Marker {}
