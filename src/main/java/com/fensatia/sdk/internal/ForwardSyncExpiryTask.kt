/*
 * Marks each sync type that has a valid forward sync as SYNC_WAITING by saving a new state to that
 * type's store.
 */
package com.fensatia.sdk.internal

internal class ForwardSyncExpiryTask(
    private val stateRepository: SyncStateRepository,
    private val forwardSyncExpiryChecker: ForwardSyncPolicy
) : Operation() {

    override fun execute() {
        ForwardSyncProtos.ForwardSyncType.values()
            .filterNot { listOf(ForwardSyncProtos.ForwardSyncType.UNRECOGNIZED, ForwardSyncProtos.ForwardSyncType.UNDEFINED).contains(it) }
            .forEach {
                if (forwardSyncExpiryChecker.hasValidForwardSync(it)) {
                    stateRepository.getStore(it).save(
                        ForwardSyncProtos.ForwardSyncState.newBuilder().setType(it).setStatus(ForwardSyncProtos.ForwardSyncState.Status.SYNC_WAITING).build()
                    )
                }
            }
    }
}
