package com.fensatia.sdk.internal

/**
 * What an offline answer needs of the SDK instance: the services' OTP keys.
 */
class Session(@JvmField val core: SdkCore) {
    fun otpKeys(): OtpKeys = OtpKeys(core)
}
