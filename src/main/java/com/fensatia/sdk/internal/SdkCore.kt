package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import org.json.JSONObject

/*
 * What the later layer asks of the connection manager beside the first commit's requests: the
 * services' JSON requests (signup, calls to action) and the gateway's own JSON messages, as events
 * on the manager's channel (ConnectionChannel.REQUEST, ConnectionChannel.MESSAGE).
 */

/** The manager's channel once it is up (stage 1 on), which the services' operations go out on. */
fun ConnectionManager.channel(): ConnectionChannel? = if (connectAttempts.get() > 0) authReceiver else null

/** The SDK's connection over the manager (its ConnectionProxy, on the manager's executor). */
fun ConnectionManager.connection(): Connection = CoreConnection(connectionExecutor, this)

/** The services by id, for the handlers that look one up (the manager's listeners). */
internal fun ConnectionManager.serviceLocator(): ServiceLocator = ServiceLocator(SecureDataConnector(this))

/** The manager's executor as an [SdkContext] (the app's prompts are shown through it). */
fun ConnectionManager.mainExecutor(): SdkContext = sdkContext(handler)

/** An executor as an [SdkContext]. */
fun sdkContext(poster: RunnablePoster): SdkContext = poster as? SdkContext ?: object : SdkContext {
    override fun post(runnable: Runnable) = poster.post(runnable)
}

fun ConnectionManager.isRegistered(serviceId: String): Boolean =
        authStore.registrations().get(serviceId, "info") != null

/**
 * Sends a request, its name and body, to a service through the gateway's session. The answer's
 * body, or the error (SDK_DISCONNECTED, OPERATION_TIMED_OUT, or the answer's receipt: the
 * gateway's message), reaches the callback on the worker thread.
 */
fun ConnectionManager.request(serviceId: String, name: String, body: JSONObject, callback: (JSONObject?, Error?) -> Unit) {
    connectionExecutor.post(Runnable {
        val channel = channel()
        if (channel == null) {
            callback(null, Error.SDK_DISCONNECTED)
            return@Runnable
        }
        channel.request(JSONObject().put("name", name).put(name, body).put("service_id", serviceId), PendingRequest.Handler { answer ->
            connectionExecutor.post(Runnable {
                val message = answer as? JSONObject
                val receipt = message?.optJSONObject("receipt")
                when {
                    message == null -> callback(null, answer as? Error ?: Error.SDK_DISCONNECTED)
                    receipt == null || receipt.optString("result") == "success" -> callback(message.optJSONObject(name) ?: JSONObject(), null)
                    else -> callback(null, Error.OPERATION_REMOTE_ERROR.also { it.setMessage(receipt.optString("error_message")) })
                }
            })
        })
    })
}

/**
 * A message of the gateway that answers no request of the later layer: a push (as a push
 * carries it) goes to the SDK's push message service; the rest is the service's, whose
 * ResponseHandler takes it (TrustTokenCallback dispatches it by name). The forward-synced
 * messages that come beside a forward sync update are kept in the SDK's store first.
 */
fun ConnectionManager.received(name: String, serviceId: String, message: JSONObject) {
    val body = message.optJSONObject(name)
    if (name == "push" && body != null) {
        val data = HashMap<String, String>()
        body.keys().forEach { data[it] = body.getString(it) }
        handler.post(Runnable {
            com.fensatia.sdk.TransaktSDK.get().getPushMessageService().handle(com.fensatia.sdk.push.PushMessage(data),
                    object : com.fensatia.sdk.push.PushMessageServiceCallback {
                        override fun onSuccess(result: com.fensatia.sdk.push.PushMessageServiceResult) {
                            SdkLog.log(3, "Push from the gateway for $serviceId: ${result.type}")
                        }

                        override fun onError(error: Error) {
                            SdkLog.log(5, "Push from the gateway for $serviceId refused: $error")
                        }
                    })
        })
        return
    }
    val payloads = body?.optJSONArray("payloads")
    if (name == "forward_sync" && payloads != null) {
        val update = ForwardSyncProtos.ForwardSyncMessage.parseFrom(android.util.Base64.decode(body.getString("protobuf"), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP))
        // The message's type names the model: calls to action, else user notifications.
        val model = if (update.messageType == ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION)
            EntryProtos.EntryModel.CALL_TO_ACTION else EntryProtos.EntryModel.USER_NOTIFICATION
        for (i in 0 until payloads.length()) {
            val payload = payloads.getJSONObject(i)
            authStore.alerts.save(listOf(ForwardSyncStoreEntry(EntryProtos.EntryPayload.newBuilder()
                    .setIdentifier(ByteString.copyFrom(android.util.Base64.decode(payload.getString("id"), android.util.Base64.NO_WRAP)))
                    .setTime(payload.getLong("timestamp"))
                    .setContent(ByteString.copyFrom(android.util.Base64.decode(payload.getString("content"), android.util.Base64.NO_WRAP)))
                    .build(), model, serviceId)))
        }
    }
    val event = java.util.Vector<Any>()
    event.addElement(ConnectionChannel.MESSAGE)
    event.addElement(message.toString())
    if (!getOrCreateListener(serviceId).responseHandler.matches(event)) {
        SdkLog.log(4, "Message $name for $serviceId not handled")
    }
}
