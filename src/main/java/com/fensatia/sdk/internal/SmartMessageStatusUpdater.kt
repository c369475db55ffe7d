package com.fensatia.sdk.internal

import com.fensatia.sdk.smartmessage.SmartMessageStatus

/**
 * Changes the read state of a smart message.
 */
interface SmartMessageStatusUpdater {
    fun updateStatus(status: SmartMessageStatus, type: SmartMessageType, smartMessageId: String, serviceId: String)
}
