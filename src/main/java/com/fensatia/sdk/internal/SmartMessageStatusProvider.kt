package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus

/**
 * Reads the read state of a smart message.
 */
interface SmartMessageStatusProvider {
    fun getStatus(type: SmartMessageType, smartMessageId: String, serviceId: String): SmartMessageStatus
}
