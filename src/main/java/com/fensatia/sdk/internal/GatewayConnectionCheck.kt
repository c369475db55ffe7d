package com.fensatia.sdk.internal

/**
 * Tells whether a service's gateway connection is enabled.
 */
interface GatewayConnectionCheck {
    fun isConnected(serviceId: String): Boolean
}
