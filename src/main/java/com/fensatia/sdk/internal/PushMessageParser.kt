package com.fensatia.sdk.internal

import android.util.Base64

/**
 * Reads the Base64 payload of an SDK push message.
 */
class PushMessageParser {
    fun payload(data: Map<String, String>): ByteArray? =
            data["fensatia"]?.let { Base64.decode(it, Base64.NO_WRAP or Base64.URL_SAFE) }
}
