/*
 * Shows a notification view for the given view model.
 */
package ch.clx.map.notificationhub;

public interface INotificationViewDispatcher {
    void create(NotificationViewModel viewModel);
}
