package com.fensatia.sdk.internal

import android.os.Build
import javax.net.ssl.SSLSocket

/**
 * The TLS versions the gateway connection may use on this device: TLS 1.2, and TLS 1.3 from API 29.
 */
class TransportSecurity(private val deviceProfile: DeviceInfo) {

    fun protocols(): Array<String> =
            if (Build.VERSION.SDK_INT >= 29) arrayOf("TLSv1.3", "TLSv1.2") else arrayOf("TLSv1.2")

    fun apply(socket: SSLSocket): SSLSocket {
        val supported = socket.supportedProtocols.toSet()
        socket.enabledProtocols = protocols().filter { it in supported }.toTypedArray()
        return socket
    }

    fun isSupported(): Boolean = deviceProfile.isSupported()
}
