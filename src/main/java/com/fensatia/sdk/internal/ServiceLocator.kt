package com.fensatia.sdk.internal

import com.fensatia.sdk.Service

internal class ServiceLocator(private val listenerLookup: OfflineListenerLookup) : ServiceLookup {

    /**
     * Each call builds a new OfflineService around whatever listener the lookup returns.
     */
    override fun findService(serviceId: String): Service {
        val listener = listenerLookup.findListener(serviceId)
        return OfflineService(listener)
    }
}
