package com.fensatia.sdk.internal

import com.fensatia.sdk.callback.TrustTokenCallback

/**
 * Keeps the callback of the trust token request in progress.
 */
interface TokenHolder {
    fun setToken(token: TrustTokenCallback)

    fun getToken(): TrustTokenCallback?

    fun hasToken(): Boolean
}
