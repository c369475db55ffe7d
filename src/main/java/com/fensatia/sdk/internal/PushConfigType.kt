package com.fensatia.sdk.internal

/**
 * Whether the service of an offline auth is registered on this device.
 */
class PushConfigType(private val core: ConnectionManager) {
    fun isRegistered(serviceId: String): Boolean = core.isRegistered(serviceId)
}
