/*
 * Follows a notification sync for a service: its start, errors, incremental updates with changed
 * items and deleted ids, and completion with the resulting list.
 */
package com.fensatia.sdk.usernotifications;

import com.fensatia.sdk.Service;

import java.util.List;

public interface UserNotificationSyncListener {

    void onStart(Service service);

    void onError(Service service, com.fensatia.sdk.Error error);

    void onUpdate(Service service, List<UserNotification> changes, List<String> deletedIds);

    void onComplete(Service service, List<UserNotification> userNotifications);

}
