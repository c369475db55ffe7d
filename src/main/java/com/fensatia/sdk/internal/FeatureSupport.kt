package com.fensatia.sdk.internal

/**
 * Whether a platform feature the SDK relies on is available.
 */
interface FeatureSupport {
    fun isEnabled(): Boolean
}
