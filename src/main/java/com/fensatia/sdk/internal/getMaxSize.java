package com.fensatia.sdk.internal;

/**
 * Event 12679 of the binary event protocol: the id it names (element 1).
 */
public final class getMaxSize {
    public String getAuthId;
}
