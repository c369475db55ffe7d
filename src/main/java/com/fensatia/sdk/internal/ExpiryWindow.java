package com.fensatia.sdk.internal;

/**
 * Expiry settings: how long something lives, and the rolling window it is counted in.
 */
public abstract class ExpiryWindow {
    final int expiresInSeconds;
    final int rollingWindowSeconds;

    protected ExpiryWindow(int expiresInSeconds, int rollingWindowSeconds) {
        this.expiresInSeconds = expiresInSeconds;
        this.rollingWindowSeconds = rollingWindowSeconds;
    }
}
