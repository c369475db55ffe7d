package com.fensatia.sdk.internal;

/**
 * A connection's channel ({@link OutputChannel} is its output side).
 */
public interface Channel {
}
