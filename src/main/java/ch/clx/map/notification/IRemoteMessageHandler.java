package ch.clx.map.notification;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * A class to receive remote push messages.
 */
public interface IRemoteMessageHandler {
    /**
     * Is called when a new remote message is received.
     *
     * @param context {@link Context}
     * @param message {@link RemoteMessage}
     */
    void onMessageReceived(Context context, RemoteMessage message);
}
