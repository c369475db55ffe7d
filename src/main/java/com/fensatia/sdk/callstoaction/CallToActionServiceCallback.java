package com.fensatia.sdk.callstoaction;

import com.fensatia.sdk.Service;

/**
 * Hands over the CallToActionService for a service, and on error none is provided.
 */
public interface CallToActionServiceCallback {
    /**
     * Called on successfully requesting the service
     */
    void onSuccess(Service service, CallToActionService callToActionService);

    /**
     * Called on failing to request the service
     */
    void onError(Service service, com.fensatia.sdk.Error error);
}
