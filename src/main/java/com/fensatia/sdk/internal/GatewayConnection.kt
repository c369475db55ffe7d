package com.fensatia.sdk.internal

/**
 * One service's connection through the gateway.
 */
interface GatewayConnection {
    fun isEnabled(): Boolean
}
