package com.fensatia.sdk.internal;

/**
 * The holder an ItemCounter gives the position of. Nothing in the tree calls a member of it.
 */
public interface ReplacementHolder {
}
