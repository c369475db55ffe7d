package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

/**
 * An SdkOperation keyed by its request key, whose failures go to onFailure.
 */
abstract class ListenerOperation extends SdkOperation {
    final OfflineAppPinListener serviceInfo;

    ListenerOperation(OfflineAppPinListener serviceInfo) {
        super(serviceInfo);
        this.serviceInfo = serviceInfo;
    }

    abstract Object getRequestKey();

    @Override
    final Object getOperationKey() {
        return getRequestKey();
    }

    void onFailure(Error error) {
        super.handleError(error);
    }

    @Override
    final void handleError(Error error) {
        onFailure(error);
    }
}
