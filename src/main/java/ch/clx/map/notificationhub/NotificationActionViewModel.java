/*
 * Immutable pair of a button caption and the NotificationAction reported when that button is
 * chosen. The activities store it as a button tag and send its result to the presenter on click;
 * being Serializable, it can travel inside view models passed as Intent extras.
 */
package ch.clx.map.notificationhub;

import java.io.Serializable;

public class NotificationActionViewModel implements Serializable {
    private static final long serialVersionUID = 344051656679429914L;
    private final String caption;
    private final NotificationAction result;

    public NotificationActionViewModel(String caption, NotificationAction result) {
        this.caption = caption;
        this.result = result;
    }

    public String getCaption() {
        return caption;
    }

    public NotificationAction getResult() {
        return result;
    }
}
