package com.fensatia.sdk.internal;

/**
 * Starts a connection again after it was lost.
 */
public interface ReconnectTrigger {
    void trigger();
}
