package com.meltatec.client.android.sdk.core.context

import java.util.concurrent.atomic.AtomicInteger

/**
 * The id of the current context, written as the first column of every event row; each context
 * change gives the next id.
 */
class ContextIDCache {

    private val id = AtomicInteger()

    fun get(): Int = id.get()

    fun next(): Int = id.incrementAndGet()
}
