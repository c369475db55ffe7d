package com.fensatia.sdk.internal

import com.fensatia.sdk.PinProperties

/**
 * The length the app PIN prompt asks for.
 */
class PinLengthSpec(private val length: Int) : PinProperties {
    override fun getLength(): Int = length
}
