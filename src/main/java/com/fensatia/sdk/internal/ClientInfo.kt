package com.fensatia.sdk.internal

/**
 * What the SDK tells the gateway about the app and device, and where it enrols certificates.
 */
interface ClientInfo {
    fun getPackageName(): String?
    fun getVersionName(): String?
    fun getVersionCode(): String?
    fun getAppLabel(): String?
    fun getManufacturer(): String?
    fun getModel(): String?
    fun getLocale(): String?
    fun getPlatform(): String?
    fun getSdkLevel(): String?
    fun getLibraryVersion(): String?
    fun getHost(): String?
    fun getPath(): String?
    fun getClientServiceId(): String?
    fun isSupported(): Boolean
}
