package com.fensatia.sdk.internal;

import com.fensatia.sdk.push.config.PushConfigType;

/**
 * Where a service's push config comes from: its sender, token and push type.
 */
public interface PushConfigSource {
    String getServiceId();

    String getToken();

    PushConfigType getPushConfigType();

    /**
     * Whether the source has a token; it may fetch the token again to tell.
     */
    boolean hasToken();

    /**
     * PushConfigHolder's name for hasToken: a source with a token is configured.
     */
    default boolean isConfigured() {
        return hasToken();
    }

    /**
     * PushConfigHolder's name for the id the source was built with, the sender of its pushes.
     */
    default String getSenderId() {
        return getServiceId();
    }
}
