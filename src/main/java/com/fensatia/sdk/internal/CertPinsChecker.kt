/*
 * Decides whether a service's certificate pin configuration is current by wrapping the hash as a
 * CERT_PINS ConfigHash for the injected verifier. reset clears only the stored CERT_PINS hash for
 * that service.
 */
package com.fensatia.sdk.internal

internal class CertPinsChecker(
    private val hashVerifier: HashVerifier,
    private val configHashStore: HashStore
) : CertPinsConfigChecker {
    override fun isUpToDate(serviceId: String, hash: String?): Boolean {
        // An empty service id is never up to date and never reaches the verifier.
        if(serviceId.isEmpty()) {
            return false
        }

        return hashVerifier.verify(
            ConfigHashImpl(
                serviceId,
                HashType.CERT_PINS,
                hash ?: ""
            )
        )
    }

    override fun reset(serviceId: String) {
        configHashStore.remove(serviceId, HashType.CERT_PINS)
    }
}
