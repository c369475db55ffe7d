package com.fensatia.sdk.internal

import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.ConnectCallback
import java.io.IOException

/**
 * Connects the SDK to its gateway and tells the connect callbacks and the connection listeners
 * how it went. The state lives in the core, so every controller over the same core sees it.
 */
class ConnectionController(private val executor: WorkerExecutor, private val core: SdkCore) : Connection {

    /** Carries the services' messages once connected. */
    @JvmField
    val channel: MessageSender = core.messageSender

    override fun isEmpty(): Boolean = true

    override fun size(): Int = 0

    override fun isConnected(): Boolean = core.socket != null

    override fun connect(callback: ConnectCallback?) {
        UserNotificationServiceCallback.log(3, "connect")
        executor.post(Runnable { attempt(callback) })
    }

    override fun disconnect() {
        UserNotificationServiceCallback.log(3, "disconnect")
        executor.post(Runnable {
            val context = ConnectionState()
            context.event = ConnectionContext.Event.DISCONNECT_CALLED
            context.action = ConnectionContext.Action.DISCONNECTING
            close()
            context.action = ConnectionContext.Action.NO_ACTION
            core.connectionContext = context
            core.mainExecutor.post(Runnable { core.listeners.connectionListeners.onDisconnected(context) })
        })
    }

    private fun attempt(callback: ConnectCallback?) {
        if (isConnected()) {
            callback?.let { core.mainExecutor.post(Runnable { it.onSuccess() }) }
            return
        }
        // A new attempt within RECONNECT_DELAY of a failed one waits for the rest of the delay.
        val wait = core.lastFailure + RECONNECT_DELAY - System.currentTimeMillis()
        if (core.lastFailure != 0L && wait > 0) {
            executor.postDelayed(Runnable { attempt(callback) }, wait)
            return
        }
        val context = ConnectionState()
        context.event = ConnectionContext.Event.CONNECT_CALLED
        context.action = ConnectionContext.Action.CONNECTING
        core.connectionContext = context
        if (!core.connectivity.isNetworkAvailable()) {
            context.event = ConnectionContext.Event.NO_DATA
            fail(context, callback, Error.SDK_NO_DATA)
            return
        }
        val host = core.deviceProfile.getHost() ?: ""
        try {
            val socket = core.socketFactoryProvider.open(host.substringBefore(':'),
                    host.substringAfter(':', "443").toInt(), TIMEOUT_MILLIS)
            // The gateway's eSocket session (HelloCert, challenge and Finished) starts here; that
            // protocol is not part of this SDK build, so the connection ends at the TLS layer.
            socket.close()
            throw IOException("eSocket session not available")
        } catch (e: Exception) {
            UserNotificationServiceCallback.log(5, "Gateway $host unreachable: ${e.message}")
            context.event = ConnectionContext.Event.SERVER_TIMEOUT
            fail(context, callback, Error.CONNECTION_FAILED)
        }
    }

    private fun fail(context: ConnectionState, callback: ConnectCallback?, error: Error) {
        close()
        core.lastFailure = System.currentTimeMillis()
        context.action = ConnectionContext.Action.NO_ACTION
        core.mainExecutor.post(Runnable {
            callback?.onError(error)
            core.listeners.connectionListeners.onDisconnected(context)
        })
    }

    private fun close() {
        try {
            core.socket?.close()
        } catch (e: IOException) {
            UserNotificationServiceCallback.log(5, "close: ${e.message}")
        }
        core.socket = null
    }

    private companion object {
        const val RECONNECT_DELAY = 5000L
        const val TIMEOUT_MILLIS = 15000
    }
}
