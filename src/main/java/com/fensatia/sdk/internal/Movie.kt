package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfigService
import java.util.Vector

/**
 * The event handler of ConnectionManager's channel: a message the gateway sends ([MESSAGE]) is the
 * answer to the requests that wait under its service and name, or, when none waits, goes to its
 * service's answer handler ([Binding]); other events go to the base's handling (no backend for
 * its commands).
 */
class Movie(
    private val binding: Binding,
    private val sdkSettings: SourceLayoutResId?,
    private val securityConfig: com.fensatia.sdk.SecurityConfig,
    private val listener: ConnectionListener,
    private val serviceStore: ServiceStore?,
    private val pushConfigService: PushConfigService?
) : InvalidQrCodeException(null) {

    override fun handle(inData: Any?): Any? {
        val event = inData as Vector<*>
        if (event.elementAt(0) == MESSAGE && event.size > 1) {
            binding.deliver(event)
            return null
        }
        return super.handle(inData)
    }

    /** Hands a gateway message to what waits for it: the manager's requests, else the service. */
    class Binding(private val manager: ConnectionManager, private val serviceStore: ServiceStore?) {

        fun deliver(event: Vector<*>) {
            val message = org.json.JSONObject(event.elementAt(1) as String)
            val name = message.optString("name")
            val serviceId = message.optString("service_id")
            if (manager.getRequests("$serviceId/$name", message).isNotEmpty()) {
                return
            }
            if (!manager.getOrCreateListener(serviceId).responseHandler.matches(event)) {
                UserNotificationServiceCallback.log(4, "Message $name for $serviceId not handled")
            }
        }
    }

    companion object {
        const val MESSAGE = 16512
    }
}
