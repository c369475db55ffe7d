package com.fensatia.sdk.internal;

/**
 * What a SecureStoreException may carry about the failure.
 */
public final class FailureDetails {
}
