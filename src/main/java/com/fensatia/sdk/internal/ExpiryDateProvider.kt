/*
 * Supplies the current instant and computes an OTP's expiry as six calendar months after its
 * timestamp, counted in UTC.
 */
package com.fensatia.sdk.internal

import app.nativeloader.NativeUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ExpiryDateProvider : DateProvider {

    override val now: Date
        get() {
            val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(NativeUtils.nativeLookup(1680)))
            val time = calendar.time
            return time
        }

    override fun calculateExpiry(otpDto: OtpDto): Date {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.timeInMillis = otpDto.timestamp
        // Calendar clamps the day of month, so the 31st of a month maps to the last day of a
        // shorter target month.
        calendar.add(Calendar.MONTH, 6)
        val time = calendar.time
        return time
    }

    companion object
}
