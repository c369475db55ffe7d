package com.fensatia.sdk.internal

/**
 * The services this device is registered with: one "info" row per service (its name and version,
 * as the gateway sent them at signup).
 */
class ServiceCacheDao(database: SdkDatabase) : MigratableDao(database, "service_cache") {

    fun serviceIds(): Set<String> = services()
}
