package com.fensatia.sdk.internal;

/**
 * One of the components a ComponentSet holds.
 */
public interface ItemScroller {
}
