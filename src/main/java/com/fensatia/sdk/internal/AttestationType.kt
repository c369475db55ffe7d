package com.fensatia.sdk.internal

/**
 * The kinds of attestation a token makes, by the name its payload carries.
 */
enum class AttestationType(val value: String) {
    PRESENCE("presence")
}
