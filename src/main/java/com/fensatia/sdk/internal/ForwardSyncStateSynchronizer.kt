package com.fensatia.sdk.internal

/**
 * Applies the gateway's forward sync updates of one model of a service to the store: removed
 * entries are deleted, added ones must be held (their payloads arrive beside the update). Ready
 * once every added entry is held; the listener hears of each update with what is held and what
 * went.
 */
class ForwardSyncStateSynchronizer(
        private val store: ForwardSyncStore,
        private val type: EntryProtos.EntryModel,
        private val serviceId: String,
        private val listener: PayloadSyncListener
) {
    private val awaited = mutableSetOf<String>()

    fun update(message: ForwardSyncProtos.ForwardSyncUpdate) {
        val removedIds = message.removedList.map { it.value }.toSet()
        val removed = store.getPayloads(type, serviceId).filter { it.identifier in removedIds }
        store.remove(removed.map { ForwardSyncStoreEntry(it, type, serviceId) })
        val held = store.getPayloads(type, serviceId).map { it.key().idOf() }.toSet()
        awaited.removeAll(held)
        awaited.removeAll(message.removedList.map { UuidConversions.toUuidString(ByteIdentifier.valueOf(it.value.toByteArray())) })
        message.addedList.map { UuidConversions.toUuidString(ByteIdentifier.valueOf(it.value.toByteArray())) }.filterTo(awaited) { it !in held }
        listener.onUpdate(ForwardSyncStateUpdate(store.getPayloads(type, serviceId), removed))
    }

    fun isReady(): Boolean = awaited.isEmpty()
}
