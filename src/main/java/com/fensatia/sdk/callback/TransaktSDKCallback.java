package com.fensatia.sdk.callback;

import com.fensatia.sdk.TransaktSDK;

/**
 * onError has no SDK to pass, so the caller must not expect an instance there.
 */
public interface TransaktSDKCallback {
    /**
     * @param sdk A `TransaktSDK` object.
     */
    void onReady(TransaktSDK sdk);

    void onError(com.fensatia.sdk.Error error);
}
