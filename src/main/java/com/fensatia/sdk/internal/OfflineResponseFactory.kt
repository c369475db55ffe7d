package com.fensatia.sdk.internal

import com.fensatia.sdk.Button

/**
 * Builds the answer to an offline auth: the time it was given, with the button chosen.
 */
class OfflineResponseFactory private constructor(private val pin: AppPinCallback?) {
    constructor() : this(null)

    fun respond(cache: OfflineAuthCache, button: Button?): Response =
            Response(System.currentTimeMillis(), button?.role, pin?.pinSeed ?: cache.pinSeed)

    class Response(@JvmField val timestamp: Long, @JvmField val role: String?, @JvmField val pinSeed: ByteArray)

    companion object {
        @JvmStatic
        fun withCallback(callback: AppPinCallback): OfflineResponseFactory = OfflineResponseFactory(callback)
    }
}
