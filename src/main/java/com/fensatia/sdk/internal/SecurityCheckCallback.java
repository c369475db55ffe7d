package com.fensatia.sdk.internal;

/**
 * Receives what a SecurityCheck finds; the no-argument valueOf counts a failure.
 */
public interface SecurityCheckCallback {
    void onResult(int resultCode);

    void onAttestation(String attestation);

    void valueOf();
}
