package com.meltatec.client.android.sdk.wrappers

/**
 * Wrapper around the java.util.TimeZone which is an abstract class representing a time zone.
 */
class TimeZone(private val timeZone: java.util.TimeZone) {

    /**
     * Returns the offset of this time zone from the UTC at the given time.
     * @param date The time at which to get the offset as the number of milliseconds after January 1, 1970 0:00 UTC.
     * @return The offset of this time zone from the UTC at the given time in milliseconds.
     */
    fun getOffset(date: Long): Int {
        // Includes daylight saving at that instant. For example, a zone with raw offset 3600000
        // gives 7200000 during summer time.
        return this.timeZone.getOffset(date)
    }

    /**
     * Returns the raw offset of this time zone in milliseconds.
     * This is the offset to GMT (Greenwich Meridian Time) without including the daylight saving offset.
     * @return The GMT offset in milliseconds.
     */
    fun getRawOffset(): Int {
        // Leaves out daylight saving, so the value does not change between summer and winter.
        return this.timeZone.rawOffset
    }
}
