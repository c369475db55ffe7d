package com.fensatia.sdk.internal

/**
 * The header of an attestation token.
 */
interface AttestationTokenHeader : TokenHeader {
    fun encode(): String = encoded()
}
