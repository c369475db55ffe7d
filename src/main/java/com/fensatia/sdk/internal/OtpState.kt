package com.fensatia.sdk.internal

import org.json.JSONObject
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The OTP generator of a service: HOTP (RFC 4226, type 0) over a counter, or TOTP (RFC 6238,
 * type 1) over time steps. With a PIN the HMAC key is HMAC-SHA256(PIN, seed).
 */
class OtpState(@JvmField val record: Record?) {

    @JvmField
    val seed: ByteArray? = record?.seed

    @JvmField
    val type: Int = record?.type ?: 0

    @JvmField
    val timestepSeconds: Int = record?.timestepSeconds ?: 0

    /** The counter to store after the last [generate]. */
    @JvmField
    var newValue: Long = record?.value ?: 0

    fun isValid(): Boolean = record != null && record.seed.isNotEmpty()

    fun isPinRequired(): Boolean = record?.pinRequired ?: false

    fun expiresInMillis(): Int {
        if (type != 1 || timestepSeconds <= 0) return 0
        val step = timestepSeconds * 1000L
        return (step - System.currentTimeMillis() % step).toInt()
    }

    fun generate(pin: String?, seed: ByteArray?): String {
        val record = requireNotNull(record) { "No OTP" }
        val key = if (pin == null) seed!! else hmac("HmacSHA256", pin.toByteArray(), seed!!)
        val counter = if (type == 1) System.currentTimeMillis() / 1000 / timestepSeconds else record.value
        newValue = if (type == 1) record.value else record.value + 1
        val hash = hmac("HmacSHA1", key, ByteBuffer.allocate(8).putLong(counter).array())
        return ResponseCodes.digits(hash, record.digits)
    }

    private fun hmac(algorithm: String, key: ByteArray, data: ByteArray): ByteArray {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(key, algorithm))
        return mac.doFinal(data)
    }

    /**
     * What is stored for a service's OTP, as the gateway provisions it.
     */
    class Record(
            @JvmField val type: Int,
            @JvmField val seed: ByteArray,
            @JvmField var value: Long,
            @JvmField val digits: Int,
            @JvmField val timestepSeconds: Int,
            @JvmField val pinRequired: Boolean
    ) {
        fun encode(): ByteArray = JSONObject()
                .put("type", type)
                .put("seed", android.util.Base64.encodeToString(seed, android.util.Base64.NO_WRAP))
                .put("value", value)
                .put("digits", digits)
                .put("timestep", timestepSeconds)
                .put("pin", pinRequired)
                .toString().toByteArray()

        companion object {
            @JvmStatic
            fun decode(bytes: ByteArray): Record {
                val o = JSONObject(String(bytes))
                return Record(o.getInt("type"), android.util.Base64.decode(o.getString("seed"), android.util.Base64.NO_WRAP),
                        o.getLong("value"), o.getInt("digits"), o.optInt("timestep"), o.optBoolean("pin"))
            }
        }
    }
}
