/*
 * Supplies the expiry timestamp of the notification parsed from the payload's content, parsing
 * again on each call.
 */
package com.fensatia.sdk.internal

internal class NotificationTimeSource(private val payload: EntryProtos.EntryPayload) : TimestampSource {
    override fun timestamp(): Long {
        val userNotification = NotificationProtos.Notification.parseFrom(payload.content.toByteArray())
        return userNotification.expiryTimestamp
    }
}
