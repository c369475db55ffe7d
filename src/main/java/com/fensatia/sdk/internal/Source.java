package com.fensatia.sdk.internal;

/**
 * The source a SourceHolder holds. Nothing in the tree calls a member of it.
 */
public interface Source {
}
