package com.fensatia.sdk.internal

import com.fensatia.sdk.Service

internal class ServiceLocator(private val listenerLookup: OfflineListenerLookup) : ServiceResolver, ActionProvider {

    /**
     * Each call builds a new SdkServiceImpl around whatever listener the lookup returns.
     */
    override fun resolve(serviceId: String): Service {
        val listener = listenerLookup.findListener(serviceId)
        return SdkServiceImpl(listener)
    }

    /** The action of an auth's key: its service, valid while the service is registered. */
    override fun find(key: String): ActionProvider.Action = ActionProvider.Action().also {
        it.service.id = key
        it.valid = listenerLookup.findListener(key).isRegistered()
    }
}
