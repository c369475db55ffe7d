package com.fensatia.sdk.internal

class SyncStateHolder {
    /**
     * Reads see the latest write across threads, but a read followed by a write is not atomic.
     */
    @get:Synchronized
    @set:Synchronized
    var state = SyncState.SYNCED
}
