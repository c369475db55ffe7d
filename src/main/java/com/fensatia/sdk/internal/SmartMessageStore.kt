/*
 * Stores forward-sync entries in a database and mirrors them in an in-memory map keyed by payload
 * identifier. It tells the smart message handler about each entry added, marking it unread, and
 * each entry removed. The map is filled from the database on first use and is then updated
 * alongside each write. Lookups and listings read only the map.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus
import java.util.concurrent.ConcurrentHashMap

internal class SmartMessageStore(
    private val database: SyncEntryStore,
    private val smartMessageService: SmartMessageHandler
) : ForwardSyncStore {
    /**
     * The map is loaded once, on first access; if two stored entries share an identifier, the
     * later one wins.
     */
    private val cache by lazy {
        database.list()
            .associateByTo(ConcurrentHashMap(), { it.payload.identifier }, { it })
    }

    override fun save(entries: List<ForwardSyncStoreEntry>) {
        entries.forEach {
            val identifier = it.payload.identifier
            val serviceToken = it.serviceId
            // valueOf throws for an unknown model name before anything is written, so later
            // entries in the list are skipped and earlier ones stay saved.
            val delegate = SmartMessageType.valueOf(it.model.name)

            database.save(it)
            cache[identifier] = it
            smartMessageService.save(
                SmartMessageStatus.UNREAD,
                delegate,
                UuidUtils.getStringFromByteString(identifier),
                serviceToken
            )
        }
    }

    override fun remove(entries: List<ForwardSyncStoreEntry>) {
        entries.forEach {
            val identifier = it.payload.identifier
            val serviceToken = it.serviceId
            val delegate = SmartMessageType.valueOf(it.model.name)

            // The database is keyed by the payload key, while the map is keyed by the identifier.
            database.remove(it.payload.key())
            cache.remove(identifier)
            smartMessageService.clear(delegate, UuidUtils.getStringFromByteString(identifier), serviceToken)
        }
    }

    override fun getPayloads(model: EntryProtos.EntryModel, serviceId: String): List<EntryProtos.EntryPayload> {
        return cache.values
            .filter { it.model == model && it.serviceId == serviceId }
            .map { it.payload }
    }

    override fun removeByService(serviceId: String) {
        // filterValues returns a separate copy, so removing entries from the map inside this loop
        // is allowed.
        val entries = cache.filterValues { it.serviceId == serviceId }
        entries.values.forEach {
            val identifier = it.payload.identifier
            val delegate = SmartMessageType.valueOf(it.model.name)

            database.remove(it.payload.key())
            cache.remove(identifier)
            smartMessageService.clear(delegate, UuidUtils.getStringFromByteString(identifier), serviceId)
        }
    }

    override fun find(forwardSyncId: String): EntryProtos.EntryPayload? {
        // The string is converted back to the byte form used as map keys; an unknown id yields
        // null.
        val identifier = UuidUtils.getByteStringFromString(forwardSyncId)

        return cache[identifier]?.payload
    }
}
