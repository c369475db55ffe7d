/*
 * Supplies the Android layout resource id used for PushTAN notifications.
 */
package ch.clx.map.pushtan.notification;

public interface IPushTANNotificationLayoutFactory {
    int getNotificationLayout();
}
