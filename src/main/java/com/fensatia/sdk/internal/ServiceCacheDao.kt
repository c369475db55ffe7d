package com.fensatia.sdk.internal

/**
 * The services this device is registered with: one "info" row per service (its name and version,
 * as the gateway sent them at signup). As the store of service entries (CertificateCallbackStore),
 * an entry the gateway's service manager lists is kept in that row.
 */
class ServiceCacheDao(database: SdkDatabase) : MigratableDao(database, "service_cache"), CertificateCallbackStore {

    fun serviceIds(): Set<String> = services()

    /** The service's record (its id, and its name and version as signup kept them), or null if none. */
    @Throws(org.json.JSONException::class)
    fun entry(serviceId: String): TrustedCertificateCallback? = get(serviceId, "info")?.let { info ->
        val json = org.json.JSONObject(String(info))
        TrustedCertificateCallback().also {
            it.id = serviceId
            it.alias = json.optString("name").ifEmpty { null }
            it.issuer = json.optString("version")
            it.subject = json.optString("hostname").ifEmpty { null }
            it.type = json.optInt("port")
            it.status = json.optInt("esocket_protocol_version")
        }
    }

    override fun getCallback(id: String): TrustedCertificateCallback? = entry(id)

    /** Keeps the entry's version and, when it has them, its details in the service's row. */
    override fun saveCallback(callback: TrustedCertificateCallback) {
        val info = get(callback.id, "info")?.let { org.json.JSONObject(String(it)) } ?: org.json.JSONObject()
        info.put("version", callback.issuer)
        if (callback.alias != null) {
            info.put("name", callback.alias).put("hostname", callback.subject).put("port", callback.type)
                    .put("esocket_protocol_version", callback.status)
        }
        put(callback.id, "info", info.toString().toByteArray())
    }

    override fun getCallbackIds(): List<String> = serviceIds().toList()

    override fun getCallbacks(): Collection<TrustedCertificateCallback> = serviceIds().mapNotNull { entry(it) }

    override fun deleteCallback(id: String) = remove(id, "info")
}
