package com.fensatia.sdk.internal;

/**
 * Declares no members of its own; it is a Marker.
 */
public interface UrlHandler extends Marker {}
