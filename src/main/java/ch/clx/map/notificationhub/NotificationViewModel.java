/*
 * A serializable snapshot of a payload for the view, with its own copy of the choices and the
 * number of notifications queued behind it.
 */
package ch.clx.map.notificationhub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationViewModel implements Serializable {

    private static final long serialVersionUID = -7725726183253761447L;
    public final String id;
    public final String title;
    public final String text;
    public final NotificationType type;
    private final ArrayList<NotificationActionViewModel> choices;
    public final int pendingNotifications;

    public NotificationViewModel(NotificationPayload payload, int pendingNotifications){
        this(payload.getId(), payload.getTitle(), payload.getText(), payload.getType(), payload.getChoices(), pendingNotifications);
    }

    public NotificationViewModel(String id, String title, String text, NotificationType type, List<NotificationActionViewModel> choices, int pendingNotifications){
        this.id = id;
        this.title = title;
        this.text = text;
        this.type = type;
        // Copying into an ArrayList gives a serializable list that is independent of the caller's
        // list. Null choices become an empty list.
        this.choices = choices != null ? new ArrayList<>(choices) : new ArrayList<>();
        this.pendingNotifications = pendingNotifications;
    }

    /**
     * Zero means this is the only queued notification.
     */
    boolean hasPendingNotifications(){
        return pendingNotifications > 0;
    }

    /**
     * Returns the first choice with the given action, or null when none matches.
     */
    NotificationActionViewModel getChoiceByResult(NotificationAction result) {
        for (NotificationActionViewModel choice : choices) {
            if(result == choice.getResult()){
                return choice;
            }
        }
        return null;
    }
}
