package com.fensatia.sdk.internal;

/**
 * What a {@link PollingThread} hands the objects submitted to it to, one at a time.
 */
public interface PollingCallback {
    void poll(Object userInfo) throws Exception;
}
