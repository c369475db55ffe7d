/*
 * Fans each connect and disconnect event out to every listener returned by the inherited
 * listeners(), which includes the current listener when one is set. With no listeners it logs a
 * warning and returns without delivering anything.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.listener.ConnectionListener

/**
 * Dispatcher that broadcasts connection-related events to all registered {@link ConnectionListener}s.
 */
internal class ConnectionListenerDispatcher : CurrentListenerRegistry<ConnectionListener>(), ConnectionListener {
    override fun onConnected(context: ConnectionContext) {
        if (listeners().isEmpty()) {
            SdkLog.log(Log.WARN, "ConnectionListener not set")
        }
        // listeners() builds a fresh list on every call, so adding or removing listeners inside a
        // callback does not change this loop.
        for (listener in listeners()) {
            listener.onConnected(context)
        }
    }

    override fun onDisconnected(context: ConnectionContext) {
        if (listeners().isEmpty()) {
            SdkLog.log(Log.WARN, "ConnectionListener not set")
        }
        for (listener in listeners()) {
            listener.onDisconnected(context)
        }
    }
}
