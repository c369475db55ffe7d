package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import java.util.UUID

/**
 * Payload store scoped to one model and service, backed by the shared sync store.
 *
 * @param store Shared sync store.
 * @param model Model whose payloads are handled.
 * @param service Service whose ID scopes the payloads.
 */
internal class ServicePayloadStore(
    private val store: ForwardSyncStore,
    private val model: EntryProtos.EntryModel,
    private val service: Service,
) : PayloadStore {

    /**
     * Wraps the added payloads and inserts them into the store.
     */
    override fun add(added: List<EntryProtos.EntryPayload>) {
        // Each payload is tagged with this model and service ID before insertion, so entries from
        // other models or services sharing the store stay separate.
        val _this = wrap(added)

        store.save(_this)
    }

    /**
     * Removed payloads are wrapped exactly as in add, so deletion targets only entries scoped to
     * this model and service.
     */
    override fun remove(removed: List<EntryProtos.EntryPayload>) {
        val _this = wrap(removed)

        store.remove(_this)
    }

    /**
     * Provides the stored payloads for this model and service.
     */
    override fun getAll(): List<EntryProtos.EntryPayload> {
        return store.getPayloads(model, service.serviceId)
    }

    /**
     * Provides the IDs of the stored payloads.
     */
    override fun getIds(): List<UUID> {
        // Queries the store again instead of reusing getAll's result.
        return UuidUtils.getUuidsFromPayloads(
            store.getPayloads(model, service.serviceId)
        )
    }

    /**
     * Wraps payloads with this model and service ID.
     */
    private fun wrap(list: List<EntryProtos.EntryPayload>): MutableList<ForwardSyncStoreEntry> {
        // An empty input list yields an empty list.
        val _this = mutableListOf<ForwardSyncStoreEntry>()

        val it = list.iterator()
        while (it.hasNext()) {
            val item = it.next()

            _this.add(ForwardSyncStoreEntry(
                item,
                model,
                service.serviceId
            ))
        }

        return _this
    }

}
