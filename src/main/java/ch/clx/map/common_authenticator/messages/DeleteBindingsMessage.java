/*
 * Broadcast message with no payload that signals a delete-bindings event; its base tag is the
 * value of u.a(624).
 */
package ch.clx.map.common_authenticator.messages;

import ch.clx.map.messaging.BroadcastMessage;

import app.nativeloader.u;

/**
 * Broadcasts a delete bindings event.
 */
public class DeleteBindingsMessage extends BroadcastMessage {
    public static final String TAG = "DeleteBindingsMessage";

    public DeleteBindingsMessage() {
        super(u.a(624));
    }
}
