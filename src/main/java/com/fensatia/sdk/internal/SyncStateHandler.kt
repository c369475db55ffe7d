/*
 * Applies incoming sync messages to a payload store and drives a two-state sync cycle kept in the
 * status holder. Each message's add and remove items form a delta that is written to the store
 * first; the listener then hears of a start, an update or completion, chosen by the current state
 * and whether the delta is empty.
 */
package com.fensatia.sdk.internal

internal class SyncStateHandler(
    private val status: SyncStateHolder,
    private val payloadStore: PayloadStore,
    private val stateListener: PayloadSyncListener
) : SyncHandler {

    companion object {
        private fun hasNoChanges(delta: ForwardSyncStateUpdate): Boolean {
            return delta.added.isEmpty() && delta.removed.isEmpty()
        }
    }

    override fun isSyncing(): Boolean {
        return status.state == ForwardSyncState.SYNCING
    }

    override fun handle(message: SyncProtos.SyncMessage) {
        val delta = ForwardSyncStateUpdate(
            message.command().addCommand().items(),
            message.command().removeCommand().items()
        )

        // The store is changed before any listener call, so onComplete receives every item applied
        // so far.
        payloadStore.add(delta.added)
        payloadStore.remove(delta.removed)

        // An empty delta while syncing marks the end of the sync; a non-empty one outside of it starts a new sync
        if (isSyncing()) {
            if (hasNoChanges(delta)) {
                status.state = ForwardSyncState.SYNCED
                stateListener.onComplete(payloadStore.getAll())
            } else {
                stateListener.onUpdate(delta)
            }
        } else if (!hasNoChanges(delta)) {
            status.state = ForwardSyncState.SYNCING
            stateListener.onStart()
            stateListener.onUpdate(delta)
        }
    }
}
