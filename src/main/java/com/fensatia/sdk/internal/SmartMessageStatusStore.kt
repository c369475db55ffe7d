package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus

/**
 * Keeps the read state of smart messages. A message with no stored state reads as UNREAD.
 */
interface SmartMessageStatusStore : SmartMessageStatusProvider, SmartMessageStatusUpdater {
    fun save(status: SmartMessageStatus, messageType: SmartMessageType, smartMessageId: String, serviceId: String)
    fun find(messageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus?
    fun update(newStatus: SmartMessageStatus, messageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus?
    fun remove(messageType: SmartMessageType, smartMessageId: String, serviceId: String)

    override fun getStatus(type: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus =
            find(type, smartMessageId, serviceId) ?: SmartMessageStatus.UNREAD

    override fun updateStatus(status: SmartMessageStatus, type: SmartMessageType, smartMessageId: String, serviceId: String) {
        if (update(status, type, smartMessageId, serviceId) == null) {
            save(status, type, smartMessageId, serviceId)
        }
    }
}
