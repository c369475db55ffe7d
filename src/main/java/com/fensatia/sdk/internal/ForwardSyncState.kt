package com.fensatia.sdk.internal

/**
 * Where the forward sync of a service stands.
 */
enum class ForwardSyncState {
    SYNCING,
    SYNCED,
    ERROR
}
