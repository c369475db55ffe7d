/*
 * Module and key names used to look up the translated title and message of the notification
 * permission dialog.
 */
package ch.clx.map.notification;

public final class TranslationConstants {

    static final String MODULE_NAME = "Notification";

    static final String REQUEST_NOTIFICATION_PERMISSION_TITLE = "request_notification_permission_title";

    static final String REQUEST_NOTIFICATION_PERMISSION_MESSAGE = "request_notification_permission_message";

    private TranslationConstants() {
    }
}
