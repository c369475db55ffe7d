/*
 * Exposes user notifications for one service. It maps the forward sync state onto the public sync
 * state enum, reads USER_NOTIFICATION payloads for the service id and converts them, and marks
 * notifications read or unread through the smart message updater.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.smartmessage.SmartMessageStatus
import com.fensatia.sdk.usernotifications.UserNotification
import com.fensatia.sdk.usernotifications.UserNotificationService
import com.fensatia.sdk.usernotifications.UserNotificationSyncState

internal class UserNotificationServiceImpl(
    private val syncStateSource: ForwardSyncStateSource,
    private val forwardSyncStore: ForwardSyncStore,
    private val service: Service,
    private val smartMessageService: SmartMessageStatusUpdater,
    private val userNotificationPayloadConverter: NotificationPayloadMapper
) : UserNotificationService {
    override fun getSyncState(): UserNotificationSyncState {
        val syncState = syncStateSource.currentState()
        // The when has no else branch, so adding a ForwardSyncState value will not compile until
        // it is mapped here.
        return when (syncState) {
            ForwardSyncState.SYNCING -> UserNotificationSyncState.SYNCING
            ForwardSyncState.SYNCED -> UserNotificationSyncState.SYNCED
            ForwardSyncState.ERROR -> UserNotificationSyncState.ERROR
        }
    }

    override fun markAsRead(notification: UserNotification) =
        updateSmartMessageStatus(SmartMessageStatus.READ, notification)

    override fun markAllAsRead(userNotifications: List<UserNotification>) =
        userNotifications.forEach {
            markAsRead(it)
        }

    override fun markAsUnread(notification: UserNotification) =
        updateSmartMessageStatus(SmartMessageStatus.UNREAD, notification)

    override fun markAllAsUnread(userNotifications: List<UserNotification>) =
        userNotifications.forEach {
            markAsUnread(it)
        }

    override fun getUserNotifications(): List<UserNotification> {
        val serviceId = service.getServiceId()
        // The service id comes from the injected Service, so only that service's payloads are
        // read.
        val payloads = forwardSyncStore.getPayloads(
            EntryProtos.EntryModel.USER_NOTIFICATION,
            serviceId
        )
        // The converter also gets the service id, and toMutableList returns a new list the caller
        // can change.
        return userNotificationPayloadConverter.map(payloads, serviceId).toMutableList()
    }

    private fun updateSmartMessageStatus(status: SmartMessageStatus, notification: UserNotification) =
        smartMessageService.updateStatus(
            status,
            SmartMessageType.USER_NOTIFICATION,
            notification.id,
            notification.serviceId
        )
}
