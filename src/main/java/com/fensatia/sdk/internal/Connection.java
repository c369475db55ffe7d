package com.fensatia.sdk.internal;

/**
 * Reports whether the connection is empty and its size. size may throw ConnectionException.
 */
public interface Connection {
    boolean isEmpty();

    int size() throws ConnectionException;
}
