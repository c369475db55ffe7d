package com.meltatec.client.android.sdk.wrappers

/**
 * Wrapper around java.net.NetworkInterface.
 */
class NetworkInterface(private val networkInterface: java.net.NetworkInterface)
