package com.fensatia.sdk.internal

import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Opens TLS connections trusted by the platform's certificate store.
 */
open class LegacySocketFactoryProvider(private val transportSecurity: TransportSecurity) : SocketFactoryProvider {

    protected open fun factory(): SSLSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory

    override fun open(host: String, port: Int, timeoutMillis: Int): Socket {
        val plain = Socket()
        try {
            plain.connect(InetSocketAddress(host, port), timeoutMillis)
            val socket = factory().createSocket(plain, host, port, true) as SSLSocket
            transportSecurity.apply(socket).startHandshake()
            return socket
        } catch (e: Throwable) {
            plain.close()
            throw e
        }
    }
}
