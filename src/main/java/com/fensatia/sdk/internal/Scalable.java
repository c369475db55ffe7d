package com.fensatia.sdk.internal;

/**
 * Marker interface; adds no members to ScalableBase.
 */
public interface Scalable extends ScalableBase {
}
