/*
 * Reports whether a service's OTP configuration is current by checking three sources in turn.
 * reset clears only that service's stored OTP hash.
 */
package com.fensatia.sdk.internal

internal class ServiceHashVerifier(
    private val hashStore: HashMatcher,
    private val configHashStore: HashStore
) : OtpConfigChecker {
    override fun isUpToDate(serviceId: String, hash: String?): Boolean {
        if(serviceId.isNotEmpty()) {
            // A null hash becomes the empty string.
            val configHash: ConfigHash = ConfigHashImpl(serviceId, HashType.OTP, hash ?: "")

            // Tried in order, stopping at the first true: the supplied hash, then a stored hash
            // for the service, then a default. An empty or null hash can still pass through the
            // last two.
            return hashStore.matches(configHash) ||
                hashStore.matchesStored(configHash.serviceId) ||
                hashStore.matchesDefault(configHash.serviceId)
        }

        return false
    }

    override fun reset(serviceId: String) {
        configHashStore.remove(serviceId, HashType.OTP)
    }
}
