package com.fensatia.sdk.internal

import com.fensatia.sdk.push.PushMessage
import com.fensatia.sdk.push.PushMessageService
import com.fensatia.sdk.push.PushMessageServiceCallback

/**
 * Hands a push message to the first handler that takes its type.
 */
class PushMessageServiceImpl(private val decoder: PushDecoder, private val handlers: List<PushHandler>) :
        PushMessageService {

    override fun handle(message: PushMessage, callback: PushMessageServiceCallback) {
        val type = decoder.decode(message.data)
        handlers.first { it.canHandle(type) }.handle(PushMessageRequest(message, callback))
    }
}
