/*
 * Resolves a service id to its gateway connection by delegating to the router connection.
 */
package com.fensatia.sdk.internal

internal class RouterConnectionResolver(private val routerConnection: RouterConnection) : ConnectionResolver {

    override fun getConnection(serviceId: String): GatewayConnection = routerConnection.getGatewayConnection(serviceId)
}
