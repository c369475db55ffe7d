package com.fensatia.sdk.internal

/**
 * The gateway's answer to a trust token request: the token and its scope.
 */
class RegisterResponse(@JvmField val token: String, @JvmField val scope: String)
