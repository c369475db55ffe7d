package com.fensatia.sdk.internal

import com.fensatia.sdk.Auth
import com.fensatia.sdk.Service

/**
 * Task that delivers a received offline auth to the dispatcher's auth listener.
 *
 * @property dispatcher The dispatcher that posted the task.
 * @property service The service the offline auth belongs to.
 * @property auth The received offline auth.
 */
internal class OfflineAuthTask(
    private val dispatcher: OfflineAuthDispatcher,
    private val service: Service,
    private val auth: Auth
) : Runnable {

    /**
     * The listener is reached through the dispatcher that posted this task, and it is called on
     * whatever thread runs it.
     */
    override fun run() {
        dispatcher.authListener.onOfflineAuthReceived(service, auth)
    }

}
