package com.fensatia.sdk.internal

import java.util.concurrent.ConcurrentHashMap

/**
 * The forward sync state of each forward sync type, one store a type.
 */
internal class SyncStateRepository {
    private val stores = ConcurrentHashMap<ForwardSyncProtos.ForwardSyncType, StateStore>()

    fun getStore(type: ForwardSyncProtos.ForwardSyncType): StateStore = stores.getOrPut(type) { StateStore() }

    /**
     * Keeps the state last saved for its type; a save replaces the one before.
     */
    internal class StateStore {
        @Volatile
        private var state: ForwardSyncProtos.ForwardSyncState? = null

        fun save(state: ForwardSyncProtos.ForwardSyncState) {
            this.state = state
        }
    }
}
