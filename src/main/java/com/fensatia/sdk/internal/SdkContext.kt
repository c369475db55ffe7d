package com.fensatia.sdk.internal

/**
 * Where the SDK runs a task: its worker thread or the app's main thread.
 */
interface SdkContext : RunnablePoster {

    /** Shows a prompt to the user: the task asks the app's listeners. */
    fun show(task: Runnable) = post(task)
}
