package com.fensatia.sdk.internal;

/**
 * What a ResultSupplier gives. Nothing in the tree calls a member of it.
 */
public interface ResultData {
}
