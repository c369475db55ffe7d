/*
 * Implements the notification service on Android. It reads the Firebase sender id and device
 * token, reports the authorization state, and asks the user to enable notifications through a
 * dialog that can open the system settings. It also creates channels and local notifications, and
 * passes remote messages with data on to the registered handlers. New tokens and the id of a
 * tapped notification are sent out through the messenger, and a token fetched by getDeviceToken is
 * also given to service authentication. requestNotificationPermission builds on getState, which in
 * turn calls getDeviceToken when notifications are enabled.
 */
package ch.clx.map.notification;

import static ch.clx.map.notification.TranslationConstants.MODULE_NAME;
import static ch.clx.map.notification.TranslationConstants.REQUEST_NOTIFICATION_PERMISSION_MESSAGE;
import static ch.clx.map.notification.TranslationConstants.REQUEST_NOTIFICATION_PERMISSION_TITLE;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.notification.message.DeviceTokenMessage;
import ch.clx.map.notification.message.NotificationIdMessage;
import ch.clx.map.service_authentication.FcmToken;
import ch.clx.map.service_authentication.IServiceAuthentication;
import ch.clx.map.translation.ITranslationProvider;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import app.nativeloader.NativeUtils;

public class NotificationService implements INotificationService {

    private final Application application;
    private final IActivityProvider activityProvider;
    private final IMessenger messenger;
    private final IDialogService dialogService;
    private final IServiceAuthentication serviceAuthentication;
    private final ITranslationProvider translationProvider;
    private final IDispatcher dispatcher;
    private final IRemoteMessageHandlerProvider remoteMessageHandlerProvider;
    private final NotificationManagerCompat notificationManagerCompat;
    private final ILogger logger;

    public NotificationService(Application application, IActivityProvider activityProvider, IMessenger messenger,
                               IDialogService dialogService, ITranslationProvider translationProvider,
                               IDispatcher dispatcher, IRemoteMessageHandlerProvider remoteMessageHandlerProvider,
                               IServiceAuthentication serviceAuthentication, ILogger logger) {
        this.application = application;
        this.activityProvider = activityProvider;
        this.messenger = messenger;
        this.dialogService = dialogService;
        this.translationProvider = translationProvider;
        this.dispatcher = dispatcher;
        this.remoteMessageHandlerProvider = remoteMessageHandlerProvider;
        // Built once from the application and shared by the state check and the cancel and notify
        // calls.
        notificationManagerCompat = NotificationManagerCompat.from(application);
        this.serviceAuthentication = serviceAuthentication;
        this.logger = logger;
    }

    @Override
    public String getGcmSenderId() {
        // Reads the sender id from the Firebase options in the app's resources on every call.
        return FirebaseOptions.fromResource(application).getGcmSenderId();
    }

    @Override
    public MapPromise<String> getDeviceToken() {
        // Resolved or rejected later from the Firebase completion listener, so the returned
        // promise may still be pending when this method returns.
        MapResponse<String> response = new MapResponse<>();

        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(task -> {
                // A successful task with a null result counts as a failure and rejects with
                // REGISTRATION_FAILED.
                if (task.isSuccessful() && task.getResult() != null) {
                    final String token = task.getResult().getToken();
                    logger.logDebug("FirebaseInstanceId token received");
                    response.resolve(token);

                    // use the token for service authentication
                    serviceAuthentication.setAuthenticationData(new FcmToken(token));
                } else {
                    logger.logDebug("Get FirebaseInstanceId token failed");
                    response.reject(NotificationAuthorizationError.REGISTRATION_FAILED);
                }
            });

        return response.promise();
    }

    @Override
    public MapPromise<NotificationAuthorizationState> getState() {

        // When the user has turned notifications off for this app, the result is DENIED at once
        // and no token fetch is started.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return MapResponse.resolved(NotificationAuthorizationState.DENIED);
        }
        else {

            // Enabled notifications count as authorized, whether or not a token could be retrieved
            return getDeviceToken().then(
                    (MapDonePipe<String, NotificationAuthorizationState>) token -> MapResponse.resolved(NotificationAuthorizationState.AUTHORIZED),
                    error -> MapResponse.resolved(NotificationAuthorizationState.AUTHORIZED));
        }
    }

    @Override
    public void dismissNotifications() {
        // Removes every notification this app currently shows, whatever its tag or id.
        notificationManagerCompat.cancelAll();
    }

    @Override
    public void cancelNotification(String tag, int id) {
        // A notification is matched by tag and id together. A null tag matches notifications
        // posted through the notify overload without a tag.
        notificationManagerCompat.cancel(tag, id);
    }

    @Override
    public MapPromise<EmptyResponse> requestNotificationPermission() {
        // An AUTHORIZED state resolves at once with an empty response. A DENIED state shows a
        // translated confirm dialog through the dispatcher, and the returned promise stays pending
        // until that dialog is answered.
        return getState().then(
                (MapDonePipe<NotificationAuthorizationState, EmptyResponse>) state -> {
                    final MapResponse<EmptyResponse> response = new MapResponse<>();

                    if (state == NotificationAuthorizationState.DENIED) {
                        dispatcher.invoke(() -> {
                            final String title = translationProvider.get(MODULE_NAME, REQUEST_NOTIFICATION_PERMISSION_TITLE);
                            final String message = translationProvider.get(MODULE_NAME, REQUEST_NOTIFICATION_PERMISSION_MESSAGE);
                            dialogService.confirm(title, message).done(confirmationResponse -> {
                                if (confirmationResponse.success) {
                                    // Only a confirmed dialog opens the app's notification
                                    // settings.
                                    openNotificationSettingsForApp();
                                }
                                   // Runs after every answer to the dialog, so the caller gets
                                   // PERMISSION_DENIED even when the settings screen was opened.
                                   response.reject(NotificationAuthorizationError.PERMISSION_DENIED);
                            });
                        });
                    }
                    else {
                        response.resolve(new EmptyResponse());
                    }
                    return response.promise();
                }
        );
    }

    @Override
    public void onMessageReceived(Context context, RemoteMessage message) {
        // Messages without a data payload are not forwarded to the handlers
        if (message.getData().size() == 0) {
            logger.logError("Message doesn't have data");
            return;
        }
        // Handlers run in list order on the calling thread. If one throws, the rest do not get the
        // message.
        for (IRemoteMessageHandler remoteMessageHandler : remoteMessageHandlerProvider.getRemoteMessageHandlers()) {
            remoteMessageHandler.onMessageReceived(context, message);
        }
    }

    @Override
    public void onNewToken(String token) {
        // Only publishes the token as a DeviceTokenMessage. Unlike getDeviceToken, it does not
        // update service authentication.
        messenger.send(new DeviceTokenMessage(token));
    }

    @Override
    public void createNotificationChannel(String channelId, int importance) {
        NotificationManager notificationManager = (NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system service is unavailable, no channel is created and no error is raised. The
        // channel id is also used as its visible name.
        if (notificationManager != null) {
            // Check if it already exists
            if (notificationManager.getNotificationChannel(channelId) == null) {
                // Create new notification channel
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelId, importance));
            }
        }
    }

    @Override
    public void createNotificationChannel(int resId, int importance) {
        // The resolved string becomes both the id and the name of the channel. For example, the
        // logging handler passes its default channel id resource here.
        this.createNotificationChannel(this.application.getString(resId), importance);
    }

    @Override
    public NotificationCompat.Builder createNotificationBuilder(String channelId) {
        // Build and show notification with intent
        final Intent notificationIntent = application.getPackageManager()
                .getLaunchIntentForPackage(application.getApplicationContext().getPackageName());
        // Needed because the activity is started from the application context rather than from an
        // activity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Set up the pending intent for when notification is clicked
        final int flags = PendingIntent.FLAG_IMMUTABLE;

        // Request code 0 with the same launch intent gives every builder the same PendingIntent.
        // FLAG_IMMUTABLE stops its sender from changing the intent.
        final PendingIntent clickIntent = PendingIntent.getActivity(
                application, 0, notificationIntent, flags);

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // A tap opens the app and removes the notification. The notification is not ongoing, is
        // kept local to this device and plays the default notification sound. Title and text are
        // not set here.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(application, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setAutoCancel(true)
                .setOngoing(false)
                .setLocalOnly(true)
                .setSound(soundUri)
                .setContentIntent(clickIntent);

        return builder;
    }

    @Override
    public void notify(int notificationId, NotificationCompat.Builder builder) {
        // The notification is built at this call, so later changes to the builder do not affect
        // it. Posting again with an id already shown replaces that notification.
        notificationManagerCompat.notify(notificationId, builder.build());
    }

    @Override
    public void notify(String notificationTag, int notificationId, NotificationCompat.Builder builder) {
        notificationManagerCompat.notify(notificationTag, notificationId, builder.build());
    }

    @Override
    public void processNotificationInfo(Intent intent) {

        // Intents without an action are ignored before any extras are read.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        NotificationInfo info = NotificationInfo.fromIntent(intent);

        // Null when the intent carries no push message. Only the id is sent on, and it is -1 when
        // the intent lacks the id extra.
        if (info == null) {
            return;
        }

        // Send the notification ID as a message
        messenger.send(new NotificationIdMessage(info.getId()));
    }

    /**
     * fire intent to system and trigger notification settings for this application
     */
    private void openNotificationSettingsForApp() {

        // Starting the settings screen needs a current activity. Without one nothing opens, and
        // the permission request still rejects.
        final Activity activity = activityProvider.getActivity();

        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(NativeUtils.nativeLookup(1800));
        // The package name and uid extras identify this app to the settings screen.
        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        activity.startActivity(intent);
    }
}
