/*
 * Holds a scroll bar size, exposed as a plain Java field, together with a private factory.
 */
package com.fensatia.sdk.internal

internal class ScrollBarConfig(

    @JvmField
    val size : ScrollBarSize,

    private val factory : ScrollBarFactory
)
