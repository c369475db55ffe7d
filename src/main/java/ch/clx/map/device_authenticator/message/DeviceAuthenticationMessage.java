/*
 * Authenticator message for device authentication. It passes a type string from
 * NativeUtils.nativeLookup and the given JWT to AuthenticatorMessage.
 */
package ch.clx.map.device_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import app.nativeloader.NativeUtils;

public class DeviceAuthenticationMessage extends AuthenticatorMessage {

    public static final String TAG = "DeviceAuthenticationMessage";//NON-NLS

    public DeviceAuthenticationMessage(String jwt) {
        super(NativeUtils.nativeLookup(1434), jwt);
    }
}
