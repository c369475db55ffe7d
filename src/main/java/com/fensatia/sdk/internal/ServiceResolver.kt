package com.fensatia.sdk.internal

import com.fensatia.sdk.Service

/**
 * Finds the service for a service id.
 */
interface ServiceResolver {
    fun resolve(serviceId: String): Service
}
