/*
 * Holds the data of one notification as given by the caller. The timestamp defaults to the moment
 * of construction and, together with the type, drives the order in which the hub shows
 * notifications.
 */
package ch.clx.map.notificationhub;

import java.util.List;
import java.util.Map;

public class NotificationPayload {

    private final String id;
    private final String title;
    private final String text;
    private final NotificationType type;
    private final List<NotificationActionViewModel> choices;
    private final Map<String, Object> extras;
    private final long timestamp;

    public NotificationPayload(String id, String title, String text, NotificationType type, List<NotificationActionViewModel> choices, Map<String, Object> extras){
        // Stamping with System.currentTimeMillis makes a later payload sort ahead of an earlier
        // one of the same priority.
        this(id, title, text, type, choices, extras, System.currentTimeMillis());
    }

    public NotificationPayload(String id, String title, String text, NotificationType type, List<NotificationActionViewModel> choices, Map<String, Object> extras, long timestamp){
        this.id = id;
        this.title =title;
        this.text = text;
        this.type = type;
        this.choices = choices;
        this.extras = extras;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public NotificationType getType() {
        return type;
    }

    /**
     * Returns the list it was given. The hub treats a size of one or less as a pending item, and
     * the factory builds buttons from a copy of it.
     */
    public List<NotificationActionViewModel> getChoices() {
        return choices;
    }

    /**
     * Null extras give null for every name. The factory looks up caption overrides here, keyed by
     * action name such as "NEXT".
     */
    public Object getExtra(String name) {
        if (extras == null) {
            return null;
        }
        return extras.get(name);
    }

    public long getTimestamp() {
        return timestamp;
    }
}
