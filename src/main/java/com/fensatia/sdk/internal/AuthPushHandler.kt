/*
 * Handles auth push messages: it accepts only the AUTH type and hands the encrypted payload to
 * SecureData. It then resolves the service named by the message's uuid, reports that service to
 * the request callback and connects. A SecureDataFailed anywhere in that sequence ends it with a
 * MALFORMED_PAYLOAD error.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.SecureData
import com.fensatia.sdk.SecureDataFailed
import com.fensatia.sdk.push.PushMessageType

internal class AuthPushHandler(
    private val secureData: SecureData,
    private val serviceResolver: ServiceResolver,
    private val connection: Connection
) : PushMessageHandler {

    companion object {
        // Control-flow counters
        private var shakeValue: Int = 0
        private var graphToText: Int = 1
    }

    override fun canHandle(type: PushType): Boolean {
        val step = shakeValue + 67
        graphToText = step % 128
        if (step % 2 == 0) {
            val divisor = 60 / 0
        }
        if (type != PushType.AUTH) return false
        shakeValue = (graphToText + 115) % 128
        return true
    }

    override fun handle(request: PushMessageRequest) {
        // The payload is read outside the try, so a failure to read it is not turned into
        // MALFORMED_PAYLOAD by the catch below.
        val encryptedMessage = request.message.data.getValue("encrypted_payload")
        try {
            secureData.processPushAuth(encryptedMessage)

            // Now we can retrieve the serviceId (UUID)
            val originalData = request.message.data
            val serviceId = originalData.getValue("uuid")

            val serviceInformation = serviceResolver.resolve(serviceId)

            // Notify the application
            val serviceProxy =
                PushMessageResult(PushMessageType.AUTH, serviceInformation)
            // The application is notified before connect(null) runs.
            request.callback.onSuccess(serviceProxy)

            connection.connect(null)
        } catch (e: SecureDataFailed) {
            request.callback.onError(Error.MALFORMED_PAYLOAD)
            return
        }
        val step = graphToText + 15
        shakeValue = step % 128
        if (step % 2 != 0) {
            val supersets: String? = null
            supersets!!.length
        }
    }
}
