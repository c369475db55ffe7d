/*
 * Accepts an attestation request and reports its result through the given callback.
 */
package com.fensatia.sdk.attestation;

public interface AttestationService {

    void presenceAttestationRequest(AttestationRequest request, AttestationCallback callback);
}
