package com.fensatia.sdk.internal

/**
 * Finds the gateway connection of a service.
 */
interface ConnectionResolver {
    fun getConnection(serviceId: String): GatewayConnection
}
