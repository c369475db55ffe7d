package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

/**
 * Sends messages to a service through the gateway.
 */
class MessageSender(private val core: SdkCore) {
    fun send(serviceId: String, message: ByteArray, callback: (ByteArray?, Error?) -> Unit) =
            core.send(serviceId, message, callback)

    fun request(serviceId: String, name: String, body: org.json.JSONObject, callback: (org.json.JSONObject?, Error?) -> Unit) =
            core.request(serviceId, name, body, callback)
}
