package com.fensatia.sdk.internal

/**
 * Sends the device's forward sync requests to the service, each as a ForwardSyncMessage in a
 * forward_sync request (the PushMessageServiceCallback operation); the sync listener hears of a
 * request that could not be sent.
 */
class ForwardSyncSender(private val listener: OfflineAppPinListener, private val syncListener: PayloadSyncListener) {
    fun sendStateRequest(request: ForwardSyncProtos.ForwardSyncStateRequest) =
            send(ForwardSyncProtos.MessageType.STATE_REQUEST, request.toByteArray())

    fun sendResyncRequest(request: ForwardSyncProtos.ForwardSyncResyncRequest) =
            send(ForwardSyncProtos.MessageType.RESYNC_REQUEST, request.toByteArray())

    private fun send(type: ForwardSyncProtos.MessageType, payload: ByteArray) {
        val message = ForwardSyncProtos.ForwardSyncMessage.newBuilder().setType(type)
                .setPayload(ByteString.copyFrom(payload)).build()
        val params = SyncParams()
        params.value = EncodingUtils.encode(message.toByteArray(), 10)
        PushMessageServiceCallback(listener, params, syncListener).run()
    }
}
