package com.fensatia.sdk.internal

/**
 * The push token an older installation of the SDK kept: as stored, and as the push provider
 * gives it now. An empty token means none.
 */
interface LegacyTokenProvider {
    fun readToken(): String

    fun fetchToken(): String
}
