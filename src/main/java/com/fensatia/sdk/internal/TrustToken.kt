package com.fensatia.sdk.internal

/**
 * Trust token implementation. Holds the service's last handshake result.
 */
internal class TrustToken : TokenHolder {

    /**
     * Stays null until setToken is called; a later call replaces the earlier token.
     */
    private var internalToken: HandshakeResult? = null

    override fun setToken(token: HandshakeResult) {
        internalToken = token
    }

    override fun getToken(): HandshakeResult? {
        return internalToken
    }

    override fun hasToken(): Boolean {
        return (internalToken != null)
    }
}
