package com.fensatia.sdk.internal

/**
 * The services this device is registered with: one "info" row per service (its name and version,
 * as the gateway sent them at signup).
 */
class ServiceCacheDao(database: SdkDatabase) : MigratableDao(database, "service_cache") {

    fun serviceIds(): Set<String> = services()

    /** The service's record (its id, and its name and version as signup kept them), or null if none. */
    @Throws(org.json.JSONException::class)
    fun entry(serviceId: String): ServiceEntry? = get(serviceId, "info")?.let { info ->
        val json = org.json.JSONObject(String(info))
        ServiceEntry().also {
            it.id = serviceId
            it.name = json.optString("name")
            it.version = json.optString("version")
        }
    }
}
