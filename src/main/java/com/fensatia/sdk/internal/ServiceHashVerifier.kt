package com.fensatia.sdk.internal

internal class ServiceHashVerifier(
    private val hashStore: HashStore,
    private val configHashStore: ConfigHashStore
) : OtpConfigChecker {
    override fun isUpToDate(serviceId: String, hash: String?): Boolean {
        // An empty service id is never up to date.
        if(serviceId.isNotEmpty()) {
            // A null hash is compared as an empty string. The three checks stop at the first
            // match.
            val configHash: ConfigHash = ServiceConfigHash(serviceId, ConfigType.OTP, hash ?: "")

            return hashStore.matches(configHash) ||
                hashStore.matchesStored(configHash.serviceId) ||
                hashStore.matchesDefault(configHash.serviceId)
        }

        return false
    }

    override fun reset(serviceId: String) {
        configHashStore.reset(serviceId, ConfigType.OTP)
    }
}
