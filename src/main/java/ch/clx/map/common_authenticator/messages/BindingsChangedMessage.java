/*
 * Broadcast message that announces a bindings change for one BindingType, kept in a public mutable
 * field.
 */
package ch.clx.map.common_authenticator.messages;

import ch.clx.map.common_authenticator.BindingType;
import ch.clx.map.messaging.BroadcastMessage;

import app.nativeloader.u;

/**
 * Broadcasts a bindings change event.
 */
public class BindingsChangedMessage extends BroadcastMessage {
    public static final String TAG = "BindingsChangedMessage";
    public BindingType bindingType;

    public BindingsChangedMessage(BindingType bindingType) {
        // The base constructor receives the value of u.a(1145), not the TAG constant declared
        // above.
        super(u.a(1145));
        this.bindingType = bindingType;
    }
}
