package com.fensatia.sdk.internal

import java.util.concurrent.atomic.AtomicInteger

/**
 * Numbers the requests sent to the gateway.
 */
class SequenceProvider {
    private val next = AtomicInteger(1)

    fun next(): Int = next.getAndIncrement()
}
