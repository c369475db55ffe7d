package com.fensatia.sdk.internal

internal class NotificationTimeSource(private val payload: EntryProtos.EntryPayload) : TimestampSource {
    /**
     * Parses the payload content on every call; no result is cached.
     */
    override fun timestamp(): Long {
        val userNotification = NotificationProtos.Notification.parseFrom(payload.id.toByteArray())
        return userNotification.expiryTimestamp
    }
}
