package ch.clx.map.notification;

import android.content.Intent;

import app.nativeloader.NativeUtils;

/**
 * Tag, id and push message that an intent carries.
 */
public class NotificationInfo {

    private final String tag;
    private final int id;
    private final PushMessage pushMessage;

    public NotificationInfo(String tag, int id, PushMessage pushMessage) {
        this.tag = tag;
        this.id = id;
        this.pushMessage = pushMessage;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    @Override
    public String toString() {
        return "NotificationInfo {" +
                ", notificationId = " + id +
                ", notificationTag = " + tag + "\n" +
                ", message= " + pushMessage +
                '}';
    }

    /**
     * Load {@link PushMessage} and notificationIds from intent.
     * @param intent the intent to read from
     * @return a {@link NotificationInfo} object, or null if the intent or its push message is missing
     */
    static NotificationInfo fromIntent(Intent intent) {
        if (intent == null)
            return null;

        PushMessage pm = PushMessage.fromIntent(intent);

        // An intent without a push message yields null, even when id and tag extras are present.
        if (pm == null)
            return null;

        // A missing id extra gives -1, which callers receive as the notification ID.
        int id = intent.getIntExtra(NativeUtils.nativeLookup(388), -1);
        // The tag is null when the intent has no tag extra.
        String tag = intent.getStringExtra("ch.clx.map.notification.EXTRA_NOTIFICATION_TAG");

        return new NotificationInfo(tag, id, pm);
    }
}
