package com.fensatia.sdk.internal

import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * The OTP state of a service: an OATH code (NameValue) over a counter (type 0) or over time steps
 * (type 1). With a PIN, NameValue first encrypts the seed with a key taken from the PIN.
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
        val counter = if (type == 1) System.currentTimeMillis() / 1000 / timestepSeconds else record.value
        val result = NameValue.values(ByteBuffer.allocate(8).putLong(counter).array(), seed, pin, record.digits.toByte(), 10)
        newValue = if (type == 1) record.value else ByteBuffer.wrap(result[0] as ByteArray).long
        return result[1] as String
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
