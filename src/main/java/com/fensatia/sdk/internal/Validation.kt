package com.fensatia.sdk.internal

/**
 * Checks of the values the app configures.
 */
object Validation {
    /**
     * @return true when the access point is not a 36-character id.
     */
    @JvmStatic
    fun valueOf(accessPoint: String?): Boolean = accessPoint == null || accessPoint.length != 36
}
