package com.fensatia.sdk.internal

/**
 * No certificate matches the query.
 */
class CertificateNotFoundException(message: String) : Exception(message)
