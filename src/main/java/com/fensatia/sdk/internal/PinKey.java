package com.fensatia.sdk.internal;

/**
 * A service's app-PIN key: a string of digits as long as the PIN, which masks the PIN digit by
 * digit (ResponseCalculator) before it leaves the device.
 */
public final class PinKey {
    public final String secret;

    public PinKey(String secret) {
        this.secret = secret;
    }
}
