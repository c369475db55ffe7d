package com.fensatia.sdk.internal

/**
 * The connection's state could not be read.
 */
class ConnectionException(message: String) : Exception(message)
