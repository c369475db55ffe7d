package com.fensatia.sdk.internal

/**
 * Names a certificate by its subject.
 */
class CertificateQuery(val subject: String)
