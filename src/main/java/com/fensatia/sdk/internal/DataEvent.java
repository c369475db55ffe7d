package com.fensatia.sdk.internal;

/**
 * A TData event for the service: its payload.
 */
public final class DataEvent {
    public String payload;
}
