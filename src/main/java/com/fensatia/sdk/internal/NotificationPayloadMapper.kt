package com.fensatia.sdk.internal

import com.fensatia.sdk.usernotifications.UserNotification

/**
 * Turns stored payloads of a service into user notifications.
 */
interface NotificationPayloadMapper {
    fun map(payloads: List<EntryProtos.EntryPayload>, serviceId: String): List<UserNotification>
}
