/*
 * Contract for turning a list of notification records and an operation string into user
 * notifications.
 */
package com.fensatia.sdk.internal;

import java.util.List;

import com.fensatia.sdk.usernotifications.UserNotification;

public interface NotificationSource {

    List<UserNotification> fetch(List<NotificationRecords.Record> methods, String operation);
}
