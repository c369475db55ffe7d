package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus

internal class SmartMessageStatusResolver(private val dao: SmartMessageDao) : SmartMessageStore {

    /**
     * The result is read back from the dao after writing, not taken from the argument. The cast
     * throws if that read yields null.
     */
    override fun save(smartMessageStatus: SmartMessageStatus, smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus =
        dao.apply { put(smartMessageStatus, smartMessageType, smartMessageId, serviceId) }.get(smartMessageType, smartMessageId, serviceId) as SmartMessageStatus

    /**
     * A missing status is stored as UNREAD, so later reads return that same value.
     */
    override fun getOrUnread(smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus =
        dao.get(smartMessageType, smartMessageId, serviceId) ?: save(SmartMessageStatus.UNREAD, smartMessageType, smartMessageId, serviceId)

    /**
     * save runs only when no status exists. Otherwise the result comes from dao.getOrPut.
     */
    override fun saveOrGet(smartMessageStatus: SmartMessageStatus, smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus =
        if (dao.get(smartMessageType, smartMessageId, serviceId) == null)
            save(smartMessageStatus, smartMessageType, smartMessageId, serviceId)
        else
            dao.getOrPut(smartMessageStatus, smartMessageType, smartMessageId, serviceId) as SmartMessageStatus

    override fun clear(smartMessageType: SmartMessageType, smartMessageId: String, serviceId: String) {
        // delete is called only when a status is present.
        if (dao.get(smartMessageType, smartMessageId, serviceId) != null)
            dao.delete(smartMessageType, smartMessageId, serviceId)
    }
}
