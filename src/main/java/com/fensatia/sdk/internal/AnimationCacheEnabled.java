package com.fensatia.sdk.internal;

/**
 * Declares nothing beyond TypeMarker; implementing it is the whole contract.
 */
public interface AnimationCacheEnabled extends TypeMarker {
}
