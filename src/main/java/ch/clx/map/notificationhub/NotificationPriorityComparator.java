/*
 * Orders payloads for display: higher type priority first, then newer timestamp, then id.
 */
package ch.clx.map.notificationhub;

import java.util.Comparator;

public class NotificationPriorityComparator implements Comparator<NotificationPayload> {

    @Override
    public int compare(NotificationPayload lhs, NotificationPayload rhs) {
        // The same id compares equal whatever the other fields hold.
        if(lhs.getId().equals(rhs.getId())){
            return 0;
        }

        // The subtraction is rhs minus lhs, so higher priority sorts first: lhs LOGIN_PUSH_TAN (4)
        // against rhs PUSH_ALERT (1) gives -3.
        int priorityDiff = getPriority(rhs) - getPriority(lhs);
        if(priorityDiff != 0){
            return priorityDiff;
        }
        // At equal priority, the newer timestamp sorts first. Equal timestamps with different ids
        // are ordered by id.
        int timeDiff = Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
        if(timeDiff != 0){
            return timeDiff;
        }
        return String.valueOf(lhs.getId()).compareTo(String.valueOf(rhs.getId()));
    }

    /**
     * Types without a case, such as PERSONAL_SETTINGS or DEFAULT, share the lowest priority, 0.
     */
    private int getPriority(NotificationPayload notificationPayload) {
        switch (notificationPayload.getType()) {
            case LOGIN_PUSH_TAN: return 4;
            case PAYMENT_AUTHENTICATION: return 3;
            case ACTIVATION_CODE: return 2;
            case PUSH_ALERT: return 1;
            default: return 0;
        }
    }
}
