package com.fensatia.sdk.internal

/**
 * An offline answer was asked for with no offline auth read.
 */
class OfflineAuthException(message: String) : RuntimeException(message)
