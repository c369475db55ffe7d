package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.internal.PushProtos.PushProto

class ForwardSyncPushHandler internal constructor(private val serviceRegistry: ServiceRegistry, private val connectionManager: ConnectionManager, private val syncTypeResolver: SyncTypeResolver) : PushHandler {

    override fun supports(type: PushProto.SyncType): Boolean {
        // Only FORWARD_SYNC pushes are routed to this handler.
        return if (type == PushProto.SyncType.FORWARD_SYNC) {
            true
        } else {
            false
        }
    }

    /**
     * A PushProtoException from resolve reports MALFORMED_PAYLOAD and skips connect. Failures from
     * extractServiceId or findService are outside the try and propagate.
     */
    override fun handle(pushProto: PushProto, request: PushMessageRequest) {
        val serviceId = extractServiceId(pushProto.payload)
        val findService = serviceRegistry.findService(serviceId)
        try {
            val syncType = syncTypeResolver.resolve(pushProto)
            request.callback.onSuccess(PushMessageResultImpl(syncType, findService))
            connectionManager.connect(null)
        } catch (e: PushProtoException) {
            request.callback.onError(Error.MALFORMED_PAYLOAD)
        }
    }
}
