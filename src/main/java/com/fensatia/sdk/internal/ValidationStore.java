package com.fensatia.sdk.internal;

/**
 * Where a Resolver keeps what it validated.
 */
public interface ValidationStore {
}
