package com.fensatia.sdk.internal

/**
 * Finds the listener (the SDK's side) of a service.
 */
interface OfflineListenerLookup {
    fun findListener(serviceId: String): OfflineAppPinListener
}
