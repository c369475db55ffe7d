/*
 * Posts system notifications for user notification updates while no activity is focused, using the
 * push TAN notification channel. Focus is tracked from ActivityLifecycleChangedMessage events.
 * onUpdate posts one summary notification when several updates arrive together, and a detail
 * notification when exactly one arrives. Every launch intent carries
 * NOTIFICATION_ID_USER_NOTIFICATION, the same id that UserNotificationChannel matches to trigger a
 * sync and uses to cancel. A detail notification whose name-values include a url opens the app
 * with a browser on top. Otherwise it hands its name-values to the app as a push message bundle.
 */
package ch.clx.map.pushtan.notification;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import ch.clx.map.app.ActivityLifecycleChangedMessage;
import ch.clx.map.browser.IWebViewService;
import ch.clx.map.browser.SecureBrowserActivity;
import ch.clx.map.messaging.IMessageRegistrar;
import ch.clx.map.messaging.MessageListener;
import ch.clx.map.notification.INotificationService;
import ch.clx.map.notification.PushMessage;
import ch.clx.map.translation.ITranslationProvider;
import ch.clx.map.util.ObjectUtils;

import com.fensatia.sdk.Service;
import com.fensatia.sdk.usernotifications.UserNotification;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.nativeloader.NativeUtils;

class UserNotificationFCMChannel implements UserNotificationSyncListener {

    /**
     * Shared id for every notification posted here. Detail notifications also use their user
     * notification id as tag, so each one can be told apart and cancelled individually.
     */
    static final int NOTIFICATION_ID_USER_NOTIFICATION = 912113;

    private final ITranslationProvider translationProvider;
    private final INotificationService notificationService;
    private final IWebViewService webViewService;
    private final Application application;
    private final String channelId;
    /**
     * Stays false until the first lifecycle message arrives, so updates received before then are
     * treated as background and are posted. It is written by the message listener and read in
     * onUpdate.
     */
    private boolean isAppFocused;

    public UserNotificationFCMChannel(final Application application,
                                      final ITranslationProvider translationProvider,
                                      final IMessageRegistrar messageRegistrar,
                                      final IWebViewService webViewService,
                                      final INotificationService notificationService) {
        this.application = application;
        this.translationProvider = translationProvider;
        this.webViewService = webViewService;
        this.notificationService = notificationService;
        // Resolved once, from the resource id shared with PushTANRemoteMessageHandler, whose
        // constructor is the code that creates this channel.
        this.channelId = application.getString(PushTANRemoteMessageHandler.CHANNEL_ID);

        messageRegistrar.registerListener(new MessageListener<>(ActivityLifecycleChangedMessage.class, m -> {
            // A message with a null activity counts as unfocused, and any non-null activity counts
            // as focused.
            isAppFocused = m.activity != null;
        }));
    }


    /**
     * Full sync results, errors and start events are ignored here; only onUpdate posts
     * notifications.
     */
    @Override
    public void onComplete(Service service, List<UserNotification> userNotifications) { }


    @Override
    public void onUpdate(Service service, List<UserNotification> updatedUserNotifications, List<String> deletedUserNotificationsId) {
        // An update that contains only deletions never posts anything.
        if (ObjectUtils.isEmpty(updatedUserNotifications)) {
            return;
        }

        // While focused, nothing is posted. In the background, 3 updates give one list
        // notification, and 1 update gives a detail notification for that item.
        if (!isAppFocused) {
            if (updatedUserNotifications.size() > 1) {
                sendUserNotificationListNotification();
            } else {
                sendUserNotificationDetailsNotification(updatedUserNotifications.get(0));
            }
        }
    }

    /**
     * The summary carries an empty push message bundle, so the app receives the notification id
     * but no message data. Request code 0 with FLAG_UPDATE_CURRENT makes repeated summaries reuse
     * one pending intent whose extras are refreshed each time.
     */
    private void sendUserNotificationListNotification() {
        final String contentTitle = translationProvider.get("PushTAN", "user_notification_list_title");
        final String contentText = translationProvider.get("PushTAN", "user_notification_list_text");
        NotificationCompat.Builder notification = notificationService.createNotificationBuilder(channelId);
        Intent intent = getLaunchIntent();
        PushMessage pushMessage = new PushMessage(new HashMap<>());
        intent.putExtra("ch.clx.map.notification.EXTRA_PUSH_MESSAGE_BUNDLE", pushMessage.getPushBundle());
        PendingIntent pendingIntent = PendingIntent.getActivity(
                application,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        notification.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent);
        notificationService.notify(NOTIFICATION_ID_USER_NOTIFICATION, notification);
    }

    private void sendUserNotificationDetailsNotification(UserNotification userNotification) {
        final String contentTitle = userNotification.getTitle();
        final String contentText = userNotification.getText();
        NotificationCompat.Builder notification = notificationService.createNotificationBuilder(channelId);
        // BigTextStyle lets text longer than the collapsed single line expand in full.
        notification.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));

        Intent launchIntent = getLaunchIntent();
        // The tag extra tells the launched app which user notification was tapped.
        launchIntent.putExtra("ch.clx.map.notification.EXTRA_NOTIFICATION_TAG", userNotification.getId());

        // The url is looked up with getValueForName, so if several url entries exist, the first
        // one is used.
        String url = Transakts.getValueForName(userNotification.getNameValues(), "url");
        if (url != null) {
            // getActivities starts both intents as one back stack with the browser on top, so
            // leaving the browser returns to the app. This path attaches no push message bundle.
            Intent[] intents = { launchIntent, getBrowserIntent(url) };

            // The request code is the hash of the id, so each user notification gets its own
            // pending intent; Objects.hashCode yields 0 for a null id.
            notification.setContentIntent(
                    PendingIntent.getActivities(application, Objects.hashCode(userNotification.getId()), intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
            );
        } else {
            Map<String, String> extras = Transakts.getExtras(userNotification.getNameValues());
            PushMessage pushMessage = new PushMessage(extras);
            launchIntent.putExtra("ch.clx.map.notification.EXTRA_PUSH_MESSAGE_BUNDLE", pushMessage.getPushBundle());

            notification.setContentIntent(
                    PendingIntent.getActivity(application, Objects.hashCode(userNotification.getId()), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
            );
        }

        // Posts with the user notification id as tag plus the shared id, which is the same pair
        // that UserNotificationChannel.resolved cancels.
        notificationService.notify(userNotification.getId(), NOTIFICATION_ID_USER_NOTIFICATION, notification);
    }

    /**
     * Base intent for both kinds of notification: the app's launcher activity with the shared id
     * as an extra. It is started in a new task because the application is not an activity context.
     */
    private Intent getLaunchIntent() {
        PackageManager packageManager = application.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(application.getApplicationContext().getPackageName());
        intent.putExtra("ch.clx.map.notification.EXTRA_NOTIFICATION_ID", NOTIFICATION_ID_USER_NOTIFICATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A url that webViewService reports as trusted opens in SecureBrowserActivity, passed under
     * the extra name returned by nativeLookup(507). Any other url goes to whichever app handles
     * ACTION_VIEW.
     */
    private Intent getBrowserIntent(String url) {
        Intent intent;

        if (webViewService.getTrustedUrlEntry(Uri.parse(url)) != null) {
            intent = new Intent(application, SecureBrowserActivity.class);
            intent.putExtra(NativeUtils.nativeLookup(507), url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }

        return intent;
    }

    @Override
    public void onError(Service service, com.fensatia.sdk.Error error) { }

    @Override
    public void onStart(Service service) { }
}
