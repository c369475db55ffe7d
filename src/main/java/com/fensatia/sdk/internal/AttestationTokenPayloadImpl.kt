/*
 * Renders the token payload as a flat JSON object with hash, hash_algorithm, version and an
 * attestation_type fixed to the presence value, then returns those bytes encoded.
 */
package com.fensatia.sdk.internal

internal class AttestationTokenPayloadImpl(
    private val version: String,
    private val hashAlgorithm: HashAlgorithm,
    private val hash: String
) : AttestationTokenPayload {
    override fun encode(): String {
        // Values are inserted verbatim with no JSON escaping, so the hash and version must contain
        // no quotes or backslashes.
        val payload = """${"{\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\",\"%s\":\"%s\"}"}"""
            .format(
                "hash",
                hash,
                "hash_algorithm",
                hashAlgorithm.value,
                "attestation_type",
                AttestationType.PRESENCE.value,
                "version",
                version
            )

        // URL-safe, no wrapping, no padding
        return EncodingUtils.encode(payload.toByteArray(), 11)
    }

    companion object
}
