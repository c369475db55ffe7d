package com.fensatia.sdk.internal

import android.util.Base64

/**
 * Base64 with android.util.Base64's flags (0 default, 2 no wrap, 8 URL safe).
 */
object EncodingUtils {
    @JvmStatic
    fun encode(data: ByteArray, flags: Int): String = Base64.encodeToString(data, flags)

    @JvmStatic
    fun decode(text: String, flags: Int): ByteArray = Base64.decode(text, flags)
}
