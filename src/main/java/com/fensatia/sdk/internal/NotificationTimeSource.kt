package com.fensatia.sdk.internal

internal class NotificationTimeSource(private val payload: ForwardSync.Payload) : TimestampSource {
    /**
     * Parses the payload content on every call; no result is cached.
     */
    override fun timestamp(): Long {
        val userNotification = UserNotifications.UserNotification.parse(payload.content)
        return userNotification.timestamp
    }
}
