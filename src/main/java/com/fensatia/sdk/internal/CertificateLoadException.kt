package com.fensatia.sdk.internal

/**
 * A certificate could not be loaded.
 */
class CertificateLoadException(message: String) : Exception(message)
