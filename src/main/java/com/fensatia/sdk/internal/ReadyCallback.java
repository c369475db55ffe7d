package com.fensatia.sdk.internal;

/**
 * Told once, when a service is ready for an auth that waits for it.
 */
public interface ReadyCallback {
    void values();
}
