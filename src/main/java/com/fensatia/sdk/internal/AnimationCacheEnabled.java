package com.fensatia.sdk.internal;

/**
 * Declares nothing beyond Marker; implementing it is the whole contract.
 */
public interface AnimationCacheEnabled extends Marker {
}
