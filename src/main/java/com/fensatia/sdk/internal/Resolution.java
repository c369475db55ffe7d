package com.fensatia.sdk.internal;

/**
 * What a Resolver makes of a Validator and its ValidationStore.
 */
public final class Resolution {
}
