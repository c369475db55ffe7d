package com.fensatia.sdk.internal

import com.fensatia.sdk.TrustedCertificateCallback
import java.security.cert.Certificate

/**
 * The certificates a service trusts for its own connections.
 */
interface CertificateTrustStore {
    fun isTrusted(certificate: Certificate): Boolean
    fun trustedCertificates(): Set<Certificate>
    fun trustedCertificates(callback: TrustedCertificateCallback)
}
