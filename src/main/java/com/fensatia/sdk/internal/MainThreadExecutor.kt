package com.fensatia.sdk.internal

import android.os.Handler

/**
 * Runs callbacks to the app on its main thread.
 */
class MainThreadExecutor(private val handler: Handler) : SdkContext {
    override fun post(task: Runnable) {
        handler.post(task)
    }
}
