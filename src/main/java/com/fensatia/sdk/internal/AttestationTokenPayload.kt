package com.fensatia.sdk.internal

/**
 * The payload of an attestation token, encoded as the token carries it.
 */
interface AttestationTokenPayload {
    fun encode(): String
}
