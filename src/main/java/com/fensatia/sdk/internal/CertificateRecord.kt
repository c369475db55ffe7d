package com.fensatia.sdk.internal

import java.security.cert.X509Certificate

/**
 * A certificate found by a CertificateSource.
 */
class CertificateRecord(val certificate: X509Certificate)
