package com.fensatia.sdk.callback;

import com.fensatia.sdk.CertificatePinner;
import com.fensatia.sdk.Service;

/**
 * Delivers a CertificatePinner for a service, and on error the service is still passed so the
 * caller knows which retrieval failed.
 */
public interface CertificatePinnerCallback {
    /**
     * Called on successfully retrieving a pin.
     * @param service The service that was retrieved.
     * @param certificatePinner The pin
     */
    void onSuccess(Service service, CertificatePinner certificatePinner);

    /**
     * Called on failure to retrieve a pin.
     * @param service The service that was attempting to be retrieved.
     * @param error The type of error that was encountered.
     */
    void onError(Service service, com.fensatia.sdk.Error error);
}
