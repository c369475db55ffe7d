/*
 * Message carrying a JWT that requests biometric activation; its type name comes from
 * NativeUtils.nativeLookup(2098) rather than from TAG.
 */
package ch.clx.map.biometric_authenticator.messages;

import app.nativeloader.NativeUtils;
import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

public class BiometricActivationMessage extends AuthenticatorMessage {
    public static final String TAG = "BiometricActivationMessage";

    public BiometricActivationMessage(String jwt) {
        super(NativeUtils.nativeLookup(2098), jwt);
    }
}
