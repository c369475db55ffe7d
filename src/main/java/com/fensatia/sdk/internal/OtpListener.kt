package com.fensatia.sdk.internal

/**
 * Listens for check and sync messages. Each message is wrapped in an encoded request and handed,
 * as a [ForwardSyncOperation], to the executor of the gateway connection.
 *
 * @property offlinePinListener The gateway connection the callbacks are submitted to
 * @property model The message type set on every request built here
 * @property stateListener The listener passed on to each callback
 */
internal class OtpListener(
    private val offlinePinListener: OfflineAppPinListener,
    private val model: ForwardSyncProtos.ForwardSyncType,
    private val stateListener: PayloadSyncListener
) : MessageListener {

    /**
     * Handles an incoming check message by submitting a
     * [Protocol.Request.Type.STATE_CHECK_REQUEST] request.
     *
     * @param message The actual message contents
     */
    override fun onCheckMessage(message: ForwardSyncProtos.ForwardSyncStateRequest) {
        // Check messages go out as STATE_CHECK_REQUEST; sync messages use SYNC_REQUEST below, and
        // otherwise both paths build the same request.
        val encodedMessage = buildRequest(
            message.toByteString(),
            ForwardSyncProtos.MessageType.STATE_REQUEST
        )
        // The callback is handed to the gateway connection's own executor, together with the
        // listener given to this instance.
        offlinePinListener.getTaskQueue().wrap(
            ForwardSyncOperation(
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
    override fun onSyncMessage(message: ForwardSyncProtos.ForwardSyncResyncRequest) {
        val encodedMessage = buildRequest(
            message.toByteString(),
            ForwardSyncProtos.MessageType.RESYNC_REQUEST
        )
        offlinePinListener.getTaskQueue().wrap(
            ForwardSyncOperation(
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
        payload: ByteString,
        offlinePinFlow: ForwardSyncProtos.MessageType
    ): SyncParams {
        // The message type comes from the constructor, so every request from one instance carries
        // the same type whatever the flow.
        val request = ForwardSyncProtos.ForwardSyncMessage.newBuilder()
            .setPayload(payload)
            .setType(offlinePinFlow)
            .setMessageType(model)
            .build()
        val protobufString = EncodingUtils.encode(request.toByteArray(), 10)
        return SyncParams().apply { value = protobufString }
    }

}
