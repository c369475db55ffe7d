package com.fensatia.sdk.internal

/**
 * A push whose type has no public push message type.
 */
class UnsupportedPushTypeException : RuntimeException("Unsupported push type")
