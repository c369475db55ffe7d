/*
 * Authenticator message that wraps a payload string, with a type string from
 * NativeUtils.nativeLookup passed to AuthenticatorMessage.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import app.nativeloader.NativeUtils;

public class PushTANUpdateEmCertMessage extends AuthenticatorMessage {
    public static final String TAG = "PushTANUpdateEmCertMessage";
    public PushTANUpdateEmCertMessage(String payload) {
        super(NativeUtils.nativeLookup(1069), payload);
    }
}
