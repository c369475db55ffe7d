package com.fensatia.sdk.callback;

import com.fensatia.sdk.Service;
import com.fensatia.sdk.TrustToken;

/**
 * Delivers a TrustToken for a service, or the Error explaining why none was retrieved.
 */
public interface TrustTokenCallback {
    /**
     * Called on successfully retrieving a trust token.
     * @param trustToken the token
     */
    void onSuccess(Service service, TrustToken trustToken);

    /**
     * Called on failing to retrieve a trust token.
     */
    void onError(Service service, com.fensatia.sdk.Error error);
}
