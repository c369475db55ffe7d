package com.fensatia.sdk.internal

/**
 * Tells whether a service's OTP configuration is that of the config hash the gateway sent, and
 * forgets the stored hash.
 */
interface OtpConfigChecker {
    fun isUpToDate(serviceId: String, hash: String?): Boolean

    fun reset(serviceId: String)
}
