package com.fensatia.sdk.internal

import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The codes of an offline answer, derived from its timestamp and the service's offline key.
 */
object ResponseCodes {
    @JvmStatic
    fun derive(timestamp: Long, key: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(ByteBuffer.allocate(8).putLong(timestamp).array())
    }

    /** Dynamic truncation (RFC 4226) of a MAC to the given number of decimal digits. */
    @JvmStatic
    fun digits(mac: ByteArray, count: Int): String {
        val offset = mac[mac.size - 1].toInt() and 0xf
        val binary = (ByteBuffer.wrap(mac, offset, 4).int and 0x7fffffff).toLong()
        var modulus = 1L
        repeat(count) { modulus *= 10 }
        return (binary % modulus).toString().padStart(count, '0')
    }
}
