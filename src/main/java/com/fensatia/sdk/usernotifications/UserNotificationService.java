/*
 * Gives access to user notifications and their sync state, and marks notifications read or unread
 * either one at a time or as a list.
 */
package com.fensatia.sdk.usernotifications;

import java.util.List;

public interface UserNotificationService {

    List<UserNotification> getUserNotifications();

    UserNotificationSyncState getSyncState();

    void markAsRead(final UserNotification notification);

    void markAsUnread(final UserNotification notification);

    void markAllAsRead(final List<UserNotification> notifications);

    void markAllAsUnread(final List<UserNotification> notifications);

}
