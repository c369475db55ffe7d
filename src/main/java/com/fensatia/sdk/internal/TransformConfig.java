package com.fensatia.sdk.internal;

/**
 * A marker type that declares nothing beyond Marker.
 */
public interface TransformConfig extends Marker
{
}
