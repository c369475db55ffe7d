package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

/**
 * A service asked the device to drop the connection: the SDK disconnects and reports it.
 */
class DisconnectPushHandler(private val handlers: ServiceResolver, private val disconnectHandler: Connection) : PushMessageHandler {
    override fun canHandle(type: PushType): Boolean = type == PushType.DISCONNECT

    override fun handle(request: PushMessageRequest) {
        disconnectHandler.disconnect()
        request.callback.onError(Error.SDK_DISCONNECTED)
    }
}
