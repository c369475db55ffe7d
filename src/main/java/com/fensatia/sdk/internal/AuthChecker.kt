package com.fensatia.sdk.internal

import com.fensatia.sdk.Auth
import com.fensatia.sdk.Error

/**
 * Checks an answer to an auth before it is sent; null when it may be.
 */
interface AuthChecker {
    fun validate(auth: Auth): Error?
}
