package com.fensatia.sdk.internal;

/**
 * What a {@link getCode} watchdog does when it fires.
 */
public interface fromCode {
    void getAuthId();
}
