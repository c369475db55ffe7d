package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.internal.PushProto.Push as PushProto

class ForwardSyncPushHandler internal constructor(private val serviceRegistry: ServiceResolver, private val connectionManager: Connection, private val syncTypeResolver: PushMessageTypeResolver) : PushHandler {

    override fun canHandle(type: PushProto.SyncType): Boolean {
        // Only FORWARD_SYNC pushes are routed to this handler.
        return if (type == PushProto.SyncType.FORWARD_SYNC) {
            true
        } else {
            false
        }
    }

    /**
     * An UnsupportedPushTypeException from resolveType reports MALFORMED_PAYLOAD and skips connect. Failures from
     * extractServiceId or findService are outside the try and propagate.
     */
    override fun handle(pushProto: PushProto, request: PushMessageRequest) {
        val serviceId = extractServiceId(pushProto.payload)
        val findService = serviceRegistry.resolve(serviceId)
        try {
            val syncType = syncTypeResolver.resolveType(pushProto)
            request.callback.onSuccess(PushMessageResult(syncType, findService))
            connectionManager.connect(null)
        } catch (e: UnsupportedPushTypeException) {
            request.callback.onError(Error.MALFORMED_PAYLOAD)
        }
    }
}
