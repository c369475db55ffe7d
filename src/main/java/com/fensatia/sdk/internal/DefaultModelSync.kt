package com.fensatia.sdk.internal

/**
 * Starts a sync of the model unless its state says one is running.
 */
internal class DefaultModelSync(
    private val state: SyncStateHolder,
    private val runner: SyncRunner,
    override val model: EntryProtos.EntryModel
) : ModelSync {
    override fun sync() {
        if (state.currentState() != ForwardSyncState.SYNCING) {
            runner.run()
        }
    }
}
