package com.fensatia.sdk.internal

import com.fensatia.sdk.push.PushMessage
import com.fensatia.sdk.push.PushMessageService
import com.fensatia.sdk.push.PushMessageServiceCallback

/**
 * List order sets priority when several handlers accept one message.
 */
internal class PushMessageRouter(private val resolver: PushPayloadParser,
                                 private val handlers: List<PushMessageHandler>) : PushMessageService {
    /**
     * Results reach the caller only through the callback inside the request.
     */
    override fun handle(parameters: PushMessage, callback: PushMessageServiceCallback) {
        val offset = resolver.parse(parameters.data)
        // The first handler that accepts the parsed message handles it; none throws NoSuchElementException.
        handlers.first { it.canHandle(offset) }.handle(PushMessageRequest(parameters, callback))
    }
}
