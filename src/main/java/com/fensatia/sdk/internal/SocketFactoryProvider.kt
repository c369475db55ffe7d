package com.fensatia.sdk.internal

import java.net.Socket

/**
 * Opens TLS connections to the gateway.
 */
interface SocketFactoryProvider {
    fun open(host: String, port: Int, timeoutMillis: Int): Socket
}
