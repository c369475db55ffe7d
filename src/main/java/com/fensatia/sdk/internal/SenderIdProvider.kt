package com.fensatia.sdk.internal

/**
 * The push sender id the app is built with; empty when it has none.
 */
interface SenderIdProvider {
    fun senderId(): String
}
