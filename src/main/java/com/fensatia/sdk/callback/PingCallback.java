package com.fensatia.sdk.callback;

import com.fensatia.sdk.Service;

/**
 * Deprecated, so new code should not implement this callback.
 */
@Deprecated
public interface PingCallback {
    /**
     * Called on successfully sending a ping.
     */
    void onSuccess(Service service);

    /**
     * Called on failing to send the ping.
     */
    void onError(Service service, com.fensatia.sdk.Error error);
}
