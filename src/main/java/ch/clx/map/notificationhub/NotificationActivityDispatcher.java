/*
 * Opens the full-screen NotificationActivity on top of the activity given by the activity
 * provider, storing the view model as a serializable extra under the key returned by
 * NativeUtils.nativeLookup. When no activity is available it returns early and the model is not
 * shown.
 */
package ch.clx.map.notificationhub;

import android.app.Activity;
import android.content.Intent;

import ch.clx.map.app.IActivityProvider;

import app.nativeloader.NativeUtils;

class NotificationActivityDispatcher implements INotificationViewDispatcher {
    private final IActivityProvider activityProvider;

    public NotificationActivityDispatcher(IActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public void create(NotificationViewModel viewModel) {
        final Activity activity = activityProvider.getActivity();
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent(activity, NotificationActivity.class);
        intent.putExtra(NativeUtils.nativeLookup(1102), viewModel);
        activity.startActivity(intent);
    }
}
