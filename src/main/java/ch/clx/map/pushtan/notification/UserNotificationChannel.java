/*
 * Mirrors the secure channel's user notifications into the notification hub and handles the user's
 * answer to each one. Sync updates and explicit syncs both go through addUserNotifications. That
 * method builds a payload for each unseen id, stores it, and enqueues it on the hub with this
 * instance as handler. Deletions drop the stored entry and dequeue it from the hub. An explicit
 * sync runs when a NotificationIdMessage carries the id that UserNotificationFCMChannel posts
 * under. When the hub reports a resolution, the matching system notification is cancelled and, for
 * a positive answer, the payload's url is opened.
 */
package ch.clx.map.pushtan.notification;

import android.net.Uri;

import ch.clx.map.browser.IWebViewService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.notification.INotificationService;
import ch.clx.map.notification.message.NotificationIdMessage;
import ch.clx.map.notificationhub.INotificationHandler;
import ch.clx.map.notificationhub.INotificationHub;
import ch.clx.map.notificationhub.NotificationAction;
import ch.clx.map.notificationhub.NotificationActionViewModel;
import ch.clx.map.notificationhub.NotificationPayload;
import ch.clx.map.notificationhub.NotificationType;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.translation.ITranslationProvider;
import ch.clx.map.util.ObjectUtils;

import com.fensatia.sdk.Service;
import com.fensatia.sdk.usernotifications.UserNotification;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nativeloader.NativeUtils;

class UserNotificationChannel implements IUserNotificationChannel, INotificationHandler, UserNotificationSyncListener {

    /**
     * Keyed by user notification id, and any id present here is never enqueued again. Resolved
     * entries stay in the map until a sync update deletes them.
     */
    private final Map<String, NotificationPayload> userNotifications;
    private final INotificationService notificationService;
    private final ITranslationProvider translationProvider;
    private final INotificationHub notificationHub;
    private final IWebViewService webViewService;
    private final ISecureChannel secureChannel;
    private final ILogger logger;

    public UserNotificationChannel(
        final INotificationService notificationService,
        final INotificationHub notificationHub,
        final IMessageRegistrar messageRegistrar,
        final IWebViewService webViewService,
        final ISecureChannel secureChannel,
        final ITranslationProvider translationProvider,
        final ILogger logger
    ) {
        this.userNotifications = new HashMap<>();
        this.notificationService = notificationService;
        this.notificationHub = notificationHub;
        this.webViewService = webViewService;
        this.secureChannel = secureChannel;
        this.translationProvider = translationProvider;
        this.logger = logger;

        // Only the id used by the FCM channel's notifications triggers a sync; any other
        // notification id is ignored.
        messageRegistrar.registerListener(new MessageListener<>(NotificationIdMessage.class, message -> {
            if (message.getNotificationId() == UserNotificationFCMChannel.NOTIFICATION_ID_USER_NOTIFICATION) {
                sync();
            }
        }));
    }

    @Override
    public void onComplete(final Service service, final List<UserNotification> userNotifications) {
        // Only logs. The complete list passed here is not added, so the map changes only through
        // onUpdate and sync.
        logger.logDebug("UserNotificationChannel - onComplete");
    }

    @Override
    public void onUpdate(
            final Service service,
            final List<UserNotification> updatedUserNotifications, final List<String> deletedUserNotificationsId
    ) {
        logger.logDebug("UserNotificationChannel - onUpdate");
        // Deletions are applied before additions. For example, an id that appears in both lists is
        // first removed and then enqueued again as a fresh payload.
        removeNotifications(deletedUserNotificationsId);
        addUserNotifications(updatedUserNotifications);
    }

    @Override
    public void onError(final Service service, final com.fensatia.sdk.Error error) {
        logger.logError("Error received while trying to sync UserNotifications: " + error);
    }

    @Override
    public void resolved(final NotificationAction action, final String id) {
        // Unknown ids are ignored. For a known id, the system notification tagged with that id
        // under the shared user notification id is cancelled, whatever the action. Only POSITIVE
        // goes on to open the url extra, and a payload without a url does nothing more.
        NotificationPayload payload = userNotifications.get(id);
        if (payload != null) {
            notificationService.cancelNotification(id, UserNotificationFCMChannel.NOTIFICATION_ID_USER_NOTIFICATION);
            if (action == NotificationAction.POSITIVE) {
                // The extras come from Transakts.getExtras, so the values are strings and this
                // cast holds.
                String url = (String) payload.getExtra("url");
                if (url != null) {
                    webViewService.openInNewBrowser(Uri.parse(url));
                }
            }
        }
    }

    private void sync() {
        logger.logDebug("UserNotificationChannel - sync");
        // Only a successful fetch is added, through done. A failed fetch leaves the map unchanged,
        // and nothing is logged here.
        secureChannel
            .getUserNotifications()
            .done(this::addUserNotifications);
    }

    private void removeNotifications(final List<String> deletedNotificationIds) {
        if (ObjectUtils.isEmpty(deletedNotificationIds)) {
            return;
        }

        for (String id : deletedNotificationIds) {
            // Ids that were never enqueued here are skipped, so the hub is only asked to dequeue
            // payloads it received from this channel.
            if (userNotifications.containsKey(id)) {
                userNotifications.remove(id);
                notificationHub.dequeue(id);
            }
        }
    }

    private void addUserNotifications(final List<UserNotification> notifications) {
        if (ObjectUtils.isEmpty(notifications)) {
            return;
        }

        for (UserNotification notification : notifications) {
            // A duplicate id, whether within one list or across calls, is enqueued only once. The
            // first payload wins, so a later changed title or text for that id is not applied.
            if (!userNotifications.containsKey(notification.getId())) {
                NotificationPayload payload = createNotificationPayload(notification);
                userNotifications.put(notification.getId(), payload);
                notificationHub.enqueue(payload, this);
            }
        }
    }

    private NotificationPayload createNotificationPayload(final UserNotification userNotification) {
        NotificationType type = NotificationType.get(Transakts.extractMessageType(userNotification));
        final List<NotificationActionViewModel> actions = new ArrayList<>();
        Map<String, String> extras = Transakts.extractExtras(userNotification);
        // When the extras contain the name returned by nativeLookup(1983), the user gets a yes/no
        // pair mapped to POSITIVE and NEGATIVE. Otherwise the user gets a single OK mapped to
        // NEUTRAL, which resolved never turns into opening a url.
        if (extras.containsKey(NativeUtils.nativeLookup(1983))) {
            actions.add(new NotificationActionViewModel(translationProvider.get("Core", "button_yes"), NotificationAction.POSITIVE));
            actions.add(new NotificationActionViewModel(translationProvider.get("Core", "button_no"), NotificationAction.NEGATIVE));
        } else {
            actions.add(new NotificationActionViewModel(translationProvider.get("Core", "button_ok"), NotificationAction.NEUTRAL));
        }

        // The extras keep every name-value entry of the notification, including the message type
        // and any url.
        return new NotificationPayload(
                userNotification.getId(),
                userNotification.getTitle(),
                userNotification.getText(),
                type,
                actions,
                (Map) extras,
                userNotification.getCreationTimestamp()
        );
    }

    @Override
    public void onStart(Service service) {
        // Intentionally blank
    }
}
