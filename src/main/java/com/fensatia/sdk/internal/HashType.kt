package com.fensatia.sdk.internal

/**
 * The kinds of service configuration that carry a hash; code is how a store keeps the kind.
 */
enum class HashType(val code: Int) {
    OTP(1),
    CERT_PINS(2)
}
