package com.fensatia.sdk.internal

/**
 * The JWS signature algorithms of attestation tokens, by their JOSE names: RSA with SHA-256, as
 * the em-certificate's key signs.
 */
enum class SignatureAlgorithm(val algorithmName: String) {
    RS256("RS256")
}
