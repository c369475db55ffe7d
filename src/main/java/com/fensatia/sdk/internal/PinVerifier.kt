package com.fensatia.sdk.internal

/**
 * Tells whether an app PIN has the length the service's activation gave it.
 */
class PinVerifier(private val core: SdkCore) {
    fun verify(serviceId: String, pin: String?): Boolean =
            pin != null && pin.length == core.session.otpKeys().keyFor(serviceId).secret.length
}
