package com.fensatia.sdk.internal;

/**
 * The state a ScrollFilter accepts or not. Nothing in the tree calls a member of it.
 */
public interface ScrollState {
}
