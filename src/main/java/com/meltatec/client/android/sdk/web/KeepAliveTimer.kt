/*
 * Runs a keep-alive watchdog for a WebView message port. scheduleReconnect arms a one-shot timer
 * task, and reset cancels that task and arms a new one. If the interval passes without a reset,
 * the port is marked disconnected and the connection reconnects on the handler's thread.
 * scheduleReconnect must run before reset, and stop cancels the shared Timer.
 */
package com.meltatec.client.android.sdk.web

import android.os.Handler
import com.meltatec.client.android.sdk.core.logging.Log
import app.nativeloader.u

import java.util.Timer
import java.util.TimerTask

class KeepAliveTimer(
    private val webViewConnection: WebViewConnection,
    private val handler: Handler,
    private val webMessagePortWrapper: WebViewConnection.WebMessagePortWrapper,
    private val timer: Timer,
    private val slaveKeepAliveInterval: Long
) {
    /**
     * Holds the pending task; it is null until scheduleReconnect first runs.
     */
    private var reconnectSlaveTask: TimerTask? = null

    // When it fires, marks the port as disconnected and reconnects on the handler's thread.
    private fun createReconnectTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                // Posting moves the reconnect off the Timer thread onto the handler's thread.
                handler.post {
                    webMessagePortWrapper.isConnected = false
                    webViewConnection.connect()
                    Log.getLogger().info(u.a(1706))
                }
            }
        }
    }

    fun reset() {
        // Throws NullPointerException if scheduleReconnect has not run yet.
        reconnectSlaveTask!!.cancel()
        // Removes cancelled tasks from the Timer's queue so repeated resets do not pile them up.
        timer.purge()
        scheduleReconnect()
    }

    fun scheduleReconnect() {
        reconnectSlaveTask = createReconnectTask()
        // The delay is in milliseconds; for example, 5000 fires once after five seconds unless
        // reset comes first.
        timer.schedule(reconnectSlaveTask, slaveKeepAliveInterval)
    }

    fun stop() {
        // After this, the Timer rejects new tasks, so reset and scheduleReconnect throw
        // IllegalStateException.
        timer.cancel()
    }
}
