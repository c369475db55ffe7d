/*
 * Response holding one NotificationAuthorizationState, fixed at construction; it is the reply type
 * that NotificationAuthorizationStateMessage declares for its request.
 */
package ch.clx.map.notification.message;

import ch.clx.map.messaging.ResponseBase;
import ch.clx.map.notification.NotificationAuthorizationState;

public class NotificationAuthorizationStateResponse extends ResponseBase {
    public final NotificationAuthorizationState state;

    public NotificationAuthorizationStateResponse(
        NotificationAuthorizationState state) {
        this.state = state;
    }
}
