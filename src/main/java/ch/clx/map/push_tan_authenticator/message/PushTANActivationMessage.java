/*
 * Authenticator message that carries a device token; its message type string comes from
 * NativeUtils.nativeLookup and is passed to AuthenticatorMessage.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import app.nativeloader.NativeUtils;

public class PushTANActivationMessage extends AuthenticatorMessage {
    public static final String TAG = "PushTANActivationMessage";

    public PushTANActivationMessage(String deviceToken) {
        super(NativeUtils.nativeLookup(1641), deviceToken);
    }
}
