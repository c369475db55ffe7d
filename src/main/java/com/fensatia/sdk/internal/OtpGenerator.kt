package com.fensatia.sdk.internal

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The offline answer code for an auth: HMAC-SHA256 under the service's key over the challenge,
 * the selected button's role and the app PIN, shown as 8 digits.
 */
class OtpGenerator(clock: () -> Long, private val auth: OfflineAuthImpl) {
    fun generate(key: OtpKeys.OtpKey, pin: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.secret.toByteArray(), "HmacSHA256"))
        mac.update(auth.challenge)
        mac.update((auth.selectedButton?.role ?: "").toByteArray())
        return ResponseCodes.digits(mac.doFinal(pin.toByteArray()), 8)
    }
}
