package com.fensatia.sdk.internal

/**
 * Syncs a model by hash: the state request carries the hash over the payload ids held; the sync
 * messages of the gateway go to the handler, which applies them to the store and tells the
 * model's listener.
 */
internal class DefaultSynchronizer(
    private val identifiers: SyncIdentifiersProvider,
    private val sender: MessageListener,
    private val handler: SyncHandler
) {
    fun checkState() {
        sender.onCheckMessage(ForwardSyncProtos.ForwardSyncStateRequest.newBuilder()
            .setContext(EncodingUtils.encode(identifiers.stateHash().toByteArray(), 10)).build())
    }

    fun handle(message: SyncProtos.SyncMessage) = handler.handle(message)
}
