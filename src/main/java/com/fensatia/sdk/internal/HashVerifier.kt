package com.fensatia.sdk.internal

/**
 * Checks a configuration hash: HashVerifier decides whether it is acceptable, HashMatcher whether
 * it matches what it should.
 */
interface HashVerifier {
    fun verify(hash: ConfigHash): Boolean
}

interface HashMatcher {
    fun matches(hash: ConfigHash): Boolean

    fun matchesStored(serviceId: String): Boolean

    fun matchesDefault(serviceId: String): Boolean
}
