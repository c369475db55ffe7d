package com.fensatia.sdk.internal

/**
 * Trust token implementation. Holds the token listener.
 */
internal class TrustToken : TokenHolder {

    /**
     * Stays null until setToken is called; a later call replaces the earlier token.
     */
    private var internalToken: TokenListener? = null

    override fun setToken(token: TokenListener) {
        internalToken = token
    }

    override fun getToken(): TokenListener? {
        return internalToken
    }

    override fun hasToken(): Boolean {
        return (internalToken != null)
    }
}
