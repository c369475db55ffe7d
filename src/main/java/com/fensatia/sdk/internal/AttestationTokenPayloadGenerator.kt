package com.fensatia.sdk.internal

/**
 * Builds the payload of an attestation token: its version and the hash attested.
 */
interface AttestationTokenPayloadGenerator {
    fun generate(version: String, hashAlgorithm: HashAlgorithm, hash: String): AttestationTokenPayload
}
