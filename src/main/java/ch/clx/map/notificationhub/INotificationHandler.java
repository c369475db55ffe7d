/*
 * Callback told which NotificationAction resolved the notification with the given id.
 */
package ch.clx.map.notificationhub;

public interface INotificationHandler {
    void resolved(NotificationAction action, String id);
}
