package com.fensatia.sdk.internal;

/**
 * The data an OperationConfig carries to a DurationOperation. Nothing in the tree calls a member
 * of it.
 */
public interface OperationData {
}
