package com.meltatec.client.android.sdk.wrappers

import java.net.SocketException
import java.util.Enumeration
import java.util.LinkedList

/**
 * Wrapper around NetworkInterface class in the Android SDK.
 */
class NetworkInterfaceFactory {
    /**
     * Returns all the NetworkInterface of this device.
     */
    @Throws(SocketException::class)
    fun getNetworkInterfaces(): LinkedList<NetworkInterface> {
        // Throws SocketException when an I/O error occurs. It reaches the caller as declared.
        val networkInterfaces: Enumeration<java.net.NetworkInterface> = java.net.NetworkInterface.getNetworkInterfaces()

        // Each interface is wrapped immediately, and the list keeps the enumeration order.
        return networkInterfaces.asSequence().map {
            NetworkInterface(it)
        }.toCollection(LinkedList())
    }
}
