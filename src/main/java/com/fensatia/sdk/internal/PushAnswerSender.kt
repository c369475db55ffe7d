package com.fensatia.sdk.internal

/**
 * Sends the app's answer to a push of a service.
 */
internal interface PushAnswerSender {
    fun sendAnswer(dto: PushAnswerDto, serviceId: String)
}
