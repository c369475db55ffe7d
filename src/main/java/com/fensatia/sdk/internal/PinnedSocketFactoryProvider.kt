package com.fensatia.sdk.internal

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

/**
 * Opens TLS connections that trust only the pinned certificates.
 */
class PinnedSocketFactoryProvider(
        private val certificates: List<X509Certificate>,
        transportSecurity: TransportSecurity
) : LegacySocketFactoryProvider(transportSecurity) {

    override fun factory(): SSLSocketFactory {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null)
        certificates.forEachIndexed { index, certificate -> keyStore.setCertificateEntry("pin$index", certificate) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trust.init(keyStore)
        val context = SSLContext.getInstance("TLS")
        context.init(null, trust.trustManagers, null)
        return context.socketFactory
    }
}
