package com.fensatia.sdk.internal;

/**
 * Declares no members, so it only tags a type as a BaseMarker.
 */
public interface LayoutAnimationMarker extends BaseMarker {
}
