/*
 * Broadcast message carrying an integer notification id that is set once in the constructor and
 * read through getNotificationId; the base class receives the value returned by
 * NativeUtils.nativeLookup.
 */
package ch.clx.map.notification.message;

import ch.clx.map.messaging.BroadcastMessage;

import app.nativeloader.NativeUtils;

public class NotificationIdMessage extends BroadcastMessage {
    public static final String TAG = "NotificationIdMessage";
    private final int notificationId;

    public NotificationIdMessage(int notificationId) {
        super(NativeUtils.nativeLookup(1918));
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
