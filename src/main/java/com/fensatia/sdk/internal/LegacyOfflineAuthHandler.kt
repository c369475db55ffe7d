package com.fensatia.sdk.internal

/**
 * Offline auths of a version older than this SDK reads: refused.
 */
internal class LegacyOfflineAuthHandler : OfflineAuthHandler {
    override fun handle(offlineAuthBytes: ByteArray, serviceId: String) {
        throw OfflineAuthException("Offline auth version not supported")
    }
}
