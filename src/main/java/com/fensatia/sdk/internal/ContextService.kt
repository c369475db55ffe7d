package com.fensatia.sdk.internal

/**
 * Keeps the context requests of the services, each under its context id, until the gateway's
 * queries are answered.
 */
class ContextService(private val contexts: ContextDao) {
    fun handleContext(jwt: ContextJwt, serviceId: String) {
        contexts.put(serviceId, jwt.contextId, jwt.encode())
    }
}
