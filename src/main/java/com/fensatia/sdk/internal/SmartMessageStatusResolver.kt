/*
 * Reads and writes per-message statuses through a SmartMessageStatusStore, keyed by type, message
 * id and service id. Each public method checks for an existing row before it chooses to insert,
 * update or remove.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus

internal class SmartMessageStatusResolver(private val dao: SmartMessageStatusStore) : SmartMessageHandler {

    /**
     * Writes first, then returns what find reads back rather than the argument.
     */
    override fun save(smartMessageStatus: SmartMessageStatus, smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus =
        dao.apply { save(smartMessageStatus, smartMessageType, smartMessageId, serviceId) }.find(smartMessageType, smartMessageId, serviceId) as SmartMessageStatus

    /**
     * A message with no stored status gets UNREAD saved, so later calls find that row.
     */
    override fun getOrUnread(smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus =
        dao.find(smartMessageType, smartMessageId, serviceId) ?: save(SmartMessageStatus.UNREAD, smartMessageType, smartMessageId, serviceId)

    /**
     * Always writes the given status, inserting when the row is absent and updating when it is
     * present.
     */
    override fun saveOrGet(smartMessageStatus: SmartMessageStatus, smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus =
        if (dao.find(smartMessageType, smartMessageId, serviceId) == null)
            save(smartMessageStatus, smartMessageType, smartMessageId, serviceId)
        else
            dao.update(smartMessageStatus, smartMessageType, smartMessageId, serviceId) as SmartMessageStatus

    override fun clear(smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String) {
        if (dao.find(smartMessageType, smartMessageId, serviceId) != null)
            dao.remove(smartMessageType, smartMessageId, serviceId)
    }
}
