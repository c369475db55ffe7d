/*
 * Opens NotificationActivityDialog on top of the activity returned by the activity provider,
 * passing the view model as a serializable extra under the key returned by
 * NativeUtils.nativeLookup. When no activity is available the request is dropped without being
 * queued, logged or retried.
 */
package ch.clx.map.notificationhub;

import android.app.Activity;
import android.content.Intent;

import ch.clx.map.app.IActivityProvider;

import app.nativeloader.NativeUtils;

class NotificationActivityDialogDispatcher implements INotificationViewDispatcher {
    private final IActivityProvider activityProvider;

    public NotificationActivityDialogDispatcher(IActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public void create(NotificationViewModel viewModel) {
        final Activity activity = activityProvider.getActivity();
        if (activity != null) {
            final Intent intent = new Intent(activity, NotificationActivityDialog.class);
            intent.putExtra(NativeUtils.nativeLookup(208), viewModel);
            activity.startActivity(intent);
        }
    }
}
