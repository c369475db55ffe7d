package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus

/**
 * Keeps the read state of smart messages, one row per message of a service.
 */
interface SmartMessageStatusStore {
    fun save(status: SmartMessageStatus, messageType: SmartMessageType, smartMessageId: String, serviceId: String)
    fun find(messageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus?
    fun update(newStatus: SmartMessageStatus, messageType: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus?
    fun remove(messageType: SmartMessageType, smartMessageId: String, serviceId: String)
}
