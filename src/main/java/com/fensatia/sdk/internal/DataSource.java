package com.fensatia.sdk.internal;

/**
 * The base of ItemListSource. Nothing in the tree calls a member of it.
 */
public interface DataSource {
}
