package com.fensatia.sdk.internal

import android.util.Base64 as Encoding

/**
 * This class exists to route messages to the appropriate {@link PushHandler} that can handle the given message.
 */
internal class RequestRouter(private val handlers: List<PushHandler>) : PushMessageHandler {
    override fun canHandle(type: PushType): Boolean {
        return type == PushType.FENSATIA
    }

    /**
     * Handles only FENSATIA push sources, as reported by canHandle().
     */
    override fun handle(request: PushMessageRequest) {
        val message = request.message
        val payload = message.getData()["fensatia"] as String?
        val challenge = request.callback

        try {
            val type = Encoding.decode(payload, 10)
            val enumType = PushProto.Push.parseFrom(type)
            // The first handler that accepts the type wins, so list order sets priority. If none
            // matches, first() throws NoSuchElementException, which is not caught here.
            val handler = handlers.first { h -> h.canHandle(enumType.type) }
            handler.handle(enumType, request)
        } catch (e: InvalidProtocolBufferException) {
            challenge.onError(com.fensatia.sdk.Error.MALFORMED_PAYLOAD)
        } catch (e: IllegalArgumentException) {
            challenge.onError(com.fensatia.sdk.Error.MALFORMED_PAYLOAD)
        }
    }
}
