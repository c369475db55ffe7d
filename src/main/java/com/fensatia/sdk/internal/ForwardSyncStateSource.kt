package com.fensatia.sdk.internal

/**
 * Tells the current forward sync state of a service.
 */
interface ForwardSyncStateSource {
    fun currentState(): ForwardSyncState
}
