package com.fensatia.sdk.internal;

/**
 * TData the service sends the app ("" when it sends none).
 */
public final class TDataMessage {
    public String payload;
}
