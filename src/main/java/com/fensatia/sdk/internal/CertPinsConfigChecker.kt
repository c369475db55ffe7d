package com.fensatia.sdk.internal

/**
 * Tells whether a service's certificate pins are those of the config hash the gateway sent, and
 * forgets the stored hash.
 */
interface CertPinsConfigChecker {
    fun isUpToDate(serviceId: String, hash: String?): Boolean

    fun reset(serviceId: String)
}
