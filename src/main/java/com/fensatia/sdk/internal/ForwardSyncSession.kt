package com.fensatia.sdk.internal

/**
 * The forward sync of one model of a service: the entries the device holds, and the context its
 * state requests name.
 */
class ForwardSyncSession(
        private val store: ForwardSyncStore,
        private val type: EntryProtos.EntryModel,
        private val serviceId: String
) {
    fun getEntries(): List<ForwardSyncProtos.ForwardSyncUuid> = store.getPayloads(type, serviceId).map {
        ForwardSyncProtos.ForwardSyncUuid.newBuilder().setValue(it.identifier).build()
    }

    fun getContext(): String = serviceId
}
