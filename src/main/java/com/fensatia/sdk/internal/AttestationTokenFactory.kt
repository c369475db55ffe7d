package com.fensatia.sdk.internal

/**
 * Makes the signed attestation token (header.payload.signature) of a hash.
 */
interface AttestationTokenFactory {
    fun generate(signatureAlgorithm: SignatureAlgorithm, hashAlgorithm: HashAlgorithm, hash: String): String
}
