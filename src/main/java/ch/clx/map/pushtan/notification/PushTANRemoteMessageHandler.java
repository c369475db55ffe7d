/*
 * Turns incoming Firebase messages that carry push TAN data into a system notification with a
 * custom layout. onMessageReceived filters on the data keys. When an activity is present, it first
 * hands the data to the secure channel and posts the notification once that call settles, whatever
 * the outcome. Otherwise it posts at once. notify builds a launch intent that carries the message
 * data, wraps it in an immutable PendingIntent and posts it under the fixed NOTIFICATION_ID. The
 * notification channel is created in the constructor, so it exists before the first message is
 * handled.
 */
package ch.clx.map.pushtan.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.notification.INotificationService;
import ch.clx.map.notification.IRemoteMessageHandler;
import ch.clx.map.notification.PushMessage;
import ch.clx.map.pushtan.R;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.translation.ITranslationProvider;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.nativeloader.NativeUtils;

public class PushTANRemoteMessageHandler implements IRemoteMessageHandler {

    /**
     * A message counts as push TAN when its data map contains either of these two keys; any other
     * message is ignored.
     */
    private static final String UUID = "uuid";
    private static final String NOTIFICATION_TYPE = "fensatia";
    /**
     * Fixed id that is used both to post every push TAN notification and as the notification id
     * extra of its launch intent.
     */
    private static final int NOTIFICATION_ID = 57007;

    /**
     * This is a string resource id, not the channel id itself, so callers resolve it with
     * getString. UserNotificationFCMChannel reuses it, so user notifications are posted on the
     * same channel.
     */
    static final int CHANNEL_ID = R.string.pushtan_notification_channel_id;
    private final IPushTANNotificationLayoutFactory layoutFactory;
    private final INotificationService notificationService;
    private final ITranslationProvider translationProvider;
    private final IActivityProvider activityProvider;
    private final ISecureChannel secureChannel;

    public PushTANRemoteMessageHandler(
        final INotificationService notificationService,
        final ISecureChannel secureChannel,
        final ITranslationProvider translationProvider,
        final IPushTANNotificationLayoutFactory layoutFactory,
        final IActivityProvider activityProvider
    ) {
        this.notificationService = notificationService;
        this.secureChannel = secureChannel;
        this.translationProvider = translationProvider;
        this.layoutFactory = layoutFactory;
        // Creates the high-importance channel when the handler is built, so the channel is in
        // place before notify first posts to it.
        this.notificationService.createNotificationChannel(CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
        this.activityProvider = activityProvider;
    }

    @Override
    public void onMessageReceived(final Context context, final RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (isPushTANMessage(data)) {
            // With an activity present, the secure channel processes the data first. Because the
            // callback is passed to always, it runs on success and on failure alike, so the
            // notification is still posted either way, only later.
            if (activityProvider.getActivity() != null) {
                secureChannel.onMessageReceived(data).always((state, response, failure) -> notify(context, remoteMessage));
            } else {
                notify(context, remoteMessage);
            }
        }
    }

    private boolean isPushTANMessage(final Map<String, String> data) {
        return data.containsKey(UUID) || data.containsKey(NOTIFICATION_TYPE);
    }

    protected void notify(final Context context, final RemoteMessage remoteMessage) {
        final String channelId = context.getString(CHANNEL_ID);
        NotificationCompat.Builder notification = notificationService.createNotificationBuilder(channelId);
        PackageManager packageManager = context.getPackageManager();
        // Targets the app's own launcher activity. NEW_TASK is added because the context passed in
        // is not necessarily an activity.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        intent.putExtra("ch.clx.map.notification.EXTRA_NOTIFICATION_ID", NOTIFICATION_ID);
        // The whole data map of the message travels as a bundle extra, so the launched activity
        // receives the push payload.
        intent.putExtra("ch.clx.map.notification.EXTRA_PUSH_MESSAGE_BUNDLE", new PushMessage(remoteMessage.getData()).getPushBundle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for the same launch
        // intent and refreshes its extras. As a result, an older notification opens with the
        // newest message data.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title and text come from the PushTAN translation section. The custom content set
        // last uses the same keys, but under the section returned by nativeLookup(446).
        notification.setContentTitle(translationProvider.get("PushTAN", "pushtan_notification_title"))
                    .setContentText(translationProvider.get("PushTAN", "pushtan_notification_message"))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setContentIntent(contentIntent)
                    .setContent(getNotificationContent(context, layoutFactory.getNotificationLayout(), translationProvider));
        notificationService.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Inflates the factory-supplied layout from this package and fills its title and text views.
     * The layout is expected to contain views with the ids pushtan_notification_title and
     * pushtan_notification_text.
     */
    private RemoteViews getNotificationContent(final Context context, final int layoutId, final ITranslationProvider translationProvider) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        String section = NativeUtils.nativeLookup(446);
        remoteViews.setTextViewText(R.id.pushtan_notification_title, translationProvider.get(section, "pushtan_notification_title"));
        remoteViews.setTextViewText(R.id.pushtan_notification_text, translationProvider.get(section, "pushtan_notification_message"));
        return remoteViews;
    }
}
