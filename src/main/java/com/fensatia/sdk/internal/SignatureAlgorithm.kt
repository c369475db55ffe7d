package com.fensatia.sdk.internal

/**
 * The JWS signature algorithms of attestation tokens, by their JOSE names.
 */
enum class SignatureAlgorithm(val algorithmName: String) {
    ES256("ES256"),
    RS256("RS256")
}
