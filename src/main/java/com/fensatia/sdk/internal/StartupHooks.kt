package com.fensatia.sdk.internal

import javax.crypto.Cipher

/**
 * Checks, once per process, that the ciphers the SDK seals its data with are present.
 */
object StartupHooks {
    @Volatile
    private var done = false

    @JvmStatic
    fun run() {
        if (done) return
        try {
            Cipher.getInstance("AES/GCM/NoPadding")
            Cipher.getInstance("AES/CBC/PKCS5Padding")
        } catch (e: Exception) {
            throw IllegalStateException(SdkLog.tagged("AES is not available: " + e.message))
        }
        done = true
    }
}
