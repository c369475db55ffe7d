/*
 * Supplies the layout resource an activity inflates, plus a hook to adjust the inflated root view.
 */
package ch.clx.map.notificationhub;

import android.view.View;

public interface INotificationActivityLayoutFactory {
    int getLayout();
    void applyMainViewCustomization(View mainView);
}
