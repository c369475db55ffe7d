package com.fensatia.sdk.internal

import android.os.Handler

/**
 * Runs SDK work on its worker thread, one task at a time and in order.
 */
class WorkerExecutor(private val handler: Handler) : SdkContext {
    override fun post(task: Runnable) {
        handler.post(task)
    }

    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
