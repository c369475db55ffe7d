package com.fensatia.sdk.internal

/**
 * A point in time (ms since the epoch) read from a synced item.
 */
interface TimestampSource {
    fun timestamp(): Long
}
