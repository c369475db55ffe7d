package com.fensatia.sdk.internal;

/**
 * A ScrollBarConfig's factory. Nothing in the tree calls a member of it.
 */
public interface ScrollBarFactory {
}
