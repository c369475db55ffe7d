package com.fensatia.sdk.internal;

/**
 * How a {@link Transport} opens a connection.
 */
public final class ConnectionOptions {
}
