package com.fensatia.sdk.internal

/**
 * Keeps the last handshake result of a service (its registration state and config hashes).
 */
interface TokenHolder {
    fun setToken(token: HandshakeResult)

    fun getToken(): HandshakeResult?

    fun hasToken(): Boolean
}
