package com.fensatia.sdk.internal

/**
 * The hash algorithms of attested data, by their JCA names.
 */
enum class HashAlgorithm(val value: String) {
    SHA256("SHA-256")
}
