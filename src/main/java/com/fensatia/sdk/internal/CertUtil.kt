package com.fensatia.sdk.internal

import java.security.cert.Certificate
import java.security.cert.CertificateFactory

/**
 * Reads a chain of X.509 certificates stored one after the other.
 */
object CertUtil {
    @JvmStatic
    fun toCertificates(chain: ByteArray): List<Certificate> =
            CertificateFactory.getInstance("X.509").generateCertificates(chain.inputStream()).toList()
}
