package com.fensatia.sdk.internal;

/**
 * Names a service by its id.
 */
public final class IdInfo {
    public String id;
}
