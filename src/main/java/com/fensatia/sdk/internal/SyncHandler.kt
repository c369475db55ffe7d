package com.fensatia.sdk.internal

/**
 * Applies the sync messages of one model and tells whether a sync is running.
 */
interface SyncHandler {
    fun isSyncing(): Boolean

    fun handle(message: SyncProtos.SyncMessage)
}
