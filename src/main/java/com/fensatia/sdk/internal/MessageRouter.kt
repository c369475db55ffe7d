package com.fensatia.sdk.internal

import android.content.Context
import android.os.Handler

/**
 * Would hand each message a service sends through the gateway to the handler of its type; the
 * gateway is not here, so no message reaches it.
 */
class MessageRouter(
        context: Context,
        handler: Handler,
        registrations: RegistrationManager,
        registrationDao: ServiceRegistrationDao,
        listeners: ListenerRegistry,
        notifications: NotificationCenter
)
