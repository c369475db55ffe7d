package com.fensatia.sdk.internal

/**
 * Holds the offline auth read last from a QR code (see SecureData.processOfflineAuth).
 */
class OfflineAuthStore {
    @Volatile
    var cache: OfflineAuthCache? = null
}
