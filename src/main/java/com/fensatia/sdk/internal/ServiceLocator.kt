package com.fensatia.sdk.internal

import com.fensatia.sdk.Service

internal class ServiceLocator(private val listenerLookup: OfflineListenerLookup) : ServiceResolver {

    /**
     * Each call builds a new SdkServiceImpl around whatever listener the lookup returns.
     */
    override fun resolve(serviceId: String): Service {
        val listener = listenerLookup.findListener(serviceId)
        return SdkServiceImpl(listener)
    }
}
