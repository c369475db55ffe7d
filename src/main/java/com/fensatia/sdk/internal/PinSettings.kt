package com.fensatia.sdk.internal

/**
 * How app PINs are checked.
 */
class PinSettings(core: SdkCore) {
    @JvmField
    val pinVerifier = PinVerifier(core)
}
