/*
 * Read-only view of one user notification: ids, creation and expiry timestamps, title, text,
 * name-value pairs and its smart message read status.
 */
package com.fensatia.sdk.usernotifications;

import com.fensatia.sdk.NameValue;
import com.fensatia.sdk.smartmessage.SmartMessageStatus;

import java.util.List;

public interface UserNotification {

    String getId();

    String getServiceId();

    long getCreationTimestamp();

    long getExpiryTimestamp();

    String getTitle();

    String getText();

    List<NameValue> getNameValues();

    SmartMessageStatus getSmartMessageStatus();
}
