package com.fensatia.sdk.internal

/**
 * Answers an offline auth without the app PIN, from the PIN seed of the offline auth read last.
 */
class AppPinCallback(@JvmField val pinSeed: ByteArray)
