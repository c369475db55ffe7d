package com.fensatia.sdk.internal

/**
 * [Runnable] implementation that forwards [UserNotificationSyncForwarder.onStart]
 * method call using the specified [UserNotificationSyncForwarder]
 */
internal class StartRunnable(private val forwarder: UserNotificationSyncForwarder): Runnable {

    override fun run() {
        // Listener and service are read from the forwarder when the runner executes this.
        forwarder.listener.onStart(forwarder.service)
    }
}
