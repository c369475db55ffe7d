package com.fensatia.sdk.internal;

/**
 * A ScrollBarConfig's size. Nothing in the tree calls a member of it.
 */
public interface ScrollBarSize {
}
