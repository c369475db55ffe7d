package com.fensatia.sdk.internal

import com.fensatia.sdk.Auth
import com.fensatia.sdk.Service
import com.fensatia.sdk.listener.AuthListener

/**
 * Implementation of OfflineAuthCallback interface. Relays received offline auths to the auth
 * listener on the main runner.
 *
 * @property authListener Listener that is told about each received offline auth.
 * @property mainRunner Runner the delivery tasks are posted onto.
 */
internal class OfflineAuthDispatcher(
    val authListener: AuthListener,
    private val mainRunner: RunnablePoster
) : OfflineAuthCallback {

    /**
     * This returns as soon as the task is posted; the listener runs later on the main runner, not
     * on the calling thread.
     */
    override fun dispatch(service: Service, offlineAuth: Auth) {
        mainRunner.post(OfflineAuthTask(this, service, offlineAuth))
    }

}
