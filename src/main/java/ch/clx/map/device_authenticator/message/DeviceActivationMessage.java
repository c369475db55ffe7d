/*
 * Authenticator message for device activation. It hands AuthenticatorMessage a type string from
 * NativeUtils.nativeLookup together with the JWT.
 */
package ch.clx.map.device_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import app.nativeloader.NativeUtils;

public class DeviceActivationMessage extends AuthenticatorMessage {

    public static final String TAG = "DeviceActivationMessage";//NON-NLS

    public DeviceActivationMessage(String jwt) {
        super(NativeUtils.nativeLookup(973), jwt);
    }
}
