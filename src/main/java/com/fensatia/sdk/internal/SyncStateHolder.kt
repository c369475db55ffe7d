/*
 * Holds the current forward sync state, which starts as SYNCED, behind synchronized accessors.
 */
package com.fensatia.sdk.internal

class SyncStateHolder : ForwardSyncStateSource {
    @get:Synchronized
    @set:Synchronized
    var state = ForwardSyncState.SYNCED

    override fun currentState(): ForwardSyncState = state
}
