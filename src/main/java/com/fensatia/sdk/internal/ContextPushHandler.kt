/*
 * Handles push envelopes of the CONTEXT type by turning the envelope's context request into a
 * ContextJwt and passing it to the context service. handleProto converts the envelope's service id
 * bytes to a UUID string, resolves the service and parses the payload as a ContextRequest. It
 * reports the resolved service to the request callback only after handleContext returns.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.Error
import com.fensatia.sdk.push.PushMessageType
import org.json.JSONObject

/**
 * Handles push protos that carry a context request and passes the request on
 * to the context service.
 *
 * @property serviceResolver The service resolver.
 * @property contextService The context service.
 */
internal class ContextPushHandler(
    private val serviceResolver: ServiceResolver,
    private val contextService: ContextService
) : PushProtoHandler {

    companion object {
        // Control-flow counters
        private var playAlertSound: Int = 0
        private var graphToText: Int = 1
    }

    /**
     * Accepts only CONTEXT envelopes.
     */
    override fun canHandleProto(type: PushProtos.Envelope.Type): Boolean {
        val step = playAlertSound + 79
        graphToText = step % 128
        if (step % 2 == 0) {
            val divisor = 89 / 0
        }
        if (type != PushProtos.Envelope.Type.CONTEXT) return false
        val next = playAlertSound + 13
        graphToText = next % 128
        if (next % 2 == 0) {
            val divisor = 95 / 0
        }
        return true
    }

    override fun handleProto(pushProto: PushProtos.Envelope, request: PushMessageRequest) {
        try {
            // Retrieve service information based on the serviceId in the push proto
            val serviceId = UuidConversions.toUuidString(ByteIdentifier.valueOf(pushProto.serviceId.toByteArray()))
            val serviceInformation = serviceResolver.resolve(serviceId)

            // Build the context JWT from the context request
            val contextRequest = ContextProtos.ContextRequest.parseFrom(pushProto.payload)
            val jwtHeader = contextRequest.jwtHeader
            // Only the alg field of the JWT header is carried into the JSON header string.
            val headerJson = JSONObject()
            headerJson.put("alg", jwtHeader.alg)
            val contextId = UuidConversions.toUuidString(ByteIdentifier.valueOf(contextRequest.contextId.toByteArray()))
            // The queriesHandsetList and queriesSgList entries are mapped separately and reach
            // ContextJwt as two distinct maps.
            val handsetQueries = ContextJwtMapper.toQueryMap(contextRequest.queriesHandsetList)
            val sgQueries = ContextJwtMapper.toQueryMap(contextRequest.queriesSgList)
            val jwt = ContextJwt(
                headerJson.toString(),
                contextId,
                contextRequest.issuedAt,
                contextRequest.expiresAt,
                handsetQueries,
                sgQueries
            )

            contextService.handleContext(jwt, serviceId)

            // Notify the application
            val serviceProxy = PushMessageResult(PushMessageType.CONTEXT, serviceInformation)
            request.callback.onSuccess(serviceProxy)
        } catch (e: Exception) {
            SdkLog.log(Log.ERROR, e.message)
            request.callback.onError(Error.MALFORMED_PAYLOAD)
            return
        }
        graphToText = (playAlertSound + 69) % 128
    }
}
