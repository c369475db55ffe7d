/*
 * Logs the type, data and any notification fields of each received remote message at debug level.
 * Building the handler also makes sure the default notification channel exists.
 */
package ch.clx.map.notification;

import android.app.NotificationManager;
import android.content.Context;

import ch.clx.map.logging.ILogger;

import com.google.firebase.messaging.RemoteMessage;

import app.nativeloader.NativeUtils;

/**
 * Logs the contents of received Google Firebase remote messages.
 */
class LoggingRemoteMessageHandler implements IRemoteMessageHandler {

    private static final int CHANNEL_ID = R.string.default_notification_channel_id;
    private final ILogger logger;

    LoggingRemoteMessageHandler(INotificationService notificationService, ILogger logger) {
        // Runs once for each handler instance. The service skips creating the channel when one
        // with that id already exists.
        notificationService.createNotificationChannel(CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
        this.logger = logger;
    }

    @Override
    public void onMessageReceived(Context context, RemoteMessage message) {
        logger.logDebug(NativeUtils.nativeLookup(609) + message.getMessageType());

        logger.logDebug("Message data: " + message.getData());

        final RemoteMessage.Notification notification = message.getNotification();
        // Data-only messages carry no notification part, so channel, title and body are logged
        // only when it is present.
        if (notification != null) {
            logger.logDebug("Notification channel: " + notification.getChannelId());
            logger.logDebug("Notification title: " + notification.getTitle());
            logger.logDebug("Notification body: " + notification.getBody());
        }
    }
}
