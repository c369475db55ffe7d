package com.fensatia.sdk.internal;

/**
 * A marker type that declares nothing beyond ConfigMarker.
 */
public interface TransformConfig extends ConfigMarker
{
}
