package com.fensatia.sdk.internal

/**
 * Implementation of GatewayConnectionCheck. Reports whether the gateway connection of a given
 * service is enabled.
 *
 * @property routerConnection Service utilised to resolve the gateway connections
 */
class ServiceConnectionChecker(
        private val routerConnection: RouterConnection
) : GatewayConnectionCheck {

    /**
     * Reports only the enabled flag of the gateway connection resolved for this id.
     */
    override fun isConnected(serviceId: String): Boolean {
        return routerConnection.getGatewayConnection(serviceId).isEnabled()
    }
}
