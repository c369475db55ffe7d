package com.fensatia.sdk.internal

/**
 * Groups handlers: takes what any of them takes and hands it to the first that does.
 */
class CompositePushHandler(private val handlers: List<PushMessageHandler>) : PushMessageHandler {
    override fun canHandle(type: PushType): Boolean = handlers.any { it.canHandle(type) }

    override fun handle(request: PushMessageRequest) {
        val type = PushDecoder().parse(request.message.data)
        handlers.first { it.canHandle(type) }.handle(request)
    }
}
