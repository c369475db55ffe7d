package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.SecureData
import com.fensatia.sdk.SecureDataFailed
import com.fensatia.sdk.push.PushMessageType
import org.json.JSONException
import org.json.JSONObject

/**
 * An encrypted SDK message ("fensatia"): it is unlocked with the service's keys and names the
 * service and what waits for the device there (user notifications, calls to action, a context
 * request), which the SDK then connects to fetch.
 */
class SecurePushHandler(
        private val secureData: SecureData,
        private val handlers: ServiceResolver,
        private val connection: Connection
) : PushMessageHandler {
    override fun canHandle(type: PushType): Boolean = type == PushType.FENSATIA

    override fun handle(request: PushMessageRequest) {
        val message = try {
            JSONObject(secureData.unlock(request.message.data.getValue("fensatia")))
        } catch (e: SecureDataFailed) {
            request.callback.onError(Error.MALFORMED_PAYLOAD)
            return
        } catch (e: JSONException) {
            request.callback.onError(Error.MALFORMED_PAYLOAD)
            return
        }
        val type = when (message.optString("type")) {
            "user_notification" -> PushMessageType.USER_NOTIFICATION
            "call_to_action" -> PushMessageType.CALL_TO_ACTION
            "context" -> PushMessageType.CONTEXT
            else -> {
                request.callback.onError(Error.UNRECOGNIZED_PUSH_MESSAGE)
                return
            }
        }
        request.callback.onSuccess(PushMessageResult(type, handlers.resolve(message.optString("uuid"))))
        connection.connect(null)
    }
}
