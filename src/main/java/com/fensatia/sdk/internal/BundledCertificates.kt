package com.fensatia.sdk.internal

import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * The gateway certificates bundled with the app, read from the resources under
 * "com/fensatia/sdk/certificates/" named in its "index" file (none ship with this build).
 */
class BundledCertificates : CertificateSource {
    private val bundled: List<X509Certificate> by lazy { read() }

    override fun getCertificates(): List<X509Certificate> = bundled

    private fun read(): List<X509Certificate> {
        val loader = BundledCertificates::class.java.classLoader ?: return emptyList()
        val index = loader.getResourceAsStream(PATH + "index") ?: return emptyList()
        val factory = CertificateFactory.getInstance("X.509")
        return index.bufferedReader().readLines().filter { it.isNotBlank() }.mapNotNull { name ->
            loader.getResourceAsStream(PATH + name.trim())?.use { factory.generateCertificate(it) as X509Certificate }
        }
    }

    private companion object {
        const val PATH = "com/fensatia/sdk/certificates/"
    }
}
