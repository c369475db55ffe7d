/*
 * Layout factory that supplies notification_layout and leaves the inflated main view as it is,
 * because its customization hook is empty.
 */
package ch.clx.map.notificationhub;

import android.view.View;

public class DefaultNotificationActivityLayoutFactory
        implements INotificationActivityLayoutFactory {

    @Override
    public int getLayout() {
        return R.layout.notification_layout;
    }

    @Override
    public void applyMainViewCustomization(View mainView) {
    }
}
