package com.fensatia.sdk.internal

/**
 * A signed attestation token; its signature is the token's last part.
 */
interface SignedToken {
    fun encodeSignature(): String
}
