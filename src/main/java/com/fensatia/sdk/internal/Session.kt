package com.fensatia.sdk.internal

/**
 * What an offline answer needs of the SDK instance (its connection manager): the services' OTP keys.
 */
class Session(@JvmField val core: ConnectionManager) {
    fun otpKeys(): OtpKeys = OtpKeys(core)
}
