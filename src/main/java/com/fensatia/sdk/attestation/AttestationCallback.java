/*
 * Reports an attestation outcome for a service: success, or failure with an error.
 */
package com.fensatia.sdk.attestation;

import com.fensatia.sdk.Service;

public interface AttestationCallback {

    void onSuccess(Service service);

    void onError(Service service, com.fensatia.sdk.Error error);
}
