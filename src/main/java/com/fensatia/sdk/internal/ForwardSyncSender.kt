package com.fensatia.sdk.internal

/**
 * Sends the device's forward sync requests to the service, each as a ForwardSyncMessage in a
 * forward_sync request.
 */
class ForwardSyncSender(private val listener: OfflineAppPinListener) {
    fun sendStateRequest(request: ForwardSyncProtos.ForwardSyncStateRequest) =
            send(ForwardSyncProtos.MessageType.STATE_REQUEST, request.toByteArray())

    fun sendResyncRequest(request: ForwardSyncProtos.ForwardSyncResyncRequest) =
            send(ForwardSyncProtos.MessageType.RESYNC_REQUEST, request.toByteArray())

    private fun send(type: ForwardSyncProtos.MessageType, payload: ByteArray) {
        val message = ForwardSyncProtos.ForwardSyncMessage.newBuilder().setType(type)
                .setPayload(ByteString.copyFrom(payload)).build()
        val params = SyncParams()
        params.value = EncodingUtils.encode(message.toByteArray(), 10)
        val request = LocationPermissionCallback.forwardSync(PinVersion(listener.versions.forService(listener.info.serviceId)), params)
        SdkCore.current.send(listener.info.serviceId, (request.elementAt(1) as String).toByteArray()) { _, error ->
            if (error != null) UserNotificationServiceCallback.log(5, "forwardSync: $error")
        }
    }
}
