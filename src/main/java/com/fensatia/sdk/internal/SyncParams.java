package com.fensatia.sdk.internal;

/**
 * What a forward_sync request carries: the encoded forward sync message.
 */
public final class SyncParams {
    public String value;
}
