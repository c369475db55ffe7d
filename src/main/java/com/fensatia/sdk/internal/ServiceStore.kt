package com.fensatia.sdk.internal

/**
 * Where the SDK keeps what it knows of its services.
 */
interface ServiceStore {
    fun registrations(): ServiceCacheDao
}
