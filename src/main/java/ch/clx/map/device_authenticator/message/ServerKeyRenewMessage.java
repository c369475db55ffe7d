/*
 * Authenticator message for server key renewal. It passes a type string from
 * NativeUtils.nativeLookup and the JWT to AuthenticatorMessage.
 */
package ch.clx.map.device_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import app.nativeloader.NativeUtils;

public class ServerKeyRenewMessage extends AuthenticatorMessage {

    public static final String TAG = "ServerKeyRenewMessage";//NON-NLS

    public ServerKeyRenewMessage(String jwt) {
        super(NativeUtils.nativeLookup(726), jwt);
    }
}
