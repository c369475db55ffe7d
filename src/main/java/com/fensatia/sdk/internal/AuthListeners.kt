/*
 * Relays online and offline auth events to every registered AuthListener, forwarding the service
 * and auth unchanged and logging a warning when none is registered. Both methods follow the same
 * shape.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.Auth
import com.fensatia.sdk.Service
import com.fensatia.sdk.listener.AuthListener

internal class AuthListeners : ListenerList<AuthListener>(), AuthListener {
    override fun onAuthReceived(
        service: Service,
        auth: Auth
    ) {
            // Only a warning: with no listeners the event is dropped and nothing is thrown.
            if (listeners().isEmpty()) {
                SdkLog.log(
                    Log.WARN,
                    "AuthListener not set"
                )
            }

            // listeners() is called again here rather than reused from the check above, so the two
            // calls could see different registrations.
            for (listener in listeners()) {
                listener.onAuthReceived(service, auth)
            }
    }

    override fun onOfflineAuthReceived(
        service: Service,
        auth: Auth
    ) {
        if (listeners().isEmpty()) {
            SdkLog.log(Log.WARN, "AuthListener not set")
        }

        for (listener in listeners()) {
            listener.onOfflineAuthReceived(service, auth)
        }
    }
}
