package com.fensatia.sdk.internal

import java.util.Date

/**
 * The current date, and the date until which an OTP record is valid.
 */
interface DateProvider {
    val now: Date

    fun calculateExpiry(otpDto: OtpDto): Date
}

/**
 * An OTP as the gateway hands it over: the time (ms since the epoch) it was issued.
 */
class OtpDto(val timestamp: Long)
