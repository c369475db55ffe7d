/*
 * Tenant settings for the device service, where tenantKey is optional and defaults to null.
 */
package ch.clx.map.common_authenticator

data class DeviceServiceConfiguration(
    val tenantId: String = "12312",
    val tenantKey:String? = null,
)
