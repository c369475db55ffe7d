package com.fensatia.sdk.internal

/**
 * Trust token implementation. Holds the token listener.
 */
internal class TrustToken : TokenHolder {

    /**
     * Stays null until setToken is called; a later call replaces the earlier token.
     */
    private var internalToken: com.fensatia.sdk.callback.TrustTokenCallback? = null

    override fun setToken(token: com.fensatia.sdk.callback.TrustTokenCallback) {
        internalToken = token
    }

    override fun getToken(): com.fensatia.sdk.callback.TrustTokenCallback? {
        return internalToken
    }

    override fun hasToken(): Boolean {
        return (internalToken != null)
    }
}
