package com.fensatia.sdk.internal

/**
 * The certificate source cannot be read yet.
 */
class SourceNotReadyException(message: String) : Exception(message)
