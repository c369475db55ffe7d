package com.fensatia.sdk.internal

internal class UserAgent(private val connectionListener: ConnectionListener) : UserAgentProvider {

    override fun userAgent(): String {
        val version = connectionListener.version
        val brand = connectionListener.brand
        val model = connectionListener.model
        val os = connectionListener.osVersion
        val appName = connectionListener.appName
        // Layout: product token, device details in parentheses separated by semicolons, then the
        // app name.
        return "TransaktSDK/$version ($brand; $model; $os) $appName"
    }
}
