package com.fensatia.sdk.internal

internal class SyncStateHandler(
    private val status: SyncStateHolder,
    private val payloadStore: SyncPayloadStore,
    private val stateListener: SyncStateListener
) : SyncHandler {

    companion object {
        /**
         * A delta counts as empty only when both the added and removed lists are empty.
         */
        private fun hasNoChanges(delta: SyncDelta): Boolean {
            return delta.addedItems.isEmpty() && delta.removedItems.isEmpty()
        }
    }

    override fun isSyncing(): Boolean {
        return status.state() == SyncState.SYNCING
    }

    override fun handle(message: SyncProtos.SyncMessage) {
        val delta = SyncDelta(
            message.command().addCommand().items(),
            message.command().removeCommand().items()
        )

        // The store is updated on every message, before the state decision and even when no sync
        // is running.
        payloadStore.add(delta.addedItems)
        payloadStore.remove(delta.removedItems)

        // An empty delta while syncing marks the end of the sync; a non-empty one outside of it starts a new sync
        if (isSyncing()) {
            if (hasNoChanges(delta)) {
                status.setState(SyncState.SYNCED)
                stateListener.onItemsSynced(payloadStore.items())
            } else {
                stateListener.onDeltaReceived(delta)
            }
        } else if (!hasNoChanges(delta)) {
            status.setState(SyncState.SYNCING)
            stateListener.onSyncStarted()
            // The delta that starts a sync is reported as well.
            stateListener.onDeltaReceived(delta)
        }
    }
}
