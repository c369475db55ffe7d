/*
 * Builds a user-agent string from client details that are read fresh on every call.
 */
package com.fensatia.sdk.internal

internal class UserAgent(private val connectionListener: ClientInfo) : UserAgentProvider {

    override fun getUserAgent(): String {
        val version = connectionListener.getLibraryVersion()
        val brand = connectionListener.getManufacturer()
        val model = connectionListener.getModel()
        val os = connectionListener.getSdkLevel()
        val appName = connectionListener.getAppLabel()
        // For version 2.0, brand B, model M, level 30 and label App, this returns "TransaktSDK/2.0
        // (B; M; 30) App".
        return "TransaktSDK/$version ($brand; $model; $os) $appName"
    }
}
