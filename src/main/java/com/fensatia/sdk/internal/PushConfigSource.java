package com.fensatia.sdk.internal;

import com.fensatia.sdk.push.config.PushConfigType;

/**
 * Where a service's push config comes from: its token and push type.
 */
public interface PushConfigSource {
    String getServiceId();

    String getToken();

    PushConfigType getPushConfigType();

    /**
     * Whether the source has a token; it may fetch the token again to tell.
     */
    boolean hasToken();
}
