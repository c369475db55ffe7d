package com.fensatia.sdk.internal

/**
 * Runs a synchronizer's state check, as a task.
 */
internal class SyncRunner(private val synchronizer: DefaultSynchronizer) : Runnable {
    override fun run() = synchronizer.checkState()
}
