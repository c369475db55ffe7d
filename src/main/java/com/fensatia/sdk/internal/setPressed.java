/*
 * Maps an AttestationRequest to a com.fensatia.sdk.Error, left entirely to implementers.
 */
package com.fensatia.sdk.internal;

public interface setPressed {
    com.fensatia.sdk.Error getAuthId(com.fensatia.sdk.attestation.AttestationRequest attestationRequest);
}
