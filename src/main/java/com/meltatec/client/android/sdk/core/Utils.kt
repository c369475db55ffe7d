package com.meltatec.client.android.sdk.core

import android.os.Build
import android.os.SystemClock
import kotlin.math.pow

/**
 * Time, platform and text helpers of the collectors.
 */
class Utils {

    private val digit = Regex("[0-9]")

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun isVersionGreaterOrEqualTo(version: Int): Boolean = Build.VERSION.SDK_INT >= version

    /**
     * Masks every digit, so numbers such as account numbers or amounts in labels are not sent.
     */
    fun removePrivateData(text: String): String = text.replace(digit, "*")

    /**
     * Keeps only the shape of free text: lower-case letters become 'a', upper-case 'A', digits
     * '1'; everything else stays.
     */
    fun obscurify(text: String): String = text.map {
        when {
            it.isDigit() -> '1'
            it.isUpperCase() -> 'A'
            it.isLetter() -> 'a'
            else -> it
        }
    }.joinToString("")

    fun join(separator: String, values: List<String>): String = values.joinToString(separator)

    /**
     * Cuts (does not round) a value to the given number of decimals: 1.23456 with 2 gives 1.23.
     */
    fun truncate(value: Double, precision: Int): Double {
        val factor = 10.0.pow(precision)
        return kotlin.math.truncate(value * factor) / factor
    }

    /**
     * Turns a sensor event time (nanoseconds since boot) into epoch milliseconds.
     */
    fun upTimeToEpoch(eventTimeNanos: Long): Long =
        System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() - eventTimeNanos) / 1_000_000
}
