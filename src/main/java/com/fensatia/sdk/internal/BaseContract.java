package com.fensatia.sdk.internal;

/**
 * The common type of DerivedContract and ExtendedContract; nothing in the tree asks more of it.
 */
public interface BaseContract {
}
