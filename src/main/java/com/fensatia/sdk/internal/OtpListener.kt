package com.fensatia.sdk.internal

/**
 * Listens for check and sync messages. Each message is wrapped in an encoded request and handed,
 * as a [PushMessageServiceCallback], to the executor of the gateway connection.
 *
 * @property offlinePinListener The gateway connection the callbacks are submitted to
 * @property model The message type set on every request built here
 * @property stateListener The listener passed on to each callback
 */
internal class OtpListener(
    private val offlinePinListener: OfflineAppPinListener,
    private val model: Protocol.MessageType,
    private val stateListener: StateListener
) : MessageListener {

    /**
     * Handles an incoming check message by submitting a
     * [Protocol.Request.Type.STATE_CHECK_REQUEST] request.
     *
     * @param message The actual message contents
     */
    override fun onCheckMessage(message: Protocol.CheckMessage) {
        // Check messages go out as STATE_CHECK_REQUEST; sync messages use SYNC_REQUEST below, and
        // otherwise both paths build the same request.
        val encodedMessage = buildRequest(
            message.toByteString(),
            Protocol.Request.Type.STATE_CHECK_REQUEST
        )
        // The callback is handed to the gateway connection's own executor, together with the
        // listener given to this instance.
        offlinePinListener.executor.submit(
            PushMessageServiceCallback(
                offlinePinListener,
                encodedMessage,
                stateListener
            )
        ).run()
    }

    /**
     * Handles an incoming sync message by submitting a [Protocol.Request.Type.SYNC_REQUEST]
     * request.
     *
     * @param message The actual message contents
     */
    override fun onSyncMessage(message: Protocol.SyncMessage) {
        val encodedMessage = buildRequest(
            message.toByteString(),
            Protocol.Request.Type.SYNC_REQUEST
        )
        offlinePinListener.executor.submit(
            PushMessageServiceCallback(
                offlinePinListener,
                encodedMessage, stateListener
            )
        ).run()
    }

    /**
     * Builds a request around the given message bytes and encodes it.
     *
     * @param payload The bytes of the received message.
     * @param offlinePinFlow The request type (check or sync).
     */
    private fun buildRequest(
        payload: MessageBytes,
        offlinePinFlow: Protocol.Request.Type
    ): EncodedMessage {
        // The message type comes from the constructor, so every request from one instance carries
        // the same type whatever the flow.
        val request = Protocol.Request.newBuilder()
            .setClient(payload)
            .setType(offlinePinFlow)
            .setMessageType(model)
            .build()
        val protobufString = MessageEncoder.encode(request.timestamp, 10)
        return EncodedMessage(protobufString)
    }

}
