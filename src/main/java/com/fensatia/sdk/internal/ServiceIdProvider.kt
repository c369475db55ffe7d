package com.fensatia.sdk.internal

/**
 * Tells the service id something belongs to.
 */
interface ServiceIdProvider {
    fun getServiceId(): String
}
