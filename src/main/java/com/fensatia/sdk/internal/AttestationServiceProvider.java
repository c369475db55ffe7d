/*
 * Lets an object hand out the AttestationService it supplies to callers.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.attestation.AttestationService;

public interface AttestationServiceProvider {
    AttestationService getAttestationService();
}
