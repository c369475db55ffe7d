package com.fensatia.sdk.internal

import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.ConnectCallback

/**
 * Connects the SDK to its gateway through the core's eSocket channel ([EsocketChannel]), which
 * tells the connect callbacks and the connection listeners how it went. The state lives in the
 * core, so every controller over the same core sees it.
 */
class CoreConnection(private val executor: HandlerPoster, private val core: SdkCore) : Connection {

    override fun isEmpty(): Boolean = true

    override fun size(): Int = 0

    override fun isConnected(): Boolean = core.isConnected()

    override fun connect(callback: ConnectCallback?) {
        UserNotificationServiceCallback.log(3, "connect")
        executor.post(Runnable {
            try {
                core.esocket.connect(callback)
            } catch (e: Exception) {
                // The channel's stores could not be made.
                UserNotificationServiceCallback.log(6, "No connection: $e")
                callback?.let { core.mainExecutor.post(Runnable { it.onError(Error.CONNECTION_FAILED) }) }
            }
        })
    }

    override fun disconnect() {
        UserNotificationServiceCallback.log(3, "disconnect")
        executor.post(Runnable {
            if (core.hasChannel()) {
                core.esocket.disconnect()
            } else {
                val context = ConnectionState()
                context.event = ConnectionContext.Event.DISCONNECT_CALLED
                core.connectionContext = context
                core.mainExecutor.post(Runnable { core.listeners.connectionListeners.onDisconnected(context) })
            }
        })
    }
}
