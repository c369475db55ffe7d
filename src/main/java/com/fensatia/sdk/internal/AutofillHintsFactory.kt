/*
 * Builds attestation token payloads by passing the key alias, hash algorithm and hash straight
 * into an AttestationTokenPayloadImpl, with no checks.
 */
package com.fensatia.sdk.internal

internal class AutofillHintsFactory: AttestationTokenPayloadGenerator {
    override fun generate(keyAlias: String, hashAlgorithm: HashAlgorithm, hash: String): AttestationTokenPayload =
        AttestationTokenPayloadImpl(
            keyAlias, hashAlgorithm, hash
        )
}
