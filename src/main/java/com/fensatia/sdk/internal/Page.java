package com.fensatia.sdk.internal;

/**
 * One of a PageProvider's pages. Nothing in the tree calls a member of it.
 */
public interface Page {
}
