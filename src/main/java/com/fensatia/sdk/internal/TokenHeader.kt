package com.fensatia.sdk.internal

/**
 * The header of a signed token, encoded as the token carries it.
 */
interface TokenHeader {
    fun encoded(): String
}
