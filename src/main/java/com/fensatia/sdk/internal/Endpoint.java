package com.fensatia.sdk.internal;

/**
 * Where a {@link Transport} opens a connection to.
 */
public final class Endpoint {
}
