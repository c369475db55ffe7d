/*
 * Builds a view model from a payload plus the count of pending notifications.
 */
package ch.clx.map.notificationhub;

public interface INotificationViewModelFactory {
    NotificationViewModel create(final NotificationPayload payload,
                                 final int pendingNotifications);
}
