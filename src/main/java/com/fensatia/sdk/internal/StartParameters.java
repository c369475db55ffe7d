package com.fensatia.sdk.internal;

/**
 * The parameters a secure data request starts with.
 */
public final class StartParameters {
}
