/*
 * Authenticator message that wraps a caller-supplied payload string; its type string is resolved
 * through NativeUtils.nativeLookup and handed to the superclass.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import app.nativeloader.NativeUtils;

public class PushTANAuthenticationMessage extends AuthenticatorMessage {
    public static final String TAG = "PushTANAuthenticationMessage";
    public PushTANAuthenticationMessage(String payload) {
        super(NativeUtils.nativeLookup(71), payload);
    }
}
