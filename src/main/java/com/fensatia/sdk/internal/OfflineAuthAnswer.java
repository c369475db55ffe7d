package com.fensatia.sdk.internal;

/**
 * What the otp request carries: the device's time in whole seconds.
 */
public final class OfflineAuthAnswer {
    public long deviceUnixTime;
}
