package com.fensatia.sdk.internal

import android.content.Context
import android.os.Handler

/**
 * Hands each message a service sends through the gateway to the handler of its type, on the
 * worker thread. Registration answers complete their pending request.
 */
class MessageRouter(
        private val context: Context,
        private val handler: Handler,
        private val registrations: RegistrationManager,
        private val registrationDao: ServiceRegistrationDao,
        private val listeners: ListenerRegistry,
        private val notifications: NotificationCenter
) {
    private val handlers = HashMap<String, (String, ByteArray) -> Unit>()

    fun register(type: String, handler: (serviceId: String, payload: ByteArray) -> Unit) {
        handlers[type] = handler
    }

    fun route(type: String, serviceId: String, payload: ByteArray, sequence: Int?) {
        handler.post {
            sequence?.let { registrations.complete(serviceId, it) }
            val target = handlers[type]
            if (target == null) {
                UserNotificationServiceCallback.log(5, "No handler for message type $type")
            } else {
                target(serviceId, payload)
            }
        }
    }
}
