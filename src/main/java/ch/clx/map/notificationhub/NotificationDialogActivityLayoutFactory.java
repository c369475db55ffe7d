/*
 * Layout factory for the dialog style: it supplies notification_layout_new and leaves the inflated
 * root view unchanged.
 */
package ch.clx.map.notificationhub;

import android.view.View;

public class NotificationDialogActivityLayoutFactory implements INotificationActivityLayoutFactory {

    @Override
    public int getLayout() {
        return R.layout.notification_layout_new;
    }

    @Override
    public void applyMainViewCustomization(View mainView) {
    }
}
