package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus
import java.util.concurrent.ConcurrentHashMap

internal class SmartMessageStore(
    private val database: MessageDatabase,
    private val smartMessageService: SmartMessageService
) : MessageStore {
    /**
     * Built from the database on first access only; if identifiers repeat, the later record wins.
     * Writes below keep the database and this map in step.
     */
    private val cache by lazy {
        database.all()
            .associateByTo(ConcurrentHashMap(), { it.message.identifier }, { it })
    }

    override fun save(entries: List<StoredMessage>) {
        entries.forEach {
            val identifier = it.message.identifier
            val serviceToken = it.serviceId
            val delegate = SmartMessageDelegate.create(it.type)

            // A second save with the same identifier replaces the cached entry and reports the
            // message as UNREAD again.
            database.insert(it)
            cache[identifier] = it
            smartMessageService.deliver(
                SmartMessageStatus.UNREAD,
                delegate,
                UuidUtils.getStringFromByteString(identifier),
                serviceToken
            )
        }
    }

    override fun remove(entries: List<StoredMessage>) {
        entries.forEach {
            val identifier = it.message.identifier
            val serviceToken = it.serviceId
            val delegate = SmartMessageDelegate.create(it.type)

            database.delete(identifier)
            cache.remove(identifier)
            smartMessageService.deliver(delegate, UuidUtils.getStringFromByteString(identifier), serviceToken)
        }
    }

    override fun findByType(model: MessageTypes.Type, serviceId: String): List<MessageTypes.Message> {
        return cache.values
            .filter { it.type == model && it.serviceId == serviceId }
            .map { it.message }
    }

    override fun removeByService(serviceId: String) {
        // filterValues copies the matches, so removing from the cache inside the loop does not
        // disturb the iteration.
        val entries = cache.filterValues { it.serviceId == serviceId }
        entries.values.forEach {
            val identifier = it.message.identifier
            val delegate = SmartMessageDelegate.create(it.type)

            database.delete(identifier)
            cache.remove(identifier)
            smartMessageService.deliver(delegate, UuidUtils.getStringFromByteString(identifier), serviceId)
        }
    }

    /**
     * Reads only the cache. An unknown identifier returns null.
     */
    override fun find(forwardSyncId: String): MessageTypes.Message? {
        val identifier = UuidUtils.getByteStringFromString(forwardSyncId)

        return cache[identifier]?.message
    }
}
