package com.fensatia.sdk.internal;

/**
 * How long the records of an in-memory store (PinConstraints) are kept.
 */
public interface ExpirationPolicy {
}
