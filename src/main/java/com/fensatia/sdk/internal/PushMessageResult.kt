/*
 * Immutable value that pairs a push message type with its service, and bases equality and hashing
 * on both fields.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.push.PushMessageServiceResult
import com.fensatia.sdk.push.PushMessageType

internal class PushMessageResult(
    private val messageType: PushMessageType,
    private val service: Service
) : PushMessageServiceResult {

    override fun getType(): PushMessageType = messageType

    override fun getService(): Service = service

    override fun equals(other: Any?): Boolean = when (other) {
        !is PushMessageResult -> false
        else -> messageType == other.messageType && service == other.service
    }

    /**
     * Combines both field hashes with multiplier 31, so results that equals treats as equal always
     * hash the same.
     */
    override fun hashCode(): Int = messageType.hashCode() * 31 + service.hashCode()

    override fun toString(): String = "PushMessageResultDto(type=$messageType, service=$service)"
}
