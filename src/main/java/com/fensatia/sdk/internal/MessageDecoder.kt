package com.fensatia.sdk.internal

import java.util.Vector

/**
 * Hands on what the gateway sends the connection manager's channel, a message [16512, json], by
 * its name: the service manager's own (the registered services, a service's info) to its
 * handler; any other to the request waiting for it under its service and name, or else to its
 * service's answer handler.
 */
object MessageDecoder {

    /** False for another event or a message nothing takes. */
    @JvmStatic
    fun getChallenge(handler: MessageHandler, message: Vector<*>): Boolean {
        if (message.elementAt(0) != 16512 || message.size < 2) {
            return false
        }
        val json = message.elementAt(1) as String
        val body = org.json.JSONObject(json)
        val name = body.optString("name")
        when (name) {
            "registered_services_status" -> CallToActionServiceCallback.parseServices(handler, json)
            "service_info" -> ServiceInfo.parse(handler, json)
            else -> {
                val manager = (handler as DeviceCheckRequest.ActionHandler).client
                val serviceId = body.optString("service_id")
                if (manager.getRequests("$serviceId/$name", body).isNotEmpty()) {
                    return true
                }
                return manager.getOrCreateListener(serviceId).responseHandler.matches(message)
            }
        }
        return true
    }
}
