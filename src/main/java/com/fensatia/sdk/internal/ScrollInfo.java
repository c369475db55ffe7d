package com.fensatia.sdk.internal;

/**
 * The detail a ScrollSource gives. Nothing in the tree calls a member of it.
 */
public interface ScrollInfo {
}
