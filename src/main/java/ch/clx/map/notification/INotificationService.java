package ch.clx.map.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import ch.clx.map.core.MapPromise;
import ch.clx.map.messaging.EmptyResponse;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Entry point for everything notification related. ClxMessagingService passes received remote
 * messages and new tokens to onMessageReceived and onNewToken. The other methods create channels,
 * build and post local notifications, and report the permission state. The int overload of
 * createNotificationChannel takes a string resource id, while the String overload takes the
 * channel id itself. Both notify overloads post a notification from the builder. A notification
 * posted with a tag is identified by its tag and id together, and cancelNotification takes the
 * same pair.
 */
public interface INotificationService {

    /**
     * Gets the Firebase gcm sender id.
     *
     * @return the gcm sender id
     */
    String getGcmSenderId();

    /**
     * Gets the device token.
     *
     * @return the device token
     */
    MapPromise<String> getDeviceToken();

    /**
     * Get the current notification authorization state.
     *
     * @return the notification authorization state
     */
    MapPromise<NotificationAuthorizationState> getState();

    /**
     * Deletes any notifications created by the app which are currently present in the Notification Center from Android.
     */
    void dismissNotifications();

    /**
     * Cancels a notification created by the app.
     * @param tag Notification tag
     * @param id Notification id
     */
    void cancelNotification(String tag, int id);

    /**
     * Request the permission for notifications.
     *
     * @return the map promise
     */
    MapPromise<EmptyResponse> requestNotificationPermission();

    /**
     * Is called when a new remote message is received.
     * @param context {@link Context}
     * @param message {@link RemoteMessage}
     */
    void onMessageReceived(Context context, RemoteMessage message);

    /**
     * On new token.
     *
     * @param token the token
     */
    void onNewToken(String token);

    /**
     * Create a new notification channel.
     * If this notification channel already exists, it won't be created again.
     * @param channelId Id and name of the notification channel
     * @param importance Level of disruption to the user
     */
    void createNotificationChannel(String channelId, int importance);

    /**
     * Create a new notification channel.
     * If this notification channel already exists, it won't be created again.
     * @param channelName String resource id of the notification channel's id and name
     * @param importance Level of disruption to the user
     */
    void createNotificationChannel(int channelName, int importance);

    /**
     * Creates a new Builder to instantiate a new Notification.
     * @param channelId Id of the notification channel
     * @return the notification builder
     */
    NotificationCompat.Builder createNotificationBuilder(String channelId);

    /**
     * Creates a new local notification based on a notification builder instance.
     * @param notificationId Unique constant for this Notification
     * @param builder the notification builder
     */
    void notify(int notificationId, NotificationCompat.Builder builder);

    /**
     * Creates a new local notification based on a notification builder instance.
     * @param notificationTag A String identifier for this notification unique within your application
     * @param notificationId Unique constant for this Notification
     * @param builder the notification builder
     */
    void notify(String notificationTag, int notificationId, NotificationCompat.Builder builder);

    /**
     * Sends the notification ID if the intent has an action and carries notification info.
     * @param intent the intent to process
     */
    void processNotificationInfo(Intent intent);
}
