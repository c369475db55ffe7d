package com.fensatia.sdk.internal

import android.content.Context
import android.os.Handler

/**
 * Would hand each message a service sends through the gateway to the handler of its type; the
 * gateway is not here, so no message reaches it. The SDK hands it to its connection manager in the
 * place of the manager's Authenticator (the first commit's TransaktSDK passes it there), which it is.
 */
class MessageRouter(
        context: Context,
        handler: Handler,
        registrations: RegistrationManager,
        registrationDao: ServiceRegistrationDao,
        listeners: ListenerRegistry,
        notifications: NotificationCenter
) : Authenticator()
