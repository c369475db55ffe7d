package com.fensatia.sdk.internal

/**
 * Stored or received data that does not hold what its kind requires.
 */
class InvalidDataException(message: String) : RuntimeException(message)
