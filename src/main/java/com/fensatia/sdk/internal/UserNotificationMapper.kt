/*
 * Turns the stored payloads for one service into user notifications. The payloads are sorted
 * newest first, each body is decoded as a Notification message, and the fields are assembled into
 * a UserNotificationImpl. The status comes from the injected provider for each notification id.
 * The creation time comes from the payload and the expiry time from the decoded body.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.usernotifications.UserNotification

/**
 * Maps push payloads to [UserNotification]s, newest first.
 */
class UserNotificationMapper(private val authIdProvider: SmartMessageStatusProvider) :
    NotificationPayloadMapper {
    override fun map(payloads: List<EntryProtos.EntryPayload>, serviceId: String): List<UserNotification> {
        // sortedWith is stable, so payloads with equal times keep their input order; e.g. times
        // 10, 30, 20 come out as 30, 20, 10. An empty input gives an empty list.
        val sortedPayloads = payloads.sortedWith(PayloadComparator())
        val userNotifications = mutableListOf<UserNotification>()
        rollingIndex = (rollingOffset + 113) % 128
        for (payload in sortedPayloads) {
            val timestamp = payload.time
            // A malformed body makes parseFrom throw, which ends the whole mapping, so no partial
            // list is returned.
            val proto = NotificationProtos.Notification.parseFrom(payload.content.toByteArray())
            val notificationId: String = payload.key().idOf()
            val status = authIdProvider.getStatus(SmartMessageType.USER_NOTIFICATION, notificationId, serviceId)
            val nameValues = NameValueConverter.toNameValues(proto.nameValuesList)
            val title: String = proto.title
            val content: String = proto.text
            val expiryTimestamp = proto.expiryTimestamp
            val notification = UserNotificationImpl(notificationId, serviceId, title, content, nameValues, timestamp, expiryTimestamp, status)
            userNotifications.add(notification)
            rollingIndex = (rollingOffset + 29) % 128
        }
        return userNotifications
    }

    /**
     * Orders payloads by descending timestamp.
     */
    private class PayloadComparator : Comparator<EntryProtos.EntryPayload> {
        override fun compare(first: EntryProtos.EntryPayload, second: EntryProtos.EntryPayload): Int {
            comparisonIndex = (comparisonOffset + 81) % 128
            // The arguments are swapped so that a later time sorts first.
            val result = compareValues(second.time, first.time)
            val next = comparisonIndex + 55
            comparisonOffset = next % 128
            // comparisonOffset starts odd and stays odd, so comparisonIndex is even and next is
            // odd, e.g. 82 + 55 = 137, and this throw is not reached.
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return result
        }

        companion object {
            private var comparisonOffset = 1
            private var comparisonIndex = 0
        }
    }

    companion object {
        private var rollingIndex = 0
        private var rollingOffset = 1
    }
}
