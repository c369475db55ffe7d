package com.fensatia.sdk.internal

/**
 * Decides from the synced items of a type whether its forward sync has to be run again.
 */
interface ForwardSyncPolicy {
    fun hasValidForwardSync(model: ForwardSyncProtos.ForwardSyncType): Boolean
}

/**
 * The synced items of a type for a service.
 */
interface ForwardSyncItemProvider {
    fun getItems(model: ForwardSyncProtos.ForwardSyncType, serviceId: String): List<EntryProtos.EntryPayload>
}

/**
 * When a synced item of a type expires.
 */
interface ForwardSyncExpiryProvider {
    fun getExpiry(model: ForwardSyncProtos.ForwardSyncType, item: EntryProtos.EntryPayload): ExpiryTime
}

/**
 * An expiry time, in ms since the epoch.
 */
interface ExpiryTime {
    fun millis(): Long
}
