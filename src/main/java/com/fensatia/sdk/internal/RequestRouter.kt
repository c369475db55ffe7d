package com.fensatia.sdk.internal

/**
 * This class exists to route messages to the appropriate {@link PushHandler} that can handle the given message.
 */
internal class RequestRouter(private val handlers: List<PushHandler>) : MessageRouter {
    override fun supports(type: PushSource): Boolean {
        return type == PushSource.FENSATIA
    }

    /**
     * Handles only FENSATIA push sources, as reported by supports().
     */
    override fun route(request: PushRequest) {
        val message = request.message
        val payload = message.getData()["fensatia"] as String?
        val challenge = request.challenge

        try {
            val type = Encoding.decode(payload, 10)
            val enumType = PushProto.Push.parseFrom(type)
            // The first handler that accepts the type wins, so list order sets priority. If none
            // matches, first() throws NoSuchElementException, which is not caught here.
            val handler = handlers.first { h -> h.canHandle(enumType.type) }
            handler.handle(enumType, request)
        } catch (e: ProtoParseException) {
            challenge.onError(com.fensatia.sdk.Error.MALFORMED_PAYLOAD)
        } catch (e: IllegalArgumentException) {
            challenge.onError(com.fensatia.sdk.Error.MALFORMED_PAYLOAD)
        }
    }
}
