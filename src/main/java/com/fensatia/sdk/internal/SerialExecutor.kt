package com.fensatia.sdk.internal

/**
 * Runs the tasks handed to it one after the other, on a thread of its own ([HandlerPoster] over
 * the SDK's worker thread).
 */
fun interface SerialExecutor {
    fun execute(task: Runnable)
}
