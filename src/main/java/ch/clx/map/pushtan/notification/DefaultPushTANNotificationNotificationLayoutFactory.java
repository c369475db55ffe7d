/*
 * Default layout factory that always returns the pushtan_notification_layout resource id from this
 * module's R class.
 */
package ch.clx.map.pushtan.notification;

import ch.clx.map.pushtan.R;

public class DefaultPushTANNotificationNotificationLayoutFactory implements IPushTANNotificationLayoutFactory {
    @Override
    public int getNotificationLayout() {
        return R.layout.pushtan_notification_layout;
    }
}
