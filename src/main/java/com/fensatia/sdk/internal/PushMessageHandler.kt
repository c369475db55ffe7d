package com.fensatia.sdk.internal

/**
 * Handles one type of push message and reports the outcome to the request's callback.
 */
interface PushMessageHandler {
    fun canHandle(type: PushType): Boolean

    fun handle(request: PushMessageRequest)
}
