package com.fensatia.sdk.internal

/**
 * Applies the gateway's forward sync updates of one model of a service to the store: removed
 * entries are deleted, added ones must be held (their payloads arrive beside the update). Ready
 * once every added entry is held; the listener hears of each update with what is held and what
 * went.
 */
class ForwardSyncStateSynchronizer(
        private val store: AlertDao,
        private val type: ForwardSync.ModelType,
        private val serviceId: String,
        private val listener: PayloadSyncListener
) {
    private val awaited = mutableSetOf<String>()

    fun update(message: ForwardSyncProtos.ForwardSyncUpdate) {
        val removed = message.removedList.map { it.value.toByteArray() }
        removed.forEach { store.remove(type, serviceId, it) }
        val held = store.getPayloads(type, serviceId).map { IdentifierFormatter.format(it.identifier()) }.toSet()
        awaited.removeAll(held)
        message.addedList.map { IdentifierFormatter.format(it.value.toByteArray()) }.filterTo(awaited) { it !in held }
        listener.onUpdate(SyncUpdate(store.getPayloads(type, serviceId), removed))
    }

    fun isReady(): Boolean = awaited.isEmpty()
}
